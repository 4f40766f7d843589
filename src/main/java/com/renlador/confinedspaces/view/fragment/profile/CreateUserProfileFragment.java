/*
 * Registers a new user from the profile form and moves on once the server accepts it. On tap,
 * goToMainScreen checks the inputs with the Utils validators, builds credentials through
 * fillCredential (type data from the parent, then login and password), and sends them with
 * RemoteManager.register. On success the returned profile is stored on the application and the
 * transit manager switches by the REGISTER action.
 */
package com.renlador.confinedspaces.view.fragment.profile;

import butterknife.OnClick;

import com.renlador.confinedspaces.R;
import com.renlador.confinedspaces.TheApplication;
import com.renlador.confinedspaces.Utils;
import com.renlador.confinedspaces.controller.transit.FragmentAction;
import com.renlador.confinedspaces.model.WSUser;
import com.renlador.confinedspaces.network.RemoteManager;
import com.renlador.confinedspaces.network.model.Credentials;
import com.renlador.confinedspaces.view.activity.StartActivity;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

public class CreateUserProfileFragment extends AbstractManageProfileFragment<StartActivity> {

    @OnClick(R.id.btn_create_update_account)
    protected void goToMainScreen() {
        // Registration is sent only when both Utils checks pass; otherwise an alert crouton
        // reports invalid input and nothing is sent.
        if (Utils.validateNotEmpty(etMail, etPass, etConfirmPass) && Utils.validateEqualsPass(etPass, etConfirmPass)) {

            Credentials newUserCredential = fillCredential(new Credentials());
            // A null result means no business type was chosen; the parent has already shown its
            // prompt, so nothing more is done here.
            if (newUserCredential != null) {
                RemoteManager.register(new RemoteCallbackAdapter<WSUser>() {
                    @Override
                    public void onSuccess(WSUser result) {
                        // The profile is stored before the switch, so the next screen can read it
                        // from the application.
                        TheApplication.getInstance().setUserProfile(result.getUserProfile());
                        getTransitManager().switchBy(FragmentAction.REGISTER);
                    }
                }, newUserCredential);
            }
        } else {
            Crouton.makeText(getActivity(), "Invalid input data", Style.ALERT).show();
        }
    }

    @Override
    protected Credentials fillCredential(Credentials newUserCredential) {
        // The parent fills the type data first and may return null, in which case the login fields
        // are skipped and null is returned.
        newUserCredential = super.fillCredential(newUserCredential);
        if (newUserCredential != null) {
            newUserCredential.setLogin(etMail.getText().toString());
            newUserCredential.setPassword(etPass.getText().toString());
            newUserCredential.setPasswordConfirmation(etPass.getText().toString());
        }
        return newUserCredential;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The bottom controller is null-checked here, so it is hidden only when the host provides
        // one.
        if (getBottomController() != null) {
            getBottomController().show(false);
        }
    }
}
