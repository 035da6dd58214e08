/*
 * Implements the update library's HttpManager on one shared OkHttpClient. GET parameters go into
 * the query string and POST parameters into a form body. Every request, downloads included, passes
 * through RequestInterceptor.toBackend and is then enqueued, so callbacks run on OkHttp's worker
 * threads and not on the main thread. A successful reply reaches the caller as a string, and
 * anything else as an error text. download streams the body into path/fileName and reports
 * progress as a fraction when the length is known.
 */
package com.dravator.basic.main.utils;

import androidx.annotation.NonNull;

import com.vector.update_app.HttpManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import network.RequestInterceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The HTTP client the updater uses for the version JSON and the package download.
 */
public class UpdateAppUtil implements HttpManager {

    /**
     * A single client for all calls, so they share its connection pool and dispatcher.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    @Override
    public void asyncGet(@NonNull String url, @NonNull Map<String, String> params, @NonNull Callback callBack) {
        // HttpUrl.parse returns null for a URL it cannot read. That case goes to onError instead
        // of throwing.
        HttpUrl parsed = HttpUrl.parse(url);
        if (parsed == null) {
            callBack.onError("bad url: " + url);
            return;
        }
        HttpUrl.Builder builder = parsed.newBuilder();
        // addQueryParameter encodes each key and value and appends it to any query the url already
        // has.
        for (Map.Entry<String, String> e : params.entrySet()) {
            builder.addQueryParameter(e.getKey(), e.getValue());
        }
        enqueue(new Request.Builder().url(builder.build()).build(), callBack);
    }

    @Override
    public void asyncPost(@NonNull String url, @NonNull Map<String, String> params, @NonNull Callback callBack) {
        // FormBody URL-encodes the fields; an empty map gives an empty form body.
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            body.add(e.getKey(), e.getValue());
        }
        enqueue(new Request.Builder().url(url).post(body.build()).build(), callBack);
    }

    private void enqueue(Request request, Callback callBack) {
        CLIENT.newCall(RequestInterceptor.toBackend(request)).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                callBack.onError(e.getMessage());
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                ResponseBody body = response.body();
                // A non-2xx status or a missing body is reported as text such as "HTTP 404".
                // body.string() reads the whole reply into memory.
                if (response.isSuccessful() && body != null) {
                    callBack.onResponse(body.string());
                } else {
                    callBack.onError("HTTP " + response.code());
                }
            }
        });
    }

    @Override
    public void download(@NonNull String url, @NonNull String path, @NonNull String fileName, @NonNull FileCallback callback) {
        // onBefore runs on the caller's thread, before the request is even queued.
        callback.onBefore();
        CLIENT.newCall(RequestInterceptor.toBackend(new Request.Builder().url(url).build())).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                callback.onError(e.getMessage());
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    callback.onError("HTTP " + response.code());
                    return;
                }
                File file = new File(path, fileName);
                // The result of mkdirs is not checked. If the folder cannot be made,
                // FileOutputStream throws and the catch below reports it.
                new File(path).mkdirs();
                // contentLength is -1 when the server does not send a length. In that case no
                // progress is reported, only the final file.
                long total = body.contentLength();
                long done = 0;
                try (InputStream in = body.byteStream(); FileOutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        done += n;
                        // Multiplying by 1f makes this a float division. For example, 4096 of
                        // 16384 bytes gives 0.25.
                        if (total > 0) callback.onProgress(done * 1f / total, total);
                    }
                    callback.onResponse(file);
                } catch (IOException e) {
                    // A read or write failure is reported as an error, and the part of the file
                    // already written stays on disk.
                    callback.onError(e.getMessage());
                }
            }
        });
    }
}
