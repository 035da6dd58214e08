package api;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Interceptor that CoreApplication adds to RetrofitManager when the XuanCheng (wallet/e-gov)
 * plug-in is on. The first commit says nothing of what it adds to a request, so it sends the
 * request as it is.
 */
public class ApiInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
