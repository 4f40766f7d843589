/*
 * Tests the start screen's flows: the splash, login, a forgotten password, guest sign-up and new
 * accounts. It also supplies static helpers that other tests import to drive screens. The helpers
 * look views up on the fragment currently shown, and click runs the main looper after each click,
 * so queued work and dialogs appear before the next step. Outcomes are checked both in
 * TheApplication's kept state and on the server through fetchUser, which authorizes via
 * RemoteManager and waits for the call to finish.
 */
package com.renlador.confinedspaces;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.renlador.confinedspaces.model.UserProfile;
import com.renlador.confinedspaces.model.WSUser;
import com.renlador.confinedspaces.network.RemoteManager;
import com.renlador.confinedspaces.network.event.EmptyRemoteCallback;
import com.renlador.confinedspaces.network.event.IRemoteServiceCallback;
import com.renlador.confinedspaces.network.model.Credentials;
import com.renlador.confinedspaces.network.model.Token;
import com.renlador.confinedspaces.view.activity.MainActivity;
import com.renlador.confinedspaces.view.activity.StartActivity;
import com.renlador.confinedspaces.view.dialog.WarningDialog;
import com.renlador.confinedspaces.view.dialog.login.LoginWarningDialog;
import com.renlador.confinedspaces.view.dialog.login.SelectBusinessTypeDialog;
import com.renlador.confinedspaces.view.dialog.login.SelectIndustryTypeDialog;
import com.renlador.confinedspaces.view.fragment.information.TermOfUseFragment;
import com.renlador.confinedspaces.view.fragment.login.ForgotPasswordFragment;
import com.renlador.confinedspaces.view.fragment.login.LoginFragment;
import com.renlador.confinedspaces.view.fragment.login.LoginTutorialFragment;
import com.renlador.confinedspaces.view.fragment.login.RegistrationFormGuestFragment;
import com.renlador.confinedspaces.view.fragment.profile.CreateUserProfileFragment;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import de.keyboardsurfer.android.widget.crouton.Crouton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 6: opening the app, logging in, a forgotten password, guests and new accounts. */
public class SignInTest extends AppTestSupport {

    @After
    public void clearCroutons() {
        // Cancels the Croutons still queued, so messages from one test cannot show up in the next.
        Crouton.cancelAllCroutons();
    }

    // J1
    @Test
    public void openingLoadsIndustryTypesAndShowsLogin() {
        StartActivity start = openLogin();
        // Opening the app loads the industry types from the server, four of them with
        // "Construction" first.
        assertEquals("Construction", TheApplication.getInstance().getIndustryTypes().get(0).getName());
        assertEquals(4, TheApplication.getInstance().getIndustryTypes().size());
        // The login warning dialog opens with the screen, and no other activity has started.
        assertTrue(dialog(start, LoginWarningDialog.class).getDialog().isShowing());
        assertNull(shadowOf(start).getNextStartedActivity());
    }

    @Test
    public void splashSkipsLoginWithKeptTokenAndWarnsWithoutNetwork() {
        // With a kept token the splash skips login and starts MainActivity directly.
        TheApplication.getInstance().setToken(new Token("demo-token-1"));
        waitForStart(Robolectric.buildActivity(StartActivity.class).setup().get(), MainActivity.class);

        ConnectivityManager network = (ConnectivityManager)
                TheApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the app counts as offline.
        shadowOf(network).setActiveNetworkInfo(null);
        StartActivity offline = Robolectric.buildActivity(StartActivity.class).setup().get();
        WarningDialog warning = dialog(offline, WarningDialog.class);
        assertTrue(warning.getDialog().isShowing());
        assertNull(shadowOf(offline).getNextStartedActivity());
        // Cancelling the offline warning finishes the start screen.
        click(warning.getDialog().findViewById(R.id.btn_warning_cancel));
        assertTrue(offline.isFinishing());
    }

    // J2
    @Test
    public void logInOpensMainWithTheUserKept() {
        StartActivity start = openLogin();
        logIn(start, "demo@example.com", "demo1234");
        waitForStart(start, MainActivity.class);
        UserProfile kept = TheApplication.getInstance().getUserProfile();
        assertEquals("demo@example.com", kept.getUserName());
        String token = TheApplication.getInstance().getToken().getToken();
        // The token is kept in the "user" preferences under "token", so it is still there after a
        // restart.
        assertEquals(token, start.getSharedPreferences("user", Context.MODE_PRIVATE).getString("token", null));
    }

    @Test
    public void logInRefusesBadInputAndWrongCredentials() {
        final StartActivity start = openLogin();
        logIn(start, "demo.example.com", "demo1234");
        // The validation message can appear anywhere in the window, so the whole view tree is
        // searched with shows.
        waitUntil(() -> shows(start.getWindow().getDecorView(), "Please enter a valid email address."));

        logIn(start, "demo@example.com", "wrong-pass");
        assertEquals("Wrong email or password", shadowOf(waitForAlert()).getMessage().toString());
        assertNull(shadowOf(start).getNextStartedActivity());
        // A refused login starts nothing and keeps no token.
        assertNull(TheApplication.getInstance().getToken());
    }

