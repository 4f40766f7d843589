/*
 * Binds the edit fragment's pager field and its delete and save buttons, after first running the
 * parent fragment's own binding; reset clears the parent's bindings and then the pager. Each
 * button gets a debouncing click listener that calls the fragment's onDelete or onSave.
 */
package com.renlador.confinedspaces.view.fragment.inventory;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renlador.confinedspaces.R;

public class EditConfinedSpaceFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final EditConfinedSpaceFragment target, Object source) {
    // Parent bindings run first so the inherited fields are set before this class adds its own.
    // Reset follows the same order.
    AbstractChangeConfinedSpaceFragment$$ViewInjector.inject(finder, target, source);
    View view;
    // findRequiredView fails when the id is absent from the source, and the string names the field
    // or method in that error.
    view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
    target.viewPager = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.btn_delete, "method 'onDelete'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onDelete(
          );
        }
      });
    view = finder.findRequiredView(source, R.id.btn_save, "method 'onSave'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onSave(
          );
        }
      });
  }

  public static void reset(EditConfinedSpaceFragment target) {
    AbstractChangeConfinedSpaceFragment$$ViewInjector.reset(target);
    target.viewPager = null;
  }
}
