/*
 * Serves the sign-in screen of StartActivity. Validated email and password are sent to
 * RemoteManager.authorize, and a successful reply stores the user profile on the application and
 * launches the main activity. The guest and create-account buttons instead store a user ID on the
 * application and switch to guest registration or the terms-of-use screen. Forgot-password hands
 * navigation to the transit manager. Each resume hides the bottom controller and shows a
 * LoginWarningDialog.
 */
package com.renlador.confinedspaces.view.fragment.login;

import android.view.View;
import android.widget.EditText;

import butterknife.InjectView;
import butterknife.OnClick;

import com.renlador.confinedspaces.R;
import com.renlador.confinedspaces.TheApplication;
import com.renlador.confinedspaces.Utils;
import com.renlador.confinedspaces.controller.transit.FragmentAction;
import com.renlador.confinedspaces.model.WSUser;
import com.renlador.confinedspaces.network.RemoteManager;
import com.renlador.confinedspaces.network.model.Credentials;
import com.renlador.confinedspaces.view.activity.StartActivity;
import com.renlador.confinedspaces.view.annotation.Layout;
import com.renlador.confinedspaces.view.dialog.login.LoginWarningDialog;
import com.renlador.confinedspaces.view.fragment.AbstractFragment;
import com.renlador.confinedspaces.view.fragment.information.TermOfUseFragment;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

/**
 * Represents a screen for the user to provide email address and password to authorize into the
 * application, or to register for an account.
 */
@Layout(R.layout.fragm_login)
public class LoginFragment extends AbstractFragment<StartActivity> {

    @InjectView(R.id.et_mail)
    EditText etMail;
    @InjectView(R.id.et_pass)
    EditText etPass;

    @OnClick(R.id.forgot_password)
    void forgotPasswordClick(){
        if (getTransitManager() != null) {
            getTransitManager().switchBy(FragmentAction.FORGOT_PASSWORD);
        }
    }
    @Override
    protected void initView(View view) {

    }

    @OnClick({R.id.btn_log_in, R.id.btn_create_update_account, R.id.btn_as_guess})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_log_in:
                //validation
                if (credentialsToAuthorize() != null) {
                    //log in
                    RemoteManager.authorize(new RemoteCallbackAdapter<WSUser>() {
                        @Override
                        public void onSuccess(WSUser result) {
                            TheApplication.getInstance().setUserProfile(result.getUserProfile());
                            getAbstractActivity().runMainActivity();
                        }
                    }, credentialsToAuthorize());
                }
                break;
            case R.id.btn_as_guess:
                // The guest path stores 0 and the create-account path stores 1 as the user ID
                // before switching screens.
                TheApplication.getInstance().setUserID(0);
                getTransitManager().switchFragment(RegistrationFormGuestFragment.class);
                break;

            case R.id.btn_create_update_account:
                TheApplication.getInstance().setUserID(1);
                getTransitManager().switchFragment(TermOfUseFragment.class);
                break;
        }

    }

    private Credentials credentialsToAuthorize() {
        Credentials credentials = null;
        // Utils.validateCredentials takes the password first, then the email; a null return is
        // treated as valid, and any non-null string is the message to show.
        String errorMessage = Utils.validateCredentials(etPass.getText().toString(), etMail.getText().toString());
        //validation
        if (errorMessage == null) {
            credentials = new Credentials(etMail.getText().toString(), etPass.getText().toString());
        } else {
            //show message
            Crouton.makeText(getActivity(), errorMessage, Style.ALERT).show();
        }
        return credentials;
    }

    @Override
    public void onResume() {
        super.onResume();
        if(getBottomController() != null) {
            getBottomController().show(false);
        }
        // A new dialog is created and shown on every resume, so returning to this screen shows the
        // warning again.
        LoginWarningDialog loginWarningDialog = new LoginWarningDialog();
        loginWarningDialog.show(getFragmentManager(), null);
    }

}