    // J3
    @Test
    public void forgotPasswordShowsTheServersAnswerAndOkGoesBack() {
        StartActivity start = openLogin();
        click(view(start, R.id.forgot_password));
        waitForFragment(start, ForgotPasswordFragment.class);
        type(start, R.id.et_mail, "inspector@example.com");
        click(view(start, R.id.send));
        AlertDialog answer = waitForAlert();
        // The message comes from the server's answer and includes the address the test entered.
        assertEquals("A new password has been sent to inspector@example.com", shadowOf(answer).getMessage().toString());

        click(answer.getButton(AlertDialog.BUTTON_POSITIVE));
        waitForFragment(start, LoginFragment.class);
        // fetchUser returns null when the server refuses, so the old password must no longer work.
        assertNull("the old password still works", fetchUser(new Credentials("inspector@example.com", "inspect123")));
    }

    // J4
    @Test
    public void guestPicksTypesThenGuideDoneOpensMain() {
        StartActivity start = openLogin();
        click(view(start, R.id.btn_as_guess));
        waitForFragment(start, RegistrationFormGuestFragment.class);
        // Picking an industry also fills the business type field.
        pickIndustry(start, 1);
        assertEquals("Water and wastewater", text(start, R.id.industry_type));
        assertEquals("Sewer maintenance", text(start, R.id.business_type));
        click(view(start, R.id.business_type));
        SelectBusinessTypeDialog business = dialog(start, SelectBusinessTypeDialog.class);
        ((EditText) business.getDialog().findViewById(R.id.custom_type)).setText("Brewery");
        click(business.getDialog().findViewById(R.id.btn_done));
        assertEquals("Brewery", text(start, R.id.business_type));

        click(view(start, R.id.btn_save));
        waitForFragment(start, LoginTutorialFragment.class);
        pageThroughGuide(start);
        waitForStart(start, MainActivity.class);
        // The guest flag is 1 both in the app and on the server, and the server keeps the typed
        // business under the chosen industry.
        assertEquals(1, TheApplication.getInstance().getUserProfile().getGuest());
        UserProfile onServer = fetchUser(null).getUserProfile();
        assertEquals(1, onServer.getGuest());
        assertEquals("Brewery", onServer.getBusinessType().getName());
        assertEquals(2, onServer.getBusinessType().getIndustryTypeId());

        // A guest who sets an e-mail and password in Update profile can sign in with them.
        remote((IRemoteServiceCallback<WSUser> cb) -> RemoteManager.updateUser(cb, new Credentials("brewer@example.com", "malt1234")));
        assertNotNull(fetchUser(new Credentials("brewer@example.com", "malt1234")));
    }

    // J5
    @Test
    public void createAccountRegistersAndOpensTheGuide() {
        StartActivity start = openLogin();
        click(view(start, R.id.btn_create_update_account));
        waitForFragment(start, TermOfUseFragment.class);
        // The form is reached only after the terms are accepted.
        click(view(start, R.id.btn_accept));
        waitForFragment(start, CreateUserProfileFragment.class);
        fillAccount(start, "new@example.com", "secret123", "secret123");
        pickIndustry(start, 3);
        pickBusiness(start, 1);
        click(view(start, R.id.btn_create_update_account));

        waitForFragment(start, LoginTutorialFragment.class);
        assertEquals("new@example.com", TheApplication.getInstance().getUserProfile().getUserName());
        UserProfile onServer = fetchUser(new Credentials("new@example.com", "secret123")).getUserProfile();
        // An account registered through the form is not a guest (0).
        assertEquals(0, onServer.getGuest());
        assertEquals("Dairy", onServer.getBusinessType().getName());
    }

    @Test
    public void createAccountRefusesDeclineMismatchedPasswordsAndNoBusinessType() {
        final StartActivity start = openLogin();
        click(view(start, R.id.btn_create_update_account));
        waitForFragment(start, TermOfUseFragment.class);
        // On the sign-up path the accept and decline buttons are shown.
        assertEquals(View.VISIBLE, view(start, R.id.rl_btns).getVisibility());
        click(view(start, R.id.btn_accept));
        waitForFragment(start, CreateUserProfileFragment.class);

        fillAccount(start, "other@example.com", "secret123", "secret124");
        click(view(start, R.id.btn_create_update_account));
        // The passwords differ and no business type is picked yet; the mismatch is reported first.
        waitUntil(() -> shows(start.getWindow().getDecorView(), "Invalid input data"));

        type(start, R.id.et_confirm_pass, "secret123");
        click(view(start, R.id.btn_create_update_account));
        // With the passwords fixed, the missing business type stops the sign-up, and the form
        // stays shown.
        assertEquals("Please select business type!", shadowOf(waitForAlert()).getTitle().toString());
        assertTrue(shown(start) instanceof CreateUserProfileFragment);

        // Declining the terms finishes the start screen, so a second screen is opened to test it.
        StartActivity declining = openLogin();
        click(view(declining, R.id.btn_create_update_account));
        waitForFragment(declining, TermOfUseFragment.class);
        click(view(declining, R.id.btn_decline));
        assertTrue(declining.isFinishing());
    }

