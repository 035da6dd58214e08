package network;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * Call factory of the Retrofit clients: a request's {@code BaseUrlName} header names another base
 * (or whole) URL, which {@link #resolveUrl} puts in place of the default base; the header itself
 * is not sent.
 */
public abstract class BaseUrlCallFactory implements Call.Factory {

    public final Call.Factory delegate;

    public BaseUrlCallFactory(Call.Factory delegate) {
        this.delegate = delegate;
    }

    @Override
    public Call newCall(Request request) {
        String baseUrlName = request.header("BaseUrlName");
        Request resolved = request.newBuilder()
                .removeHeader("BaseUrlName")
                .url(resolveUrl(baseUrlName, request))
                .build();
        return delegate.newCall(RequestInterceptor.toBackend(resolved));
    }

    public abstract HttpUrl resolveUrl(String integrationUrl, Request request);
}
