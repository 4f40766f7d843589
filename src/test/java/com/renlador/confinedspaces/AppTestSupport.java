/*
 * Base for Robolectric tests that talk to a StubServer, started once per test class and stopped
 * after it. The app's remote calls finish on other threads and post back to the main looper. The
 * helpers therefore alternate idling that looper with short sleeps until a condition holds. remote
 * wraps one RemoteManager call in a callback and waits for its result, and signIn uses it to store
 * a user profile.
 */
package com.renlador.confinedspaces;

import android.app.Activity;
import android.app.Fragment;
import android.os.Looper;

import com.renlador.confinedspaces.view.activity.AbstractActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.renlador.confinedspaces.network.RemoteManager;
import com.renlador.confinedspaces.network.event.EmptyRemoteCallback;
import com.renlador.confinedspaces.network.event.IRemoteServiceCallback;
import com.renlador.confinedspaces.network.model.Credentials;

import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.function.Function;

import stubserver.StubServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs a test class on Robolectric against the server replacement of stubs/server, started
 * in-process on the port of the app's base_url setting with a fresh store.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {

    private static StubServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        // Static, so one server serves every test of the class, and each class starts its own.
        server = StubServer.start(StubServer.settingsPort());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds: remote calls finish on other threads. */
    protected static void waitUntil(Callable<Boolean> condition) {
        // Gives up after 20 seconds. fail throws an AssertionError, which is an Error, so it
        // passes the catch below unwrapped.
        long end = System.currentTimeMillis() + 20000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    fail("condition not met in time");
                }
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
        } catch (Exception e) {
            // Any exception from the condition or the sleep fails the test as an AssertionError.
            throw new AssertionError(e);
        }
        // One last idle runs whatever the final callback posted, so the caller sees its effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the activity's transit manager shows a fragment of the given class. */
    protected static <T extends Fragment> T waitForFragment(final Activity activity, final Class<T> type) {
        waitUntil(() -> type.isInstance(shown(activity)));
        // shown is read again after the wait, which has already proved it is an instance of T.
        return type.cast(shown(activity));
    }

    protected static Fragment shown(Activity activity) {
        return ((AbstractActivity) activity).getTransitManager().getCurrentFragment();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs one of the app's remote calls (RemoteManager) and waits for its result. */
    @SuppressWarnings("unchecked")
    protected static <T> T remote(Function<IRemoteServiceCallback<T>, ?> call) {
        // The one-slot array lets the anonymous callback hand back its result. Only onSuccess
        // fills the slot, so a failing call, or one that succeeds with null, ends in the 20-second
        // timeout.
        Object[] box = new Object[1];
        call.apply(new EmptyRemoteCallback<T>() {
            @Override public void onSuccess(T result) { box[0] = result; }
        });
        waitUntil(() -> box[0] != null);
        return (T) box[0];
    }

    /** Signs the user in as LoginFragment does: the returned profile is kept. */
    protected static void signIn(String email, String password) {
        TheApplication.getInstance().setUserProfile(
                remote((IRemoteServiceCallback<com.renlador.confinedspaces.model.WSUser> cb) -> RemoteManager.authorize(cb, new Credentials(email, password))).getUserProfile());
    }
}