    // ---- driving the screens (InformationTest uses these too)

    static StartActivity openLogin() {
        // Returns once the login fragment is shown, so view() lookups search it.
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        waitForFragment(start, LoginFragment.class);
        return start;
    }

    /**
     * Only fills in the fields and clicks; callers wait for the outcome themselves.
     */
    static void logIn(Activity start, String email, String password) {
        type(start, R.id.et_mail, email);
        type(start, R.id.et_pass, password);
        click(view(start, R.id.btn_log_in));
    }

    private static void fillAccount(Activity start, String email, String password, String confirmation) {
        type(start, R.id.et_mail, email);
        type(start, R.id.et_pass, password);
        type(start, R.id.et_confirm_pass, confirmation);
    }

    /** A click, then the main looper run (Butterknife takes the next click only after that). */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A view of the screen shown. */
    static View view(Activity activity, int id) {
        View view = shown(activity).getView().findViewById(id);
        // A missing id fails here, with the lookup, rather than later as a NullPointerException.
        assertNotNull(view);
        return view;
    }

    static String text(Activity activity, int id) {
        return ((TextView) view(activity, id)).getText().toString();
    }

    /**
     * Sets the text only; nothing is run on the looper.
     */
    static void type(Activity activity, int id, String text) {
        ((EditText) view(activity, id)).setText(text);
    }

    static <D extends DialogFragment> D dialog(Activity activity, Class<D> type) {
        D found = null;
        // Keeps the last match in the fragment list, so when several are shown, the one added last
        // wins.
        for (Fragment fragment : activity.getFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                found = type.cast(fragment);
            }
        }
        assertNotNull(type.getSimpleName() + " not shown", found);
        return found;
    }

    /** The latest alert shown once the remote call is over (the progress dialog is one too). */
    static AlertDialog waitForAlert() {
        // A ProgressDialog is an AlertDialog too, so it is skipped; otherwise the wait could end
        // on the progress dialog while the call is still running.
        waitUntil(() -> {
            AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
            return alert != null && alert.isShowing() && !(alert instanceof ProgressDialog);
        });
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Whether a text view under the root shows the text. */
    static boolean shows(View root, String text) {
        // Searches depth-first, so a match anywhere under the root is enough.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (shows(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    static void pickIndustry(Activity activity, int position) {
        click(view(activity, R.id.industry_type));
        pick(dialog(activity, SelectIndustryTypeDialog.class), position);
    }

    static void pickBusiness(Activity activity, int position) {
        click(view(activity, R.id.business_type));
        pick(dialog(activity, SelectBusinessTypeDialog.class), position);
    }

    private static void pick(DialogFragment dialog, int position) {
        ListView list = (ListView) dialog.getDialog().findViewById(R.id.list_types);
        // Passes the row built by the adapter as the clicked view, with its position as both the
        // position and the id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(Looper.getMainLooper()).idle();
        // A pick must close the dialog: it is either gone or no longer showing.
        assertTrue(dialog.getDialog() == null || !dialog.getDialog().isShowing());
    }

    /** Next through the user guide's pages; the last one's button reads Done and is clicked. */
    static void pageThroughGuide(Activity activity) {
        ViewPager pages = (ViewPager) view(activity, R.id.horizontal_list_view);
        View next = view(activity, R.id.next);
        // For n pages there are n - 1 Next clicks: with 4 pages, three clicks reach page 4, whose
        // button must read Done.
        for (int page = 1; page < pages.getAdapter().getCount(); page++) {
            click(next);
        }
        assertEquals("Done", text(activity, R.id.next));
        click(next);
    }

    static Intent waitForStart(Activity activity, Class<? extends Activity> target) {
        // The one-element array lets the lambda store the Intent that ends the wait.
        final Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(target.getName(), started[0].getComponent().getClassName());
        // The activity that starts the next one is expected to finish.
        assertTrue(activity.isFinishing());
        return started[0];
    }

    /** Signs in through the app's RemoteManager (null: with the kept token); null when refused. */
    static WSUser fetchUser(Credentials credentials) {
        final WSUser[] user = new WSUser[1];
        // done is set in onFinishTask, so the wait ends on both success and refusal; on refusal
        // onSuccess never runs and user[0] stays null.
        final boolean[] done = new boolean[1];
        RemoteManager.authorize(new EmptyRemoteCallback<WSUser>() {
            @Override
            public void onSuccess(WSUser result) {
                user[0] = result;
            }

            @Override
            public void onFinishTask() {
                done[0] = true;
            }
        }, credentials);
        waitUntil(() -> done[0]);
        return user[0];
    }
}
