/*
 * Binds ForgotPasswordFragment to its layout: inject stores the email field from source and routes
 * debounced send clicks to onSend; reset clears the field reference.
 */
package com.renlador.confinedspaces.view.fragment.login;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renlador.confinedspaces.R;

public class ForgotPasswordFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ForgotPasswordFragment target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if this id is absent from source.
    view = finder.findRequiredView(source, R.id.et_mail, "field 'etMail'");
    target.etMail = (EditText) view;
    view = finder.findRequiredView(source, R.id.send, "method 'onSend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onSend();
      }
    });
  }

  public static void reset(ForgotPasswordFragment target) {
    target.etMail = null;
  }
}
