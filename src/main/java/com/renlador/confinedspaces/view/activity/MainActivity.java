/*
 * Fills in the hooks of AbstractActivity for the signed-in part of the app: the activity_main
 * layout, a MainTransitManager and an ErrorHandler bound to this activity, the ids of the bottom
 * bar and the header view, and MainFragment as the first fragment placed in fragment_container.
 */
package com.renlador.confinedspaces.view.activity;

import android.app.Fragment;

import com.renlador.confinedspaces.R;
import com.renlador.confinedspaces.controller.ErrorHandler;
import com.renlador.confinedspaces.controller.transit.MainTransitManager;
import com.renlador.confinedspaces.view.fragment.MainFragment;

/**
 * The signed-in screens: starts at the map, with the header above and the tab bar below the
 * fragment container.
 */
public class MainActivity extends AbstractActivity {

	@Override
	protected int getActivityLayoutRes() {
		return R.layout.activity_main;
	}

	@Override
	protected void createTransitManager() {
		// Each activity builds its own transit manager and error handler, because both take this
		// activity.
		transitManager = new MainTransitManager(this);
	}

	@Override
	protected void createErrorHandler() {
		errorHandler = new ErrorHandler(this);
	}

	@Override
	protected int getBottomViewIdRes() {
		return R.id.bottom_bar;
	}

	@Override
	protected int getHeaderViewIdRes() {
		return R.id.header_view;
	}

	@Override
	protected Class<? extends Fragment> getFragmentForStart() {
		return MainFragment.class;
	}

	@Override
	protected int getMainFragmentContainerRes() {
		return R.id.fragment_container;
	}
}
