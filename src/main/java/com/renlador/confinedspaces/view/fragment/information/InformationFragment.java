/*
 * Settings menu shown inside MainActivity. Each row click, routed here by the matching view
 * injector, either asks the transit manager to move to another screen by a FragmentAction key or,
 * for logout, opens a confirmation dialog. The terms screen also receives a Bundle carrying one
 * boolean flag.
 */
package com.renlador.confinedspaces.view.fragment.information;

import android.os.Bundle;

import butterknife.OnClick;

import com.renlador.confinedspaces.R;
import com.renlador.confinedspaces.TheApplication;
import com.renlador.confinedspaces.controller.transit.FragmentAction;
import com.renlador.confinedspaces.view.activity.MainActivity;
import com.renlador.confinedspaces.view.annotation.Layout;
import com.renlador.confinedspaces.view.dialog.LogoutDialog;
import com.renlador.confinedspaces.view.dialog.listener.EmptyDialogOnDismissListener;
import com.renlador.confinedspaces.view.fragment.AbstractFragment;

@Layout(R.layout.fragm_information)
public class InformationFragment extends AbstractFragment<MainActivity> {
	
	@OnClick(R.id.about_ll)
	void onAbout() {
		getTransitManager().switchBy(FragmentAction.ABOUT_PAGE);
	}

	@OnClick(R.id.term_of_user_ll)
	void onTermOfUse() {
		Bundle bundle = new Bundle();
		// The key is the literal string "true", so any code that reads this bundle has to use that
		// exact string.
		bundle.putBoolean("true", true);
		getTransitManager().switchBy(FragmentAction.TERM_OF_USE_PAGE, bundle);
	}

	@OnClick(R.id.user_guide_ll)
	void onUserGuide() {
		getTransitManager().switchBy(FragmentAction.USER_GUIDE_PAGE_FROM_PROFILE);
	}

	@OnClick(R.id.user_account_ll)
	void onUserProfile() {
		getTransitManager().switchBy(FragmentAction.UPDATE_USER_PROFILE_PAGE);
	}

	@OnClick(R.id.logout_ll)
	void onLogout() {
		LogoutDialog logoutDialog = new LogoutDialog();

		// Only onOk is overridden here, so closing the dialog any other way leaves the profile in
		// place.
		logoutDialog.setOnDismissListener(new EmptyDialogOnDismissListener() {
			@Override
			public void onOk() {

				// The stored profile is cleared first and the host activity then runs its start
				// activity, so that flow begins without the old user.
				TheApplication.getInstance().clearUserProfile();
				getAbstractActivity().runStartActivity();
			};
		});
		// A null tag is passed, so the dialog cannot be found again by tag.
		logoutDialog.show(getFragmentManager(), null);
	}
}
