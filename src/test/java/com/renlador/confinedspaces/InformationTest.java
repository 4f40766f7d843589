/*
 * Tests the information tab of MainActivity under Robolectric, starting from a real login on the
 * start screen. The @Before method logs in, takes the Intent the start screen fires, builds
 * MainActivity from that Intent and switches to the information tab. Every test therefore begins
 * with InformationFragment shown. The screen steps reuse SignInTest's static helpers, which act on
 * whichever fragment is shown at the time. headerBack returns to the tab after each sub-screen, so
 * the next lookup searches InformationFragment again.
 */
package com.renlador.confinedspaces;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.renlador.confinedspaces.model.UserProfile;
import com.renlador.confinedspaces.view.activity.MainActivity;
import com.renlador.confinedspaces.view.activity.StartActivity;
import com.renlador.confinedspaces.view.dialog.LogoutDialog;
import com.renlador.confinedspaces.view.fragment.information.AboutFragment;
import com.renlador.confinedspaces.view.fragment.information.InformationFragment;
import com.renlador.confinedspaces.view.fragment.information.TermOfUseFragment;
import com.renlador.confinedspaces.view.fragment.login.LoginFragment;
import com.renlador.confinedspaces.view.fragment.profile.ProfileTutorialFragment;
import com.renlador.confinedspaces.view.fragment.profile.UpdateUserProfileFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import static com.renlador.confinedspaces.SignInTest.click;
import static com.renlador.confinedspaces.SignInTest.dialog;
import static com.renlador.confinedspaces.SignInTest.fetchUser;
import static com.renlador.confinedspaces.SignInTest.logIn;
import static com.renlador.confinedspaces.SignInTest.openLogin;
import static com.renlador.confinedspaces.SignInTest.pageThroughGuide;
import static com.renlador.confinedspaces.SignInTest.pickBusiness;
import static com.renlador.confinedspaces.SignInTest.pickIndustry;
import static com.renlador.confinedspaces.SignInTest.shows;
import static com.renlador.confinedspaces.SignInTest.text;
import static com.renlador.confinedspaces.SignInTest.type;
import static com.renlador.confinedspaces.SignInTest.view;
import static com.renlador.confinedspaces.SignInTest.waitForStart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Issue 9, J11: the information tab of the signed-in screens. */
public class InformationTest extends AppTestSupport {

    /**
     * Built in setup from the Intent the login starts; the tests and headerBack all act on this
     * instance.
     */
    private MainActivity main;

    /** Signs in as the app does (the splash loads the industry types), then opens the tab. */
    @Before
    public void signInAndOpenTheInformationTab() {
        StartActivity start = openLogin();
        logIn(start, "demo@example.com", "demo1234");
        // waitForStart also asserts that the start screen is finishing and that the target is
        // MainActivity, so a refused login fails here, in setup, rather than inside a test.
        Intent intent = waitForStart(start, MainActivity.class);
        // The activity is built from the Intent the start screen actually fired, not a fresh one;
        // setup() takes it through create, start and resume.
        main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        click(main.findViewById(R.id.rb_information));
        // Each test assumes this fragment is shown, because view() only searches the shown
        // fragment.
        waitForFragment(main, InformationFragment.class);
    }

    @Test
    public void aboutTermsAndUserGuideShowAndGoBack() {
        // Each sub-screen is opened from a row of the tab and closed with the header's back
        // button. The next row can only be found once InformationFragment is shown again.
        click(view(main, R.id.about_ll));
        waitForFragment(main, AboutFragment.class);
        headerBack();

        click(view(main, R.id.term_of_user_ll));
        TermOfUseFragment terms = waitForFragment(main, TermOfUseFragment.class);
        // Reached from this tab, the terms screen shows its text but hides the accept and decline
        // buttons. On the sign-up path in SignInTest the same rl_btns is expected to be visible.
        assertTrue(shows(terms.getView(), main.getString(R.string.terms_text)));
        assertEquals(View.GONE, view(main, R.id.rl_btns).getVisibility());
        headerBack();

        click(view(main, R.id.user_guide_ll));
        waitForFragment(main, ProfileTutorialFragment.class);
        // Finishing the guide from here returns to the tab instead of starting another activity,
        // which is why isFinishing must stay false.
        pageThroughGuide(main);
        waitForFragment(main, InformationFragment.class);
        assertFalse(main.isFinishing());
    }

    @Test
    public void updateProfileShowsTheUserAndSavesTheChanges() {
        click(view(main, R.id.user_account_ll));
        waitForFragment(main, UpdateUserProfileFragment.class);
        // The form is prefilled from the signed-in user's profile.
        assertEquals("demo@example.com", text(main, R.id.et_mail));
        assertEquals("Construction", text(main, R.id.industry_type));
        assertEquals("Building", text(main, R.id.business_type));

        // The industry is picked first because picking an industry also rewrites the business type
        // field, as SignInTest's guest test shows.
        pickIndustry(main, 1);
        pickBusiness(main, 2);
        type(main, R.id.et_pass, "fresh5678");
        type(main, R.id.et_confirm_pass, "fresh5678");
        click(view(main, R.id.btn_create_update_account));
        // After the save returns to the tab, the change is checked twice: in the profile the app
        // keeps, and on the server through fetchUser(null), which authorizes with the kept token.
        waitForFragment(main, InformationFragment.class);
        assertEquals("Pump stations", TheApplication.getInstance().getUserProfile().getBusinessType().getName());
        UserProfile onServer = fetchUser(null).getUserProfile();
        assertEquals("Pump stations", onServer.getBusinessType().getName());
        assertEquals("demo@example.com", onServer.getUserName());
        // Signing in with the new password shows that the password change reached the server too.
        signIn("demo@example.com", "fresh5678");
    }

    @Test
    public void logOutClearsTheUserAndReturnsToLogin() {
        click(view(main, R.id.logout_ll));
        // The OK button lives in the LogoutDialog's own dialog window, not in the fragment's view,
        // so it is looked up through getDialog().
        click(dialog(main, LogoutDialog.class).getDialog().findViewById(R.id.btn_logout_ok));
        Intent intent = waitForStart(main, StartActivity.class);
        assertNull(TheApplication.getInstance().getUserProfile());
        assertNull(TheApplication.getInstance().getToken());
        // Logout must also empty the "user" preferences, not only the in-memory profile and token.
        assertTrue(main.getSharedPreferences("user", Context.MODE_PRIVATE).getAll().isEmpty());

        // No token is left, so the start screen built from the fired Intent lands on login.
        StartActivity start = Robolectric.buildActivity(StartActivity.class, intent).setup().get();
        waitForFragment(start, LoginFragment.class);
    }

    /**
     * Goes back the way a user would, with the header's left button, then waits for the tab so
     * later view() lookups search InformationFragment.
     */
    private void headerBack() {
        click(main.getHeaderController().getView().findViewById(R.id.btn_left));
        waitForFragment(main, InformationFragment.class);
    }
}
