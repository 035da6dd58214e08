package api;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Interceptor that CoreApplication adds to RetrofitManager when the XuanCheng (wallet/e-gov)
 * plug-in is on. It sends the request as it is.
 */
public class ApiInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
