/*
 * Listener told the current network type, one of four enum values, when connectivity changes.
 */
package com.renlador.confinedspaces.network;

public interface INetworkConnectivityStateCallback {

    enum NetworkTypes {
        DISABLE, MOBILE, WIFI, WIMAX;
    }

    void onNetworkStateChange(NetworkTypes type);
}
