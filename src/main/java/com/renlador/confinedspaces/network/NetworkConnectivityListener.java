/*
 * Keeps a set of callbacks and reports the network type to them. startListening gives each newly
 * added callback the current type and registers the connectivity receiver once; from then on, the
 * receiver reports only real changes measured against lastType. listeners and untold share their
 * membership: add puts a callback in both, while removal and notification take it out of untold.
 * stopListening unregisters only when listeners is empty, so callers remove themselves before they
 * stop.
 */
package com.renlador.confinedspaces.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.renlador.confinedspaces.TheApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells its listeners the network type: the current one when listening starts, then each change
 * the system broadcasts. Called on the main thread.
 */
public class NetworkConnectivityListener {

    private static NetworkConnectivityListener instance;

    private final Context context;
    private final List<INetworkConnectivityStateCallback> listeners = new ArrayList<>();
    /**
     * Listeners not yet told the current type since they were added.
     */
    private final List<INetworkConnectivityStateCallback> untold = new ArrayList<>();
    private INetworkConnectivityStateCallback.NetworkTypes lastType;
    private boolean listening;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The sticky broadcast replayed on registration repeats the state already reported.
            if (isInitialStickyBroadcast()) {
                return;
            }
            INetworkConnectivityStateCallback.NetworkTypes type = getNetworkType();
            // Example: going from WIFI back to WIFI after a reconnect sends nothing, while going
            // from WIFI to DISABLE tells every listener DISABLE.
            if (type != lastType) {
                lastType = type;
                // A copy is passed so callbacks can add or remove listeners during the loop
                // without a ConcurrentModificationException.
                notifyListeners(new ArrayList<>(listeners), type);
            }
        }
    };

    private NetworkConnectivityListener(Context context) {
        this.context = context;
    }

    /**
     * One listener per application instance.
     */
    public static synchronized NetworkConnectivityListener getInstance() {
        // Rebuilt whenever the application instance differs from the stored context, so the
        // listener always holds the current application context.
        if (instance == null || instance.context != TheApplication.getInstance()) {
            instance = new NetworkConnectivityListener(TheApplication.getInstance());
        }
        return instance;
    }

    /**
     * Adding a listener already added changes nothing.
     */
    public void addNetworkConnectivityListener(INetworkConnectivityStateCallback listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
            untold.add(listener);
        }
    }

    public void removeNetworkConnectivityListener(INetworkConnectivityStateCallback listener) {
        listeners.remove(listener);
        untold.remove(listener);
    }

    /**
     * Starts watching connectivity changes if not yet watching, and tells every listener not yet
     * told the current type.
     */
    public void startListening() {
        // Read before the check, so first calls and repeat calls both tell untold listeners the
        // type as it is now.
        INetworkConnectivityStateCallback.NetworkTypes type = getNetworkType();
        if (!listening) {
            // Seeding lastType keeps the first real broadcast from repeating the type that was
            // just reported.
            lastType = type;
            context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            listening = true;
        }
        // Example: if A was added and started earlier and B is added now, only B is in untold, so
        // only B hears the type; a second call with no new listener tells nobody.
        notifyListeners(new ArrayList<>(untold), type);
    }

    /**
     * Stops watching once no listener is left; while others remain they keep being told.
     */
    public void stopListening() {
        // While listeners remain, the receiver stays registered, so a caller must remove itself
        // before calling this.
        if (listening && listeners.isEmpty()) {
            context.unregisterReceiver(receiver);
            listening = false;
        }
    }

    private void notifyListeners(List<INetworkConnectivityStateCallback> targets,
                                 INetworkConnectivityStateCallback.NetworkTypes type) {
        for (INetworkConnectivityStateCallback listener : targets) {
            // A listener removed by an earlier one's reaction is skipped.
            if (listeners.contains(listener)) {
                // Taken out of untold before the call, so a startListening triggered inside the
                // callback does not tell it twice.
                untold.remove(listener);
                listener.onNetworkStateChange(type);
            }
        }
    }

    /**
     * The type of the active network, DISABLE when none is connected.
     */
    private INetworkConnectivityStateCallback.NetworkTypes getNetworkType() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // A network that exists but is still connecting also counts as DISABLE.
        if (info == null || !info.isConnected()) {
            return INetworkConnectivityStateCallback.NetworkTypes.DISABLE;
        }
        // Any connected type other than Wi-Fi and WiMAX, such as Ethernet, counts as MOBILE.
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return INetworkConnectivityStateCallback.NetworkTypes.WIFI;
            case ConnectivityManager.TYPE_WIMAX:
                return INetworkConnectivityStateCallback.NetworkTypes.WIMAX;
            default:
                return INetworkConnectivityStateCallback.NetworkTypes.MOBILE;
        }
    }
}
