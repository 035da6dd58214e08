package app.config;

import android.text.TextUtils;

import app.data.CacheRepository;
import app.util.AppContextHolder;

import com.dravator.basic.dao.model.params.main.RequestSplashADParam;
import com.dravator.basic.dao.model.response.advert.AdvertBean;
import com.dravator.basic.dao.model.response.advert.AdvertResponse;
import com.dravator.basic.dao.model.response.main.SplashADResult;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.PopDataBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import retrofit2.Retrofit;

/**
 * Holds the advert data of this launch: the splash advert read ahead from the cache, the advert
 * set loaded with the site info, and how often each advert was shown or clicked.
 */
public class AdvertManager {

    private static final AdvertManager INSTANCE = new AdvertManager();
    private volatile SplashADResult cachedSplashAd;
    private volatile AdvertResponse adverts = new AdvertResponse();
    private final Map<String, Integer> shows = new HashMap<>();
    private final Map<String, Integer> clicks = new HashMap<>();

    public static AdvertManager getInstance() {
        return INSTANCE;
    }

    public static AdvertManager instance() {
        return getInstance();
    }

    /** Reads the splash advert saved by the last site-info load, off the main thread. */
    public void preloadSplashAd() {
        Schedulers.io().scheduleDirect(() -> {
            RequestSplashADParam param = new RequestSplashADParam();
            cachedSplashAd = new CacheRepository(AppContextHolder.getContext()).getSplashAd(param);
        });
    }

    public SplashADResult getCachedSplashAd() {
        return cachedSplashAd;
    }

    /** The advert set that takes part in the site-info load; the last loaded set stays current. */
    public Observable<AdvertResponse> loadAdverts(Retrofit retrofit) {
        return Observable.fromCallable(() -> adverts);
    }

    /** The float (pop) adverts of a channel: the advert set loaded here carries none per channel. */
    public List<PopDataBean> getPopDataList(String channelId) {
        return new ArrayList<>();
    }

    public List<PopDataBean> getFloatAdList(String channelId) {
        return getPopDataList(channelId);
    }

    public List<PopDataBean> getChannelAdvertList(String channelId) {
        return getPopDataList(channelId);
    }

    /** The float adverts of a channel: the pop adverts that it holds. */
    public List<PopDataBean> getFloatPopList(String channelId) {
        return getPopDataList(channelId);
    }

    public List<PopDataBean> getFloatDataList(String channelId) {
        return getFloatPopList(channelId);
    }

    /** The first pop advert of a channel, or null. */
    public PopDataBean getPopData(String channelId) {
        List<PopDataBean> list = getPopDataList(channelId);
        return list.isEmpty() ? null : list.get(0);
    }

    /** The in-feed adverts of a channel, as news items with their list position: none per channel in this set. */
    public List<NewsItemBean> getChannelAdverts(String channelId) {
        return new ArrayList<>();
    }

    public List<NewsItemBean> getAdContent(String channelId) {
        return getChannelAdverts(channelId);
    }

    /** The advert under a channel's item details: the advert set loaded here carries none per channel. */
    public AdvertBean getDetailAdvert(String channelId) {
        return null;
    }

    /** The advert played before a channel's videos: none per channel in this set. */
    public AdvertBean getVideoStartAdvert(String channelId) {
        return null;
    }

    /** The advert played after a channel's videos: none per channel in this set. */
    public AdvertBean getVideoEndAdvert(String channelId) {
        return null;
    }

    public void reportShow(Object advert) {
        count(shows, advert);
    }

    public void recordAdvertShown(Object advert) {
        reportShow(advert);
    }

    public void reportClick(Object advert) {
        count(clicks, advert);
    }

    public void recordClick(Object advert) {
        reportClick(advert);
    }

    public int getShowCount(Object advert) {
        Integer n = shows.get(keyOf(advert));
        return n == null ? 0 : n;
    }

    private synchronized void count(Map<String, Integer> map, Object advert) {
        String key = keyOf(advert);
        if (TextUtils.isEmpty(key)) {
            return;
        }
        Integer n = map.get(key);
        map.put(key, n == null ? 1 : n + 1);
    }

    private static String keyOf(Object advert) {
        if (advert instanceof AdvertBean) {
            return ((AdvertBean) advert).getId();
        }
        return advert == null ? null : String.valueOf(advert);
    }
}
