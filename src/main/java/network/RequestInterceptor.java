package network;

import com.dravator.basic.common.http.MultipartBodies;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The app's common request interceptor. A form post is signed the way MultipartBodies signs a
 * multipart one (every value, apiSign included, goes into "signature"; apiSign is not sent),
 * unless the request carries the "filterSignature" header.
 * <p>
 * Back-end setting: when the system property {@value #BACKEND} holds a base URL (e.g.
 * "http://127.0.0.1:8080/"), every request to another host is sent there instead, path and query
 * kept, with the original host in the {@value #HOST_HEADER} header.
 */
public class RequestInterceptor implements Interceptor {

    public static final String BACKEND = "app.backend.url";
    public static final String HOST_HEADER = "X-Original-Host";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (request.header("filterSignature") != null) {
            request = request.newBuilder().removeHeader("filterSignature").build();
        } else if (request.body() instanceof FormBody) {
            FormBody form = (FormBody) request.body();
            FormBody.Builder body = new FormBody.Builder();
            List<String> values = new ArrayList<>();
            boolean withSignature = false;
            for (int i = 0; i < form.size(); i++) {
                values.add(form.value(i));
                if (!"apiSign".equalsIgnoreCase(form.name(i))) {
                    body.addEncoded(form.encodedName(i), form.encodedValue(i));
                }
                withSignature |= "signature".equals(form.name(i));
            }
            if (!withSignature) {
                body.add("signature", MultipartBodies.sign(values));
            }
            request = request.newBuilder().method(request.method(), body.build()).build();
        }
        return chain.proceed(toBackend(request));
    }

    /** Points a request at the back end that the {@value #BACKEND} setting names, if any. */
    public static Request toBackend(Request request) {
        HttpUrl backend = HttpUrl.parse(System.getProperty(BACKEND, ""));
        HttpUrl url = request.url();
        if (backend == null || url.host().equals(backend.host())) {
            return request;
        }
        return request.newBuilder()
                .url(url.newBuilder().scheme(backend.scheme()).host(backend.host()).port(backend.port()).build())
                .header(HOST_HEADER, url.host())
                .build();
    }
}
