package com.renlador.confinedspaces;

import com.renlador.confinedspaces.view.activity.StartActivity;
import com.renlador.confinedspaces.view.fragment.login.LoginFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SmokeTest extends AppTestSupport {
    @Test
    public void splashGoesToLogin() {
        StartActivity a = Robolectric.buildActivity(StartActivity.class).setup().get();
        waitForFragment(a, LoginFragment.class);
    }
}
