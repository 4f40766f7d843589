/*
 * Binds the email, password, confirm password and create/update button views of
 * AbstractManageProfileFragment, after first running the business type injector for the inherited
 * industry and business views. reset likewise clears the inherited fields first, then this class's
 * own.
 */
package com.renlador.confinedspaces.view.fragment.profile;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.renlador.confinedspaces.R;

public class AbstractManageProfileFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final AbstractManageProfileFragment target, Object source) {
    // The parent's bindings come first, so the type views and cancel button are wired on every
    // profile form.
    AbstractManageBusinessTypeFragment$$ViewInjector.inject(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.et_mail, "field 'etMail'");
    target.etMail = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_pass, "field 'etPass'");
    target.etPass = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_confirm_pass, "field 'etConfirmPass'");
    target.etConfirmPass = (EditText) view;
    view = finder.findRequiredView(source, R.id.btn_create_update_account, "field 'btnCreateAcc'");
    target.btnCreateAcc = (Button) view;
  }
  public static void reset(AbstractManageProfileFragment target) {
    // Mirrors inject: inherited fields are cleared through the parent's reset before this class's
    // fields.
    AbstractManageBusinessTypeFragment$$ViewInjector.reset(target);
    target.etMail = null;
    target.etPass = null;
    target.etConfirmPass = null;
    target.btnCreateAcc = null;
  }
}
