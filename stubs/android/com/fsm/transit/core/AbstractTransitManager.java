// Stand-in for the fragment navigation library com.fsm.transit.core (not served by any registry):
// a small working replacement with only the members this app calls.
package com.fsm.transit.core;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Switches fragments with the activity's FragmentManager: each switch replaces the fragment in
 * the current container and, when asked, goes on the back stack. Subclasses fill transitionsMap.
 */
public abstract class AbstractTransitManager<A> implements ITransitManager<A> {

    private static final String TAG = AbstractTransitManager.class.getSimpleName();

    protected final Activity activity;

    /**
     * The class of the fragment shown and an action, to the fragment class to switch to.
     */
    protected Map<TransitData<Class<? extends Fragment>, A>, TransitResultData<Class<? extends Fragment>, A>> transitionsMap =
            new HashMap<TransitData<Class<? extends Fragment>, A>, TransitResultData<Class<? extends Fragment>, A>>();

    private int containerId;

    public AbstractTransitManager(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void setCurrentContainer(int containerId) {
        this.containerId = containerId;
    }

    @Override
    public Fragment getCurrentFragment() {
        return activity.getFragmentManager().findFragmentById(containerId);
    }

    @Override
    public <T extends Fragment> T switchFragment(Class<T> clazz) {
        return switchFragment(clazz, null, true);
    }

    @Override
    public <T extends Fragment> T switchFragment(Class<T> clazz, Bundle bundle) {
        return switchFragment(clazz, bundle, true);
    }

    @Override
    public <T extends Fragment> T switchFragment(Class<T> clazz, Bundle bundle, boolean addToBackStack) {
        // instantiate sets the bundle as the arguments when it is not null.
        T fragment = clazz.cast(Fragment.instantiate(activity, clazz.getName(), bundle));
        FragmentManager fragmentManager = activity.getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(containerId, fragment, clazz.getName());
        if (addToBackStack) {
            transaction.addToBackStack(clazz.getName());
        }
        transaction.commit();
        // The new fragment is in place when this returns.
        fragmentManager.executePendingTransactions();
        return fragment;
    }

    @Override
    public <T extends Fragment> T switchBranch(Class<T> clazz) {
        clearBackStack(1);
        return switchFragment(clazz);
    }

    @Override
    public void switchBy(A action) {
        switchBy(action, null);
    }

    @Override
    public void switchBy(A action, Bundle bundle) {
        Fragment current = getCurrentFragment();
        TransitResultData<Class<? extends Fragment>, A> result = current == null ? null
                : transitionsMap.get(new TransitData<Class<? extends Fragment>, A>(current.getClass(), action));
        if (result == null) {
            Log.w(TAG, "No transition from " + (current == null ? null : current.getClass().getSimpleName())
                    + " by " + action);
            return;
        }
        switchFragment(result.getTarget(), bundle, result.isAddToBackStack());
    }

    /**
     * Pops the top entry, or finishes the activity on its first screen. The pop runs after the
     * caller's handler returns, so the fragment calling this is still attached until then.
     */
    @Override
    public void back() {
        FragmentManager fragmentManager = activity.getFragmentManager();
        if (fragmentManager.getBackStackEntryCount() > 1) {
            fragmentManager.popBackStack();
        } else {
            activity.finish();
        }
    }

    @Override
    public void clearBackStack(int count) {
        FragmentManager fragmentManager = activity.getFragmentManager();
        if (fragmentManager.getBackStackEntryCount() > count) {
            fragmentManager.popBackStackImmediate(fragmentManager.getBackStackEntryAt(count).getId(),
                    FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }
}
