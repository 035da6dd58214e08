/*
 * Declares one Retrofit GET request that sends the given map as query parameters and reads the
 * reply as a VodProgramListResult.
 */
package api;

import com.dravator.basic.dao.model.response.rtf.VodProgramListResult;

import java.util.Map;

import io.reactivex.rxjava3.core.Observable;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * On-demand radio/TV programmes.
 */
public interface VodApi {
    @GET("rftapi/api/rft/getVodProgramList")
    Observable<VodProgramListResult> getProgramList(@QueryMap Map<String, String> params);
}
