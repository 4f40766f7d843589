/*
 * Supplies AbstractActivity with the activity_start layout, a StartTransitManager and an
 * ErrorHandler bound to this activity, and SplashFragment as the first fragment in
 * fragment_container; it overrides neither the bottom bar id nor the header id.
 */
package com.renlador.confinedspaces.view.activity;

import android.app.Fragment;

import com.renlador.confinedspaces.R;
import com.renlador.confinedspaces.controller.ErrorHandler;
import com.renlador.confinedspaces.controller.transit.StartTransitManager;
import com.renlador.confinedspaces.view.fragment.login.SplashFragment;

/**
 * The launcher: splash, login and registration. It has no header and no bottom bar.
 */
public class StartActivity extends AbstractActivity {

	@Override
	protected int getActivityLayoutRes() {
		return R.layout.activity_start;
	}

	@Override
	protected void createTransitManager() {
		transitManager = new StartTransitManager(this);
	}

	@Override
	protected void createErrorHandler() {
		errorHandler = new ErrorHandler(this);
	}

	@Override
	protected Class<? extends Fragment> getFragmentForStart() {
		return SplashFragment.class;
	}

	@Override
	protected int getMainFragmentContainerRes() {
		return R.id.fragment_container;
	}
}
