// Stand-in for the fragment navigation library com.fsm.transit.core (not served by any registry):
// a small working replacement with only the members this app calls.
package com.fsm.transit.core;

/**
 * Result of a transition: the screen to show (C, a fragment class) and whether the switch goes on
 * the back stack, so that Back returns from it.
 */
public class TransitResultData<C, A> {

    private final C target;
    private final boolean addToBackStack;

    public TransitResultData(C target, boolean addToBackStack) {
        this.target = target;
        this.addToBackStack = addToBackStack;
    }

    public C getTarget() {
        return target;
    }

    public boolean isAddToBackStack() {
        return addToBackStack;
    }
}
