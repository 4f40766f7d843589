/*
 * Lets a signed-in user edit their profile. initView pre-fills the e-mail field and the business
 * and industry choices from the profile held by the application, and relabels the shared form
 * button to SAVE. On a save click the form is turned into Credentials and sent to the server. A
 * successful reply replaces the stored profile, goes back one screen and then refreshes the cached
 * location types.
 */
package com.renlador.confinedspaces.view.fragment.profile;

import android.view.View;

import butterknife.OnClick;

import com.renlador.confinedspaces.R;
import com.renlador.confinedspaces.TheApplication;
import com.renlador.confinedspaces.model.IndustryType;
import com.renlador.confinedspaces.model.LocationType;
import com.renlador.confinedspaces.model.UserProfile;
import com.renlador.confinedspaces.model.WSUser;
import com.renlador.confinedspaces.network.RemoteManager;
import com.renlador.confinedspaces.network.event.EmptyRemoteCallback;
import com.renlador.confinedspaces.network.model.Credentials;
import com.renlador.confinedspaces.view.activity.MainActivity;

import java.util.List;

public class UpdateUserProfileFragment extends AbstractManageProfileFragment<MainActivity> {

    @Override
    protected void initView(View view) {
        final UserProfile userProfile = TheApplication.getInstance().getUserProfile();
        if (userProfile != null) {
            etMail.setText(userProfile.getUserName());
            businessType = userProfile.getBusinessType();
            // The profile's business type must be non-null here, because its industry id is read
            // directly to choose the industry from the cached list.
            industryType = getIndustryType(userProfile.getBusinessType().getIndustryTypeId());
        }
        updateViews();
        btnCreateAcc.setText("SAVE");
    }

    /**
     * Searches the cached industry types in order by id. When nothing matches, an empty
     * IndustryType is returned instead of null, so initView always gets an object.
     */
    private IndustryType getIndustryType(Integer id) {
        for (IndustryType industry : TheApplication.getInstance().getIndustryTypes()) {
            if (industry.getId().equals(id))
                return industry;
        }
        return new IndustryType();
    }

    @OnClick(R.id.btn_create_update_account)
    protected void updateProfile() {
        final Credentials credentials = fillCredential(new Credentials());

        // Nothing is sent when the form is rejected.
        if (credentials != null) {
            RemoteManager.updateUser(new RemoteCallbackAdapter<WSUser>() {
                @Override
                public void onSuccess(WSUser result) {
                    // The stored profile is replaced before going back, so the previous screen
                    // sees the updated one. Location types are fetched only after a successful
                    // update, and only their success case is handled here.
                    TheApplication.getInstance().setUserProfile(result.getUserProfile());
                    getTransitManager().back();
                    RemoteManager.getLocationType(new EmptyRemoteCallback<List<LocationType>>() {
                        @Override
                        public void onSuccess(List<LocationType> locationTypes) {
                            TheApplication.getInstance().setLocationTypes(locationTypes);
                        }
                    });
                }
            }, credentials);
        }
    }

    @Override
    protected Credentials fillCredential(Credentials credentials) {
        // The inherited fields are filled first, then login and both password fields from this
        // form. Null, after the base's alert, when no business type is chosen.
        if (super.fillCredential(credentials) == null) {
            return null;
        }

        credentials.setLogin(etMail.getText().toString());
        credentials.setPassword(etPass.getText().toString());
        credentials.setPasswordConfirmation(etConfirmPass.getText().toString());

        return credentials;
    }
}
