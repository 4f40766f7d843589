/*
 * Registers a guest account. On save, fillCredential fills a fresh Credentials, and any non-null
 * result goes to RemoteManager.register. Success stores the returned user profile on the
 * application and moves to the user guide through the transit manager.
 */
package com.renlador.confinedspaces.view.fragment.login;

import butterknife.OnClick;

import com.renlador.confinedspaces.R;
import com.renlador.confinedspaces.TheApplication;
import com.renlador.confinedspaces.controller.transit.FragmentAction;
import com.renlador.confinedspaces.model.WSUser;
import com.renlador.confinedspaces.network.RemoteManager;
import com.renlador.confinedspaces.network.model.Credentials;
import com.renlador.confinedspaces.view.activity.StartActivity;
import com.renlador.confinedspaces.view.annotation.Layout;
import com.renlador.confinedspaces.view.fragment.profile.AbstractManageBusinessTypeFragment;

@Layout(R.layout.fragm_registration_form_guest)
public class RegistrationFormGuestFragment extends AbstractManageBusinessTypeFragment<StartActivity> {

    @OnClick(R.id.btn_save)
    void goToTutorial() {
        // A null from fillCredential skips the network call entirely.
        Credentials credentials = fillCredential(new Credentials());
        if (credentials != null) {
            RemoteManager.register(new RemoteCallbackAdapter<WSUser>() {
                @Override
                public void onSuccess(WSUser result) {
                    TheApplication.getInstance().setUserProfile(result.getUserProfile());
                    getTransitManager().switchBy(FragmentAction.USER_GUIDE_PAGE_FROM_LOGIN);
                }
            }, credentials);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The bottom controller may be absent, so it is hidden only when present.
        if(getBottomController() != null) {
            getBottomController().show(false);
        }
    }
}
