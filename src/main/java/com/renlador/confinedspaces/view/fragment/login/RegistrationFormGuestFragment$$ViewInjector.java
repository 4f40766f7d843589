/*
 * Binds RegistrationFormGuestFragment. inject first runs the AbstractManageBusinessTypeFragment
 * binding on the same target, so the parent's views are wired, then routes debounced save-button
 * clicks to goToTutorial. reset likewise only delegates to the parent binding, since this binding
 * stores no fields.
 */
package com.renlador.confinedspaces.view.fragment.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renlador.confinedspaces.R;
import com.renlador.confinedspaces.view.fragment.profile.AbstractManageBusinessTypeFragment$$ViewInjector;

public class RegistrationFormGuestFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final RegistrationFormGuestFragment target, Object source) {
    AbstractManageBusinessTypeFragment$$ViewInjector.inject(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.btn_save, "method 'goToTutorial'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.goToTutorial();
      }
    });
  }

  public static void reset(RegistrationFormGuestFragment target) {
    AbstractManageBusinessTypeFragment$$ViewInjector.reset(target);
  }
}
