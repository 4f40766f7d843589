/*
 * Wires the create/update account button of CreateUserProfileFragment to goToMainScreen, after
 * running the profile form injector for every inherited field and listener.
 */
package com.renlador.confinedspaces.view.fragment.profile;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renlador.confinedspaces.R;

public class CreateUserProfileFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CreateUserProfileFragment target, Object source) {
    // All inherited bindings are made first; this class adds only one click listener.
    AbstractManageProfileFragment$$ViewInjector.inject(finder, target, source);
    View view;
    // This button is already stored in btnCreateAcc by the parent injector; here it only gets its
    // click handler.
    view = finder.findRequiredView(source, R.id.btn_create_update_account, "method 'goToMainScreen'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.goToMainScreen();
        }
      });
  }
  public static void reset(CreateUserProfileFragment target) {
    AbstractManageProfileFragment$$ViewInjector.reset(target);
  }
}
