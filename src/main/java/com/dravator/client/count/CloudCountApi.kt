/*
 * Retrofit service whose suspend calls post either form fields to a fixed token path or JSON
 * bodies to caller-given URLs. Every response is wrapped in CloudCountBaseResponse.
 */
package com.dravator.client.count

import com.dravator.client.count.model.CloudCountBaseResponse
import com.dravator.client.count.model.CloudCountInitResponse
import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Url

interface CloudCountApi {

    @FormUrlEncoded
    @POST("token/api/token/getTokenInfo")
    suspend fun getTokenInfo(@FieldMap params: Map<String, String>): CloudCountBaseResponse<String>


    @POST
    suspend fun postWithToken(
        @Url url: String,
        @Body body: Map<String, String>,
        @Header("token") token: String
    ): CloudCountBaseResponse<CloudCountInitResponse>

    @POST
    suspend fun postUrl(
        @Url url: String,
        @Body body: Map<String, String>
    ): CloudCountBaseResponse<Any>

    @POST
    suspend fun reportEvent(
        @Url url: String,
        @Body body: Map<String, String>
    ): CloudCountBaseResponse<Any>

}
