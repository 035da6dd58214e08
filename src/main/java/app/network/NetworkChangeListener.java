package app.network;

/**
 * Told the new network type when connectivity changes (0 available, 1 lost, 2 wifi, 3 mobile).
 */
public interface NetworkChangeListener {

    void onNetworkChanged(int networkType);
}
