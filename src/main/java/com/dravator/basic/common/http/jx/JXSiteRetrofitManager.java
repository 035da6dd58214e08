/*
 * Provides a second singleton that owns an OkHttp client and a Retrofit bound to it, set up the
 * same way as the main manager. The constructor runs init(null) once. Calling init again builds a
 * fresh builder, so both fields are replaced, at most one extra interceptor is present, and
 * services created earlier keep the old client. Its call factory can redirect the fixed base URL
 * to a non-empty integration URL.
 */
package com.dravator.basic.common.http.jx;

import android.text.TextUtils;

import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;

import com.facebook.stetho.okhttp3.StethoInterceptor;

import converter.ResponseConverterFactory;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import network.BaseUrlCallFactory;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

import net.galletro.DownloadProgressResponseBody;

import retrofit2.Retrofit;

import network.RequestInterceptor;

/**
 * Same setup as RetrofitManager, but aimed at another base URL with RequestInterceptor. It has no
 * timed client and no progress listener.
 */
public class JXSiteRetrofitManager {

    public OkHttpClient client;
    public Retrofit retrofit;

    public static class InstanceHolder {
        /**
         * Created on the first access to InstanceHolder, which in turn runs the constructor and
         * the default init.
         */
        public static final JXSiteRetrofitManager INSTANCE = new JXSiteRetrofitManager();
        public static JXSiteRetrofitManager get() {
            return INSTANCE;
        }
    }

    private JXSiteRetrofitManager() {
        initDefault();
    }

    public static JXSiteRetrofitManager getInstance(){
        return InstanceHolder.get();
    }

    public <T> T create(Class<T> tClass) {
        // Services come from whichever retrofit the latest init produced.
        return retrofit.create(tClass);
    }

    public final void initDefault() {
        init(null);
    }

    public final void init(Interceptor interceptor) {
        // HTTP/1.1 is the only protocol offered.
        final List<Protocol> protocols = new ArrayList<Protocol>() {{
            add(Protocol.HTTP_1_1);
        }};

        //采用建造者(builder)模式可以更为可读的、优雅地写入具有很多参数的设定
        OkHttpClient.Builder builder =
                new OkHttpClient.Builder()
                        .addNetworkInterceptor(new StethoInterceptor()) //调试网络接口
                        .addNetworkInterceptor(chain -> wrapProgress(chain))
                        .addInterceptor(new RequestInterceptor())
                        .protocols(protocols)
                        .connectTimeout(10, TimeUnit.SECONDS)
                        .writeTimeout(60, TimeUnit.SECONDS)
                        .readTimeout(60, TimeUnit.SECONDS)
                        .retryOnConnectionFailure(true);

        // The caller's interceptor runs after RequestInterceptor; there is no optional interceptor
        // step here, unlike the main manager.
        if (interceptor != null) {
            builder.addInterceptor(interceptor);
        }

        client = builder.build();

        retrofit = new Retrofit.Builder()
                .client(client)
                .baseUrl("https://www.news-site.example/")
                .callFactory(new BaseUrlCallFactory(client) {
                    @Override
                    public HttpUrl resolveUrl(String integrationUrl, Request request) {
                        if (!TextUtils.isEmpty(integrationUrl)) {
                            // A non-empty integrationUrl replaces the base prefix by string
                            // replacement; an empty one leaves the request URL untouched.
                            return HttpUrl.get(request.url().toString().replace("https://www.news-site.example/", integrationUrl));
                        } else {
                            return request.url();
                        }
                    }
                })
                .addConverterFactory(ResponseConverterFactory.create())
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();

    }

    public final Response wrapProgress(Interceptor.Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        // The body is still wrapped, but with null in place of a listener, so no progress callback
        // is handed to the wrapper.
        DownloadProgressResponseBody body = new DownloadProgressResponseBody(response.body(),null);
        return response.newBuilder().body(body)
                .build();
    }
}
