/*
 * Wires the five buttons of the add screen to the fragment's handlers, after the parent injector
 * binds the fields the fragment inherits. Each button gets a debouncing listener, which drops a
 * repeated click that arrives right after the first. reset only delegates to the parent, because
 * the listeners are not stored in fields.
 */
package com.renlador.confinedspaces.view.fragment.inventory;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renlador.confinedspaces.R;

public class AddConfinedSpaceFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.renlador.confinedspaces.view.fragment.inventory.AddConfinedSpaceFragment target, Object source) {
    // Runs first so the inherited form fields are bound before any handler can read them.
    com.renlador.confinedspaces.view.fragment.inventory.AbstractChangeConfinedSpaceFragment$$ViewInjector.inject(finder, target, source);
    View view;
    // A required lookup fails when the id is missing, and the string names the bound method in
    // that error.
    view = finder.findRequiredView(source, R.id.btn_add_to_inventory, "method 'onAddToInventory'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddToInventory();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_cancel, "method 'onClickCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCancel();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_show_more_cancel, "method 'onClickCancelShowMore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCancelShowMore();
      }
    });
    // The "later" button runs the same handler as Add, through onClickLater.
    view = finder.findRequiredView(source, R.id.btn_later_show_more, "method 'onClickLater'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLater();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_yes_show_more, "method 'onClickYes'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickYes();
      }
    });
  }

  public static void reset(com.renlador.confinedspaces.view.fragment.inventory.AddConfinedSpaceFragment target) {
    // The class has no fields of its own to clear.
    com.renlador.confinedspaces.view.fragment.inventory.AbstractChangeConfinedSpaceFragment$$ViewInjector.reset(target);
  }
}
