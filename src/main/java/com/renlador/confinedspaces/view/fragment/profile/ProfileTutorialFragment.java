/*
 * Ends the shared guide by popping back through the transit manager to the screen that opened it,
 * instead of starting an activity.
 */
package com.renlador.confinedspaces.view.fragment.profile;

import com.renlador.confinedspaces.view.fragment.AbstractManagerTutorialFragment;

/**
 * User guide opened from the information screen; ending it goes back there.
 */
public class ProfileTutorialFragment extends AbstractManagerTutorialFragment {

    @Override
    protected void finishGuide() {
        getTransitManager().back();
    }
}
