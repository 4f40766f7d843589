/*
 * Binds the detail screen's image pager and fourteen text views, after the parent injector binds
 * the two optional hazard views. Every lookup here is required, so a layout missing one of these
 * ids fails at injection, and the message names the field. reset mirrors inject: the parent's
 * fields first, then each of this class's fields set to null.
 */
package com.renlador.confinedspaces.view.fragment.inventory;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renlador.confinedspaces.R;

public class ConfinedSpaceFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.renlador.confinedspaces.view.fragment.inventory.ConfinedSpaceFragment target, Object source) {
    // The parent runs first so possibleHazards and hazardsWork exist before initView calls the
    // fill methods.
    com.renlador.confinedspaces.view.fragment.inventory.AbstractConfinedSpaceFragment$$ViewInjector.inject(finder, target, source);
    View view;
    // The cast assumes the layout element with this id is a ViewPager; a different view type fails
    // here.
    view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
    target.viewPager = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.txt_space_type, "field 'txtSpaceType'");
    target.txtSpaceType = (TextView) view;
    // The id txt_location_ditails is bound to the field txtLocation, so the id and field names
    // differ.
    view = finder.findRequiredView(source, R.id.txt_location_ditails, "field 'txtLocation'");
    target.txtLocation = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_description, "field 'tvDescription'");
    target.tvDescription = (TextView) view;
    view = finder.findRequiredView(source, R.id.access, "field 'tvAccess'");
    target.tvAccess = (TextView) view;
    view = finder.findRequiredView(source, R.id.content_of_space, "field 'txtContentOfSpace'");
    target.txtContentOfSpace = (TextView) view;
    view = finder.findRequiredView(source, R.id.equipment, "field 'tvEquipment'");
    target.tvEquipment = (TextView) view;
    view = finder.findRequiredView(source, R.id.function, "field 'tvFunction'");
    target.tvFunction = (TextView) view;
    view = finder.findRequiredView(source, R.id.adjacent, "field 'tvAdjacent'");
    target.tvAdjacent = (TextView) view;
    view = finder.findRequiredView(source, R.id.external, "field 'tvExternal'");
    target.tvExternal = (TextView) view;
    view = finder.findRequiredView(source, R.id.comments, "field 'tvComments'");
    target.tvComments = (TextView) view;
    view = finder.findRequiredView(source, R.id.security, "field 'tvSecurity'");
    target.tvSecurity = (TextView) view;
    view = finder.findRequiredView(source, R.id.required, "field 'tvRequired'");
    target.tvRequired = (TextView) view;
    view = finder.findRequiredView(source, R.id.date, "field 'tvDate'");
    target.tvDate = (TextView) view;
    view = finder.findRequiredView(source, R.id.completed, "field 'tvCompleted'");
    target.tvCompleted = (TextView) view;
  }

  /**
   * After reset the fragment holds no view references, so any view access before the next inject
   * meets null.
   */
  public static void reset(com.renlador.confinedspaces.view.fragment.inventory.ConfinedSpaceFragment target) {
    com.renlador.confinedspaces.view.fragment.inventory.AbstractConfinedSpaceFragment$$ViewInjector.reset(target);
    target.viewPager = null;
    target.txtSpaceType = null;
    target.txtLocation = null;
    target.tvDescription = null;
    target.tvAccess = null;
    target.txtContentOfSpace = null;
    target.tvEquipment = null;
    target.tvFunction = null;
    target.tvAdjacent = null;
    target.tvExternal = null;
    target.tvComments = null;
    target.tvSecurity = null;
    target.tvRequired = null;
    target.tvDate = null;
    target.tvCompleted = null;
  }
}
