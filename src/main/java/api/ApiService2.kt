/*
 * Retrofit service with two suspend endpoints. getDeviceUserNo posts the map as form fields and
 * parses the body into AuxiliaryData. postBehaviorLog sends its map as GET query parameters with a
 * filterSignature header and returns the raw Response, so the caller must check the status itself.
 */
package api

import com.dravator.basic.dao.model.response.main.AuxiliaryData
import java.util.HashMap
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.QueryMap

interface ApiService2 {

    /**
     * 获取设备用户编号
     */
    @FormUrlEncoded
    @POST("auxiliaryapi/api/deviceNo/getDeviceUserNo")
    suspend fun getDeviceUserNo(
        @FieldMap data: HashMap<String, String>
    ): AuxiliaryData


    /**
     * 行为日志数据
     */
    @GET("miniprogramlog/behavior")
    @Headers("filterSignature:true")
    suspend fun postBehaviorLog(@QueryMap data: HashMap<String, Any?>): Response<ResponseBody>

}
