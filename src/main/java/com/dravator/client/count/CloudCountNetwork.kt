/*
 * Holds the cached Retrofit instances that CloudCountApis fills and lazily builds one OkHttpClient
 * with 30-second connect, read and write timeouts.
 */
package com.dravator.client.count

import android.util.Log
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import java.util.concurrent.TimeUnit

object CloudCountNetwork {

    var ryRetrofit: Retrofit? = null

    var mkRetrofit: Retrofit? = null

    var httpClient: OkHttpClient? = null

     fun createHttpClient(): OkHttpClient {
        if (httpClient == null) {
            val builder = OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
            // In debug mode, full request and response bodies are logged under the xhmm-cloud tag;
            // this choice is fixed when the client is first built.
            if (XYCloudCountManager.isDebug()) {
                val loggingInterceptor = HttpLoggingInterceptor {
                    logMessage(it)
                }.setLevel(HttpLoggingInterceptor.Level.BODY);
                builder.addNetworkInterceptor(loggingInterceptor)
            }

            httpClient = builder.build()
        }
        return httpClient!!
    }

    private fun logMessage(message: String) {
        Log.i("xhmm-cloud", message)
    }

}
