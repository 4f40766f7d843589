/*
 * Tests the app's core behaviour: remote call handlers, the login form check, copying a Location,
 * and network connectivity reporting. Each remote test calls RemoteManager with an Events recorder
 * and waits for its finish entry before asserting on the recorded order and values. Authenticated
 * calls either log in through authorize or set a token first with keepToken. One test stops the
 * server and restarts it in a finally block, so tests that run later can still reach it. The last
 * test fakes the active network with a Robolectric shadow of ConnectivityManager and fires the
 * connectivity broadcast to drive NetworkConnectivityListener.
 */
package com.renlador.confinedspaces;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcel;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.renlador.confinedspaces.model.Location;
import com.renlador.confinedspaces.model.Locations;
import com.renlador.confinedspaces.model.WSUser;
import com.renlador.confinedspaces.network.INetworkConnectivityStateCallback;
import com.renlador.confinedspaces.network.INetworkConnectivityStateCallback.NetworkTypes;
import com.renlador.confinedspaces.network.NetworkConnectivityListener;
import com.renlador.confinedspaces.network.RemoteManager;
import com.renlador.confinedspaces.network.event.IRemoteServiceCallback;
import com.renlador.confinedspaces.network.model.Credentials;
import com.renlador.confinedspaces.network.model.Error;
import com.renlador.confinedspaces.network.model.Fail;
import com.renlador.confinedspaces.network.model.Token;

import org.apache.commons.lang.SerializationUtils;
import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The rules the jobs rest on: the remote handlers' callbacks, form checks, model copies, connectivity. */
public class CoreTest extends AppTestSupport {

    /** Writes down what a handler reports, in order. */
    private static class Events<T> implements IRemoteServiceCallback<T> {
        /**
         * Holds callback names in the order they arrived; tests compare the whole list, so an
         * extra or missing callback fails the assertion.
         */
        final List<String> log = new ArrayList<>();
        /**
         * This field and the two below keep the value from their callback and stay null if that
         * callback never ran.
         */
        T result;
        Error error;
        Fail fail;

        public void onStartTask() { log.add("start"); }
        public void onSuccess(T r) { log.add("success"); result = r; }
        public void onFailure(Fail f) { log.add("failure"); fail = f; }
        public void onServerError(Error e) { log.add("serverError"); error = e; }
        public void onFinishTask() { log.add("finish"); }

        /**
         * Returns only after finish has been logged, so result, error or fail are already set if
         * they ever will be; returning this lets a test chain await into its assertion.
         */
        Events<T> await() {
            waitUntil(() -> log.contains("finish"));
            return this;
        }
    }

    /**
     * Sets the application's token directly, so a test can make location calls without going
     * through authorize first.
     */
    private static void keepToken(String token) {
        TheApplication.getInstance().setToken(new Token(token));
    }

    @Test
    public void handlerReportsSuccessAndServerError() {
        Events<WSUser> login = new Events<>();
        RemoteManager.authorize(login, new Credentials("inspector@example.com", "inspect123"));
        assertEquals(asList("start", "success", "finish"), login.await().log);
        // Storing the logged-in user's profile makes the next location call run as that user.
        TheApplication.getInstance().setUserProfile(login.result.getUserProfile());

        // Location 1 is the demo user's: the refusal must reach onServerError before
        // LocationHandler unwraps the data the reply lacks.
        Events<Location> other = new Events<>();
        RemoteManager.location(other, 1);
        assertEquals(asList("start", "serverError", "finish"), other.await().log);
        assertEquals("STATUS_FAILED", other.error.getCode());
        assertEquals("There is no location 1", other.error.getMessage());
    }

    @Test
    public void handlerReportsFailureWhenServerIsDown() throws Exception {
        keepToken("demo-token-1");
        // The server is stopped before the call, so the handler should report failure rather than
        // a server error.
        stopServer();
        try {
            Events<Location> events = new Events<>();
            RemoteManager.location(events, 1);
            assertEquals(asList("start", "failure", "finish"), events.await().log);
            assertEquals("Server is not accessible", events.fail.getMessage());
        } finally {
            // Runs even when an assertion fails, so later tests still find the server up.
            startServer();
        }
    }

