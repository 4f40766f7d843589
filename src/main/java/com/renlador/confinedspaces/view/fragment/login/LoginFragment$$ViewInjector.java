/*
 * Binds LoginFragment to its layout. inject stores the email and password fields and attaches
 * debounced click listeners: the forgot-password view goes to forgotPasswordClick, and three
 * buttons share onClick, which receives the clicked view so it can branch on its id. reset clears
 * both field references.
 */
package com.renlador.confinedspaces.view.fragment.login;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renlador.confinedspaces.R;

public class LoginFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final LoginFragment target, Object source) {
    View view;
    // Each lookup fails with its quoted description if the id is missing, so a layout lacking any
    // of these six views cannot be injected.
    view = finder.findRequiredView(source, R.id.et_mail, "field 'etMail'");
    target.etMail = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_pass, "field 'etPass'");
    target.etPass = (EditText) view;
    view = finder.findRequiredView(source, R.id.forgot_password, "method 'forgotPasswordClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.forgotPasswordClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_log_in, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_create_update_account, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_as_guess, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  /**
   * Only the two field references are cleared; reset does nothing to the click listeners set in
   * inject.
   */
  public static void reset(LoginFragment target) {
    target.etMail = null;
    target.etPass = null;
  }
}
