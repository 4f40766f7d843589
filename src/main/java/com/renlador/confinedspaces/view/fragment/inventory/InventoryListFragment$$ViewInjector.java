/*
 * Binds the inventory list view and the warning text for an empty list into the fragment by id,
 * and sets both fields to null on reset.
 */
package com.renlador.confinedspaces.view.fragment.inventory;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renlador.confinedspaces.R;

public class InventoryListFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, InventoryListFragment target, Object source) {
    View view;
    // Each lookup must find its id, and the string labels the field in the error when it does not.
    view = finder.findRequiredView(source, R.id.inventory_list, "field 'listView'");
    target.listView = (ListView) view;
    view = finder.findRequiredView(source, R.id.no_locations, "field 'warningNoLocations'");
    target.warningNoLocations = (TextView) view;
  }

  public static void reset(InventoryListFragment target) {
    target.listView = null;
    target.warningNoLocations = null;
  }
}
