/*
 * Ends the shared guide by asking the owning activity to start the main activity, rather than
 * stepping back.
 */
package com.renlador.confinedspaces.view.fragment.login;

import com.renlador.confinedspaces.view.fragment.AbstractManagerTutorialFragment;

/**
 * User guide shown after registration; ending it opens the main screen.
 */
public class LoginTutorialFragment extends AbstractManagerTutorialFragment {

    @Override
    protected void finishGuide() {
        getAbstractActivity().runMainActivity();
    }
}
