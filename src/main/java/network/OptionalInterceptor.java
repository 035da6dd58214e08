package network;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Request/response logging that RetrofitManager adds only when it is enabled: when the
 * "OkHttp" log tag is loggable at DEBUG level.
 */
public class OptionalInterceptor implements Interceptor {

    public static final String TAG = "OkHttp";

    public final HttpLoggingInterceptor logging =
            new HttpLoggingInterceptor(message -> Log.d(TAG, message)).setLevel(HttpLoggingInterceptor.Level.BASIC);

    public static boolean isEnabled() {
        return Log.isLoggable(TAG, Log.DEBUG);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return logging.intercept(chain);
    }
}
