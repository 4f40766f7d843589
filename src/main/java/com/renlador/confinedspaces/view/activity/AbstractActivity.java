/*
 * Base activity that builds its screen in a fixed order: image loader, window without title,
 * layout, error handler, transit manager, then optional footer and header controllers, and on a
 * fresh start it shows the first fragment. Subclasses supply the layout, the fragment container,
 * the start fragment and the two create methods, and createTransitManager must assign
 * transitManager because it is used straight after. Back presses pop the fragment back stack and
 * notify the bottom controller; the run methods replace this activity with the main or start
 * activity.
 */
package com.renlador.confinedspaces.view.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import com.fsm.transit.core.ITransitManager;
import com.renlador.confinedspaces.controller.BottomController;
import com.renlador.confinedspaces.controller.ErrorHandler;
import com.renlador.confinedspaces.controller.HeaderController;
import com.renlador.confinedspaces.controller.ImageLoaderInitializer;
import com.renlador.confinedspaces.controller.transit.FragmentAction;

public abstract class AbstractActivity extends Activity {

	protected BottomController bottomController;
	protected HeaderController headerController;

	protected ITransitManager<FragmentAction> transitManager;
	protected ErrorHandler errorHandler;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// The image loader is set up on every onCreate, using the application context rather than
		// the activity.
		ImageLoaderInitializer imageLoaderInitializer = new ImageLoaderInitializer(getApplicationContext());
		imageLoaderInitializer.initImageLoader();

		// requestWindowFeature must run before setContentView, otherwise Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(getActivityLayoutRes());
		// Error handler and transit manager are created after the layout exists, and the container
		// is set before the controllers so they receive a ready manager.
		createErrorHandler();
		createTransitManager();
		getTransitManager().setCurrentContainer(getMainFragmentContainerRes());
		initBottomController();
		initHeaderController();

		// After a restore the framework brings back the earlier fragments, so the start fragment
		// is switched in only on a first creation.
		if (savedInstanceState == null) {
			getTransitManager().switchFragment(getFragmentForStart(), null, true);
		}

	}

	protected abstract int getActivityLayoutRes();

	protected abstract void createTransitManager();

	protected abstract void createErrorHandler();

	/**
	 * Returning 0 means no footer view, and initBottomController then leaves bottomController
	 * null; subclasses override this to give a view id.
	 */
	protected int getBottomViewIdRes() {
		return 0;
	}

	protected int getHeaderViewIdRes() {
		return 0;
	}

	/**
	 * View and transit manager are set before init, and when no id is given the controller stays
	 * null, so getBottomController() callers must check.
	 */
	protected void initBottomController() {
		if (getBottomViewIdRes() != 0) {
			bottomController = new BottomController();
			getBottomController().setView(findViewById(getBottomViewIdRes()));
			getBottomController().setTransitManager(transitManager);
			getBottomController().init();
		}
	}

	protected void initHeaderController() {
		// Same steps as the footer, but the header controller also receives this activity in its
		// constructor.
		if (getHeaderViewIdRes() != 0) {
			headerController = new HeaderController(this);
			getHeaderController().setView(findViewById(getHeaderViewIdRes()));
			getHeaderController().setTransitManager(transitManager);
			getHeaderController().init();
		}
	}

	public BottomController getBottomController() {
		return bottomController;
	}

	protected abstract Class<? extends Fragment> getFragmentForStart();

	public HeaderController getHeaderController() {
		return headerController;
	}

	protected abstract int getMainFragmentContainerRes();

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	public ITransitManager<FragmentAction> getTransitManager() {
		return transitManager;
	}

	public ErrorHandler getErrorHandler() {
		return errorHandler;
	}

	/**
	 * Does nothing when no view has focus, since the window token is taken from the focused view.
	 */
	public void hideVirtualKeyboard() {
		if (getCurrentFocus() != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
		}
	}

	@Override
	public void onBackPressed() {


		// Pops only while more than one entry remains. Popping the last one would leave the
		// container empty, so the activity finishes instead. The pop is done here: the host's
		// Activity.onBackPressed (Robolectric) finishes without popping.
		if (getFragmentManager().getBackStackEntryCount() > 1) {
			// The pop happens immediately, so the back stack has already shrunk when
			// bottomController.backPressed() is called.
			getFragmentManager().popBackStackImmediate();

			// bottomController is null when the subclass gives no footer view id.
			if (bottomController != null) {
				bottomController.backPressed();
			}
		}
		else {
			finish();
		}
	}

	public void runMainActivity() {
		runMainActivity(null);
	}

	/**
	 * Extras from src are copied onto the intent when present, and finish() then removes this
	 * activity so back does not return to it.
	 */
	public void runMainActivity(Bundle src) {

		Log.d("RUN MAIN", "run");
		Intent intent = new Intent(this, MainActivity.class);
		if (src != null)
			intent.putExtras(src);

		startActivity(intent);
		finish();
	}

	public void runStartActivity() {
		runStartActivity(null);
	}

	/**
	 * Same steps as runMainActivity, but targets StartActivity.
	 */
	public void runStartActivity(Bundle src) {

		Log.d("RUN START", "run");
		Intent intent = new Intent(this, StartActivity.class);
		if (src != null)
			intent.putExtras(src);

		startActivity(intent);
		finish();
	}
}
