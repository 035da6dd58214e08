/*
 * Builds two CloudCountApi clients, one on XYCloudCountManager.ryHost and one on mkHost, reusing
 * the Retrofit instances cached in CloudCountNetwork.
 */
package com.dravator.client.count

import com.google.gson.Gson
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class CloudCountApis {

    val ryApi: CloudCountApi
    val mkApi: CloudCountApi

    init {
        // Each Retrofit is built once and cached, so host values changed after the first
        // construction have no effect; both share one OkHttpClient.
        if (CloudCountNetwork.ryRetrofit == null) {
            CloudCountNetwork.ryRetrofit = Retrofit.Builder()
                .baseUrl(XYCloudCountManager.ryHost)
                .client(CloudCountNetwork.createHttpClient())
                .addConverterFactory(GsonConverterFactory.create(Gson()))
                .build()
        }
        ryApi = CloudCountNetwork.ryRetrofit!!.create(CloudCountApi::class.java)
        if (CloudCountNetwork.mkRetrofit == null) {
            CloudCountNetwork.mkRetrofit = Retrofit.Builder()
                .baseUrl(XYCloudCountManager.mkHost)
                .client(CloudCountNetwork.createHttpClient())
                .addConverterFactory(GsonConverterFactory.create(Gson()))
                .build()
        }
        mkApi = CloudCountNetwork.mkRetrofit!!.create(CloudCountApi::class.java)
    }

}
