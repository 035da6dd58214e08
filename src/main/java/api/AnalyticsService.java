package api;

import com.dravator.basic.dao.model.response.gyqmp.GyQmpBaseResponse;
import com.dravator.module_uar.statistic.xh.AnalyticsListInfo;

import io.reactivex.rxjava3.core.Observable;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * Analytics configuration requests.
 */
public interface AnalyticsService {
    /**
     * The list of modules, pages and mini apps that the analytics report on.
     */
    @GET
    Observable<GyQmpBaseResponse<AnalyticsListInfo>> getAnalyticsList(@Url String url);
}
