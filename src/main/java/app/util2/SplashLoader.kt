/*
 * Loads the site configuration, splash ad and adverts in parallel at startup and hands the site
 * configuration to a callback on the main thread. loadSiteInfo zips the three requests on the IO
 * scheduler, so the callback fires only after all three have emitted. The splash ad stream caches
 * what it parses and turns its own failures into an empty result, so it never fails the zip. A
 * failure from either of the other two sends the callback the cached site info instead.
 */
package app.util2

import android.content.Context
import api.ConfigService
import app.config.AdvertManager
import app.config.AppConfig
import app.config.NewsResponseParser
import app.data.CacheRepository
import com.dravator.basic.common.http.RetrofitManager
import com.dravator.basic.dao.appConfig.AppThemeInstance
import com.dravator.basic.dao.model.response.advert.AdvertResponse
import com.dravator.basic.dao.model.response.main.RequestSiteInfoResult
import com.dravator.basic.dao.model.response.main.SplashADResult
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import retrofit2.Retrofit

/**
 * 启动页/站点信息加载。
 */
object SplashLoader {

    /**
     * 加载广告配置并缓存；失败时返回空的广告结果。
     */
    fun loadSplashAd(context: Context, retrofit: Retrofit): Observable<SplashADResult> {
        val configService = retrofit.create(ConfigService::class.java)
        return configService.getAdConfig("https://config.example/json/config/ad.adjson")
            .map { response ->
                val result = NewsResponseParser.parseSplashAd(response)
                // The parsed ad is saved under the current site ID before it is passed on.
                CacheRepository(context).saveSplashAd(AppThemeInstance.getInstance().getSiteId(), result)
                result
            }
            .onErrorResumeNext { Observable.just(SplashADResult()) }
    }

    /**
     * 综合加载站点信息（三路合并：站点配置 + 启动广告 + 广告）。
     */
    fun loadSiteInfo(context: Context, callback: (RequestSiteInfoResult) -> Void?) {
        val retrofit = RetrofitManager.getInstance().timedRetrofit
        val config = AppConfig.fetchSiteInfo(context, retrofit)
        Observable.zip(
            config,
            loadSplashAd(context, retrofit!!),
            AdvertManager.getInstance().loadAdverts(retrofit)
        ) { s, r, a -> selectSiteInfo(s, r, a) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<RequestSiteInfoResult> {
                override fun onNext(value: RequestSiteInfoResult) {
                    callback.invoke(value)
                }

                override fun onComplete() {}

                // 加载失败时回退到缓存的站点信息
                override fun onError(e: Throwable) {
                    val site = CacheRepository(context).getSiteInfo()
                    // When nothing is cached, an empty RequestSiteInfoResult is passed, so the
                    // callback never receives null.
                    callback.invoke(site ?: RequestSiteInfoResult())
                    e.printStackTrace()
                }

                override fun onSubscribe(d: Disposable) {}
            })
    }

    private fun selectSiteInfo(site: RequestSiteInfoResult, r: SplashADResult,
                              adverts: AdvertResponse): RequestSiteInfoResult {
        // Only the site configuration reaches the callback; the splash and advert results must
        // arrive for the zip to emit, but are otherwise discarded here.
        return site
    }
}
