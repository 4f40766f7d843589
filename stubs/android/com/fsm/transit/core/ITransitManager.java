// Stand-in for the fragment navigation library com.fsm.transit.core (not served by any registry):
// a small working replacement with only the members this app calls.
package com.fsm.transit.core;

import android.app.Fragment;
import android.os.Bundle;

/**
 * Switches the fragments of one activity inside its current container. A is the type of the
 * actions that switchBy resolves together with the class of the fragment shown.
 */
public interface ITransitManager<A> {

    /**
     * Sets the id of the view group that the fragments are switched into.
     */
    void setCurrentContainer(int containerId);

    /**
     * Switches to a new fragment of the class, on the back stack.
     */
    <T extends Fragment> T switchFragment(Class<T> clazz);

    /**
     * Switches to a new fragment of the class with the bundle as its arguments, on the back stack.
     */
    <T extends Fragment> T switchFragment(Class<T> clazz, Bundle bundle);

    /**
     * Switches to a new fragment of the class; addToBackStack tells whether Back returns from it.
     */
    <T extends Fragment> T switchFragment(Class<T> clazz, Bundle bundle, boolean addToBackStack);

    /**
     * Starts a branch: cuts the back stack down to its first entry, then switches to the class.
     */
    <T extends Fragment> T switchBranch(Class<T> clazz);

    /**
     * Pops the back stack until count entries are left; 0 empties it.
     */
    void clearBackStack(int count);

    /**
     * Switches to the target the transitions give for the fragment shown and the action.
     */
    void switchBy(A action);

    /**
     * Same as switchBy(A), with the bundle as the target's arguments.
     */
    void switchBy(A action, Bundle bundle);

    /**
     * Goes back one screen, or leaves the activity from its first screen.
     */
    void back();

    /**
     * The fragment shown in the current container, or null.
     */
    Fragment getCurrentFragment();
}
