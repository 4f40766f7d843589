// Stand-in for the fragment navigation library com.fsm.transit.core (not served by any registry):
// a small working replacement with only the members this app calls.
package com.fsm.transit.core;

/**
 * Key of a transition: the screen it starts from (C, a fragment class) and the action A.
 */
public class TransitData<C, A> {

    private final C from;
    private final A action;

    public TransitData(C from, A action) {
        this.from = from;
        this.action = action;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TransitData)) {
            return false;
        }
        TransitData<?, ?> other = (TransitData<?, ?>) o;
        return (from == null ? other.from == null : from.equals(other.from))
                && (action == null ? other.action == null : action.equals(other.action));
    }

    @Override
    public int hashCode() {
        return 31 * (from == null ? 0 : from.hashCode()) + (action == null ? 0 : action.hashCode());
    }
}
