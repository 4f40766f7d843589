/*
 * Binds and unbinds the two optional hazard text views of an AbstractConfinedSpaceFragment. The
 * subclass injectors call inject and reset first, before they handle their own fields.
 */
package com.renlador.confinedspaces.view.fragment.inventory;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renlador.confinedspaces.R;

public class AbstractConfinedSpaceFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.renlador.confinedspaces.view.fragment.inventory.AbstractConfinedSpaceFragment target, Object source) {
    View view;
    // An optional lookup leaves the field null when the layout has no such id, so the fill methods
    // check these views for null before writing.
    view = finder.findOptionalView(source, R.id.possible_hazards);
    target.possibleHazards = (TextView) view;
    view = finder.findOptionalView(source, R.id.hazards_work);
    target.hazardsWork = (TextView) view;
  }

  public static void reset(com.renlador.confinedspaces.view.fragment.inventory.AbstractConfinedSpaceFragment target) {
    target.possibleHazards = null;
    target.hazardsWork = null;
  }
}
