/*
 * Keeps one DataManager per process, made on the first getInstance call; later calls ignore their
 * Context.
 */
package data;

import android.content.Context;

/**
 * Entry point of the logics to the back end: one shared DataApi.
 */
public class DataManager {

    private static volatile DataManager instance;
    private final DataApi api;

    private DataManager(Context context) {
        // The application context is kept so the shared instance holds no Activity.
        api = new DataApi(context.getApplicationContext());
    }

    public static DataManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DataManager.class) {
                if (instance == null) {
                    instance = new DataManager(context);
                }
            }
        }
        return instance;
    }

    public DataApi getApi() {
        return api;
    }
}
