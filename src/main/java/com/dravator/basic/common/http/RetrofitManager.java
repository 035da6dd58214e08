/*
 * Provides a process-wide singleton that owns the main OkHttp client and the Retrofit used to
 * create API interfaces. init builds the client with debugging, download-progress and request
 * interceptors. It then binds a Retrofit whose call factory can swap the fixed base URL for an
 * integration URL. Calling init again replaces both fields, so interfaces created earlier keep the
 * old client. wrapProgress reads progressListener on every response, so whichever listener is set
 * at that moment receives download progress.
 */
package com.dravator.basic.common.http;

import android.text.TextUtils;

import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;

import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.dravator.basic.common.service.ConfigService;

import converter.ResponseConverterFactory;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import network.BaseUrlCallFactory;
import network.OptionalInterceptor;
import network.RequestInterceptor;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

import net.galletro.DownloadProgressResponseBody;

import retrofit2.Retrofit;

/**
 * Holds one shared OkHttp client and two Retrofit instances. The default client is built in the
 * constructor and rebuilt by init(); the timed client is built lazily on first use.
 */
public class RetrofitManager {

    /**
     * Replaced on each init call, so references held elsewhere may point at an older client.
     */
    public OkHttpClient client;
    public Retrofit retrofit;
    private Retrofit timedRetrofit;

    /**
     * A single field shared by every request on the default client, so concurrent downloads all
     * report to the same listener.
     */
    public DownloadProgressListener progressListener;

    public static class InstanceHolder {
        public static final RetrofitManager INSTANCE = new RetrofitManager();

        // INSTANCE是一个static初始化的变量，它在被使用之前不会被初始化。此时在get()中创建这个，
        // 是因为只有我们调用了RetrofitManager.get()之后，我们才会使用InstanceHolder.INSTANCE;那么
        // 此时类InstanceHolder才会被初始化，static字段INSTANCE才会被初始化，这样我们就成功地
        // 缩短了初始化的时间。
        public static RetrofitManager get() {
            return INSTANCE;
        }
    }

    //为了保证单例，将RetrofitManager的constructor设置为private权限
    private RetrofitManager() {
        initDefault();
    }

    public static RetrofitManager getInstance(){
        return InstanceHolder.get();
    }

    public void addInterceptor2(Interceptor interceptor) { //用来支持 扩展 addInterceptor
        // Rebuilds the client from scratch with this one extra interceptor; an interceptor passed
        // by an earlier call is not kept.
        init(interceptor);
    }


    public <T> T create(Class<T> tClass) {
        // Uses whichever retrofit the latest init produced.
        return retrofit.create(tClass);
    }

    /**
     * 带超时时间
     */
    public Retrofit getTimedRetrofit() {
        // Built once and cached, so later changes in the config service do not reach it; its
        // client has none of the default interceptors and never retries.
        if (timedRetrofit == null) {
            ConfigService configService = ARouter.getInstance().navigation(ConfigService.class);
            // The config service value is used as the whole-call timeout in seconds; 3 seconds
            // applies only when the service cannot be found.
            int interval = configService != null ? configService.getConfigVersion() : 3;
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .retryOnConnectionFailure(false)
                    .callTimeout(interval, TimeUnit.SECONDS)
                    .build();

            timedRetrofit = new Retrofit.Builder()
                    .client(okHttpClient)
                    .baseUrl("https://api.portal.example/")
                    .callFactory(new BaseUrlCallFactory(okHttpClient) {
                        @Override
                        public HttpUrl resolveUrl(String integrationUrl, Request request) {
                            if (!TextUtils.isEmpty(integrationUrl)) {
                                return HttpUrl.get(request.url().toString().replace("https://api.portal.example/", integrationUrl));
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
        return timedRetrofit;
    }

    public Retrofit getRetrofit() {
        return retrofit;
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
                        //此处主要为了实现 progress 的支持
                        .addNetworkInterceptor(chain -> wrapProgress(chain))
                        .addInterceptor(new RequestInterceptor())
                        .protocols(protocols)
                        .connectTimeout(10, TimeUnit.SECONDS)
                        .writeTimeout(60, TimeUnit.SECONDS)
                        .readTimeout(60, TimeUnit.SECONDS)
                        .retryOnConnectionFailure(true);
        // Checked only at build time; when on, OptionalInterceptor runs after RequestInterceptor
        // and before any caller interceptor.
        if (OptionalInterceptor.isEnabled()) {
            builder.addInterceptor(new OptionalInterceptor());
        }
        if (interceptor != null) {
            builder.addInterceptor(interceptor);
        }

        // Must be built before the Retrofit below, which binds to it through both client() and the
        // call factory.
        client = builder.build();

        retrofit = new Retrofit.Builder()
                .client(client)
                .baseUrl("https://api.portal.example/")
                .callFactory(new BaseUrlCallFactory(client) {
                    @Override
                    public HttpUrl resolveUrl(String integrationUrl, Request request) {
                        if (!TextUtils.isEmpty(integrationUrl)) {
                            return HttpUrl.get(request.url().toString().replace("https://api.portal.example/", integrationUrl));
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
        // As a network interceptor this sees every network response, redirects included, and hands
        // the current progressListener to the body wrapper.
        Response response = chain.proceed(chain.request());
        DownloadProgressResponseBody body = new DownloadProgressResponseBody(response.body(), progressListener);
        return response.newBuilder().body(body)
                .build();
    }

    public interface DownloadProgressListener {
        void onProgress(long bytesRead, long contentLength, boolean done);
    }

    public interface UploadProgressListener {
        void onProgress(long bytesWritten, long contentLength, boolean done);
    }


}