    /** AddConfinedSpaceFragment's autosave passes no callback. */
    @Test
    public void taskWithoutCallbackStillDoesItsWork() {
        keepToken("demo-token-1");
        Location draft = new Location();
        draft.setLocationTypeId(2);
        draft.setDetails("Autosaved silo");
        draft.setDescription("Left without saving");
        // With a null callback, polling the returned task's status is the only way to know the
        // create call has finished.
        AsyncTask<?, ?, ?> task = RemoteManager.create(null, draft, new ArrayList<String>());
        waitUntil(() -> task.getStatus() == AsyncTask.Status.FINISHED);

        Events<Locations> list = new Events<>();
        RemoteManager.locations(list);
        List<String> details = new ArrayList<>();
        // The details are collected into a list so that, on failure, the assertion message shows
        // every detail that came back.
        for (Location l : list.await().result.getLocationList()) details.add(l.getDetails());
        assertTrue(details.toString(), details.contains("Autosaved silo"));
    }

    @Test
    public void credentialsMessages() {
        // Arguments are password then email, and the email is checked first: with both empty, the
        // email message wins.
        assertEquals("Please enter your email.", Utils.validateCredentials("", ""));
        assertEquals("Please enter your email.", Utils.validateCredentials("demo1234", "   "));
        assertEquals("Please enter a valid email address.", Utils.validateCredentials("demo1234", "demo@"));
        // The padded email still passes, so surrounding spaces are tolerated and the empty
        // password is what gets reported.
        assertEquals("Please enter your password.", Utils.validateCredentials("", " demo@example.com "));
        assertNull(Utils.validateCredentials("demo1234", "demo@example.com"));
    }

    /** A screen's arguments are parcelled with its state, and AbstractConfinedSpaceFragment works on a clone. */
    @Test
    public void locationSurvivesBundleAndScreenCopy() throws Exception {
        keepToken("demo-token-1");
        Events<Location> fetched = new Events<>();
        RemoteManager.location(fetched, 1);
        Location original = fetched.await().result;
        // These checks make sure the copy comparison covers images, hazards and the nested type,
        // not just empty fields.
        assertFalse(original.getImages().isEmpty());
        assertFalse(original.getDefaultImage().isEmpty());
        assertFalse(original.getPossibleHazards().isEmpty());
        assertNotNull(original.getLocationType());

        Parcel parcel = Parcel.obtain();
        parcel.writeBundle(original.toBundle());
        // Rewinding is needed, otherwise readBundle would start reading at the end of what was
        // written.
        parcel.setDataPosition(0);
        // The class loader lets the parcelled Serializable Location be unmarshalled.
        Bundle arguments = parcel.readBundle(getClass().getClassLoader());
        parcel.recycle();
        Location copy = (Location) SerializationUtils.clone(arguments.getSerializable("location"));

        assertNotSame(original, copy);
        ObjectMapper json = new ObjectMapper();
        // Comparing Jackson output checks every serialized field without relying on
        // Location.equals.
        assertEquals(json.writeValueAsString(original), json.writeValueAsString(copy));
    }

    @Test
    public void connectivityListenerTellsCurrentStateOnceThenChanges() {
        Context app = TheApplication.getInstance();
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        List<NetworkTypes> first = new ArrayList<>();
        List<NetworkTypes> second = new ArrayList<>();
        INetworkConnectivityStateCallback firstListener = first::add;
        INetworkConnectivityStateCallback secondListener = second::add;
        NetworkConnectivityListener listener = NetworkConnectivityListener.getInstance();

        listener.addNetworkConnectivityListener(firstListener);
        // Adding the same listener twice still gives only one WIFI entry at the next assertion.
        listener.addNetworkConnectivityListener(firstListener);
        listener.startListening();
        assertEquals(asList(NetworkTypes.WIFI), first);

        // A listener added later is told the current state; the first is not told again.
        listener.addNetworkConnectivityListener(secondListener);
        // Starting a second time reports to the newly added listener only.
        listener.startListening();
        assertEquals(asList(NetworkTypes.WIFI), first);
        assertEquals(asList(NetworkTypes.WIFI), second);

        // With no active network, both listeners should receive DISABLE once the broadcast is
        // handled.
        shadowOf(manager).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The broadcast is handled asynchronously, so the test waits for the second entry before
        // asserting.
        waitUntil(() -> first.size() == 2);
        assertEquals(asList(NetworkTypes.WIFI, NetworkTypes.DISABLE), first);
        assertEquals(asList(NetworkTypes.WIFI, NetworkTypes.DISABLE), second);
    }
}
