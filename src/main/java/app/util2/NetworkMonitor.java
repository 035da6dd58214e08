/*
 * Keeps one process-wide monitor that registers a shared NetworkStateCallback with
 * ConnectivityManager. getInstance creates the monitor on first use with double-checked locking.
 * register and unregister track their state in the registered flag. reset unregisters and clears
 * both the instance and the callback, so the next getInstance builds a new callback without the
 * old listener.
 */
package app.util2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkRequest;

@SuppressLint("NewApi")
public class NetworkMonitor {

    public static volatile NetworkMonitor instance;
    public static ConnectivityManager.NetworkCallback networkCallback;
    public static ConnectivityManager connectivityManager;
    public boolean registered = false;

    public NetworkMonitor(Context context) {
        // 使用ApplicationContext
        Context applicationContext = context.getApplicationContext();
        // The callback and the manager are static and shared by every instance. An existing
        // callback, together with any listener on it, is reused.
        if (networkCallback == null) {
            networkCallback = new NetworkStateCallback();
        }
        connectivityManager = (ConnectivityManager) applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public static NetworkMonitor getInstance(Context context) {
        if (instance == null) {
            synchronized (NetworkMonitor.class) {
                if (instance == null) {
                    instance = new NetworkMonitor(context);
                }
            }
        }
        return instance;
    }

    public NetworkStateCallback getCallback() {
        return (NetworkStateCallback) networkCallback;
    }

    public void register() {
        NetworkRequest.Builder builder = new NetworkRequest.Builder();
        NetworkRequest request = builder.build();
        connectivityManager.registerNetworkCallback(request,networkCallback);
        registered = true;
    }

    public void unregister() {
        // It only unregisters after register has run. An IllegalArgumentException from the system
        // is printed and leaves registered unchanged.
        try {
            if(networkCallback != null && registered){
                connectivityManager.unregisterNetworkCallback(networkCallback);
                registered = false;
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    public void reset(){
        unregister();
        this.instance = null;
        this.networkCallback = null;
    }

}
