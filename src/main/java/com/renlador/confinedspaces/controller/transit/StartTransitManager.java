/*
 * Builds the navigation table for the start flow: each entry in the inherited transitionsMap keys
 * a source fragment class plus a FragmentAction to a target fragment class and a flag, linking the
 * splash, login, registration and tutorial screens.
 */
package com.renlador.confinedspaces.controller.transit;

import android.app.Activity;
import android.app.Fragment;

import com.fsm.transit.core.AbstractTransitManager;
import com.fsm.transit.core.TransitData;
import com.fsm.transit.core.TransitResultData;
import com.renlador.confinedspaces.view.fragment.login.ForgotPasswordFragment;
import com.renlador.confinedspaces.view.fragment.login.LoginFragment;
import com.renlador.confinedspaces.view.fragment.login.LoginTutorialFragment;
import com.renlador.confinedspaces.view.fragment.login.RegistrationFormGuestFragment;
import com.renlador.confinedspaces.view.fragment.login.SplashFragment;
import com.renlador.confinedspaces.view.fragment.profile.CreateUserProfileFragment;

public class StartTransitManager extends AbstractTransitManager<FragmentAction> {

    /**
     * Entries are added right after super(context), so the table is complete before the manager
     * reaches its caller.
     */
    public StartTransitManager(Activity context) {
        super(context);
        // The splash-to-login entry is the only one here that passes false for the flag; the other
        // three pass true.
        transitionsMap.put(new TransitData<Class<? extends Fragment>, FragmentAction>(SplashFragment.class, FragmentAction.LOGIN_PAGE),
                new TransitResultData<Class<? extends Fragment>, FragmentAction>(LoginFragment.class, false));
        // USER_GUIDE_PAGE_FROM_LOGIN and REGISTER both lead to LoginTutorialFragment, from the
        // guest registration form and from the profile creation screen respectively.
        transitionsMap.put(new TransitData<Class<? extends Fragment>, FragmentAction>(RegistrationFormGuestFragment.class, FragmentAction.USER_GUIDE_PAGE_FROM_LOGIN),
                new TransitResultData<Class<? extends Fragment>, FragmentAction>(LoginTutorialFragment.class, true));
        transitionsMap.put(new TransitData<Class<? extends Fragment>, FragmentAction>(LoginFragment.class, FragmentAction.FORGOT_PASSWORD),
                new TransitResultData<Class<? extends Fragment>, FragmentAction>(ForgotPasswordFragment.class, true));
        transitionsMap.put(new TransitData<Class<? extends Fragment>, FragmentAction>(CreateUserProfileFragment.class, FragmentAction.REGISTER),
                new TransitResultData<Class<? extends Fragment>, FragmentAction>(LoginTutorialFragment.class, true));
    }
}
