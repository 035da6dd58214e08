/*
 * Passes system network events to one optional NetworkChangeListener as integer codes. 0 means a
 * network became available and 1 means one was lost. On a capability change of a validated
 * network, 2 means Wi-Fi transport and 3 means any other transport.
 */
package app.util2;

import android.annotation.SuppressLint;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import app.network.NetworkChangeListener;

@SuppressLint("NewApi")
public class NetworkStateCallback extends ConnectivityManager.NetworkCallback {

    public NetworkChangeListener listener;

    public void setListener(NetworkChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAvailable(Network network) {
        super.onAvailable(network);
        if(listener != null) listener.onNetworkChanged(0);
    }

    @Override
    public void onLost(Network network) {
        super.onLost(network);
        if(listener != null) listener.onNetworkChanged(1);
    }

    @Override
    public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
        super.onCapabilitiesChanged(network, networkCapabilities);
        // Capability changes can arrive many times for the same network, so 2 or 3 may repeat.
        // Changes on networks that are not validated send nothing.
        if (networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
            if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                if(listener != null) listener.onNetworkChanged(2);
            } else {
                if(listener != null) listener.onNetworkChanged(3);
            }
        }
    }
}
