/*
 * Binds views for the update-profile fragment. The parent injector runs first, then the save
 * button is looked up by id and its clicks reach updateProfile through a debouncing listener.
 * Reset only delegates to the parent.
 */
package com.renlador.confinedspaces.view.fragment.profile;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renlador.confinedspaces.R;

public class UpdateUserProfileFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.renlador.confinedspaces.view.fragment.profile.UpdateUserProfileFragment target, Object source) {
    AbstractManageProfileFragment$$ViewInjector.inject(finder, target, source);
    View view;
    // findRequiredView fails when the id is absent from the layout, and the description string is
    // used in that error message.
    view = finder.findRequiredView(source, R.id.btn_create_update_account, "method 'updateProfile'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.updateProfile();
        }
      });
  }

  public static void reset(com.renlador.confinedspaces.view.fragment.profile.UpdateUserProfileFragment target) {
    AbstractManageProfileFragment$$ViewInjector.reset(target);
  }
}
