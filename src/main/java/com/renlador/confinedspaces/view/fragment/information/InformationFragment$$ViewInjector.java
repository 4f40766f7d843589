/*
 * Wires the five menu rows in InformationFragment's layout to its handler methods. inject looks up
 * each row by id in the given source through the ButterKnife finder. It then attaches a debouncing
 * click listener that calls the matching package-private method on the target. No view is kept in
 * a field, so reset has nothing to clear.
 */
package com.renlador.confinedspaces.view.fragment.information;

import android.view.View;

import butterknife.ButterKnife;

import com.renlador.confinedspaces.R;

public class InformationFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.renlador.confinedspaces.view.fragment.information.InformationFragment target, Object source) {
    View view;
    // findRequiredView throws, naming the quoted method in its message, when the id is not in the
    // inflated layout, so all five row ids must exist.
    view = finder.findRequiredView(source, R.id.about_ll, "method 'onAbout'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onAbout();
        }
      });
    view = finder.findRequiredView(source, R.id.term_of_user_ll, "method 'onTermOfUse'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onTermOfUse();
        }
      });
    view = finder.findRequiredView(source, R.id.user_guide_ll, "method 'onUserGuide'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onUserGuide();
        }
      });
    view = finder.findRequiredView(source, R.id.user_account_ll, "method 'onUserProfile'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onUserProfile();
        }
      });
    view = finder.findRequiredView(source, R.id.logout_ll, "method 'onLogout'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onLogout();
        }
      });
  }

  /**
   * Left empty because inject assigns no fields; the listeners stay on the views themselves.
   */
  public static void reset(com.renlador.confinedspaces.view.fragment.information.InformationFragment target) {
  }
}
