/*
 * Adds the account form fields to the business type fragment and supplies the registration form
 * layout to this class and its subclasses.
 */
package com.renlador.confinedspaces.view.fragment.profile;

import android.widget.Button;
import android.widget.EditText;

import butterknife.InjectView;

import com.renlador.confinedspaces.R;
import com.renlador.confinedspaces.view.activity.AbstractActivity;

public abstract class AbstractManageProfileFragment<T extends AbstractActivity> extends AbstractManageBusinessTypeFragment<T> {

    @InjectView(R.id.et_mail)
    protected EditText etMail;

    @InjectView(R.id.et_pass)
    protected EditText etPass;

    @InjectView(R.id.et_confirm_pass)
    protected EditText etConfirmPass;

    @InjectView(R.id.btn_create_update_account)
    protected Button btnCreateAcc;

    /**
     * The layout comes from this method rather than a Layout annotation.
     */
    @Override
    protected int getViewLayout() {
        return R.layout.fragm_registration_form_user;
    }

}
