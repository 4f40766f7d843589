/*
 * Tests the app shell: how MainActivity reacts to an expired token and to an unreachable server,
 * and how the bottom tabs and Back manage the fragment back stack. The first two tests set the
 * kept token directly through TheApplication instead of logging in. errorDialog picks the error
 * alert out of the dialogs shown, skipping ProgressDialog, which is an AlertDialog too.
 */
package com.renlador.confinedspaces;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.renlador.confinedspaces.network.model.Token;
import com.renlador.confinedspaces.view.activity.MainActivity;
import com.renlador.confinedspaces.view.activity.StartActivity;
import com.renlador.confinedspaces.view.fragment.MainFragment;
import com.renlador.confinedspaces.view.fragment.information.InformationFragment;
import com.renlador.confinedspaces.view.fragment.library.LibraryListFragment;
import com.renlador.confinedspaces.view.fragment.library.ResourceListFragment;
import com.renlador.confinedspaces.view.fragment.login.LoginFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;


import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** J13 and the shell: an expired session, error dialogs, Back and the tab bar. */
public class ShellTest extends AppTestSupport {


    @Test
    public void expiredTokenTakesUserBackToStart() {
        // The server refuses this token, so MainActivity is expected to finish on its own.
        TheApplication.getInstance().setToken(new Token("expired-token"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(main::isFinishing);

        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), next.getComponent().getClassName());
        assertNull(TheApplication.getInstance().getToken());
        // An expired session returns to the start screen quietly: the token is cleared and no
        // error dialog is shown.
        assertNull(errorDialog());
        // Without the token the start screen asks for a login instead of coming back here.
        StartActivity start = Robolectric.buildActivity(StartActivity.class, next).setup().get();
        waitForFragment(start, LoginFragment.class);
        // After the login fragment is shown, nothing else may have been started.
        assertNull(shadowOf(start).getNextStartedActivity());
    }

    @Test
    public void unreachableServerShowsErrorDialog() throws Exception {
        // A token the server would accept, so the only failure left is the stopped server.
        TheApplication.getInstance().setToken(new Token("demo-token-1"));
        stopServer();
        // The finally block restarts the server even if an assertion fails, so later tests still
        // have it.
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            waitUntil(() -> errorDialog() != null);
            assertEquals("Error", shadowOf(errorDialog()).getTitle().toString());
            assertEquals("Server is not accessible", shadowOf(errorDialog()).getMessage().toString());
            assertFalse(main.isFinishing());
            // The error leaves the user on the main screen; the activity does not finish.
            assertTrue(shown(main) instanceof MainFragment);

            // The library says the same through the app's own Fail text.
            errorDialog().dismiss();
            main.findViewById(R.id.rb_library).performClick();
            waitUntil(() -> errorDialog() != null);
            assertEquals("Server is not accessible", shadowOf(errorDialog()).getMessage().toString());
        } finally {
            startServer();
        }
    }

    @Test
    public void tabSwitchClearsBranchAndBackPopsThenFinishes() {
        signIn("demo@example.com", "demo1234");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RadioGroup tabs = main.getBottomController().getBottomBarGroup();
        main.findViewById(R.id.rb_library).performClick();
        idle();
        ListView categories = (ListView) waitForFragment(main, LibraryListFragment.class).getView().findViewById(R.id.library_list);
        waitUntil(() -> categories.getCount() > 0);
        shadowOf(categories).clickFirstItemContainingText("Safe work procedures");
        waitForFragment(main, ResourceListFragment.class);
        // Three back stack entries once the resource list is open. Switching tabs drops the
        // library branch and leaves two.
        assertEquals(3, main.getFragmentManager().getBackStackEntryCount());

        main.findViewById(R.id.rb_information).performClick();
        idle();
        assertTrue(shown(main) instanceof InformationFragment);
        assertEquals(2, main.getFragmentManager().getBackStackEntryCount());
        // The tab bar follows the switch.
        assertEquals(R.id.rb_information, tabs.getCheckedRadioButtonId());

        // The first Back from a tab returns to MainFragment and checks the map tab again. Only a
        // second Back finishes the activity.
        main.onBackPressed();
        idle();
        assertTrue(shown(main) instanceof MainFragment);
        assertEquals(R.id.rb_map, tabs.getCheckedRadioButtonId());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /** The error dialog on screen (not the progress dialog), or null. */
    private static AlertDialog errorDialog() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog && !(d instanceof ProgressDialog) && d.isShowing()) {
                return (AlertDialog) d;
            }
        }
        return null;
    }
}
