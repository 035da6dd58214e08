/*
 * Builds Retrofit calls for the news backend and hands their results to Kotlin callbacks, and also
 * offers two helpers that pick list badge labels. Each load method subscribes on the io scheduler,
 * observes on the Android main thread and composes bindViewOrFragment(null, fragment). The
 * fragment must therefore be a LifecycleProvider, or the call throws IllegalArgumentException
 * before any request is sent. Callbacks run on the main thread, and because onComplete is empty, a
 * stream ended by the fragment's destroy event never calls them.
 */
package app.config;

import kotlin.Unit;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import androidx.fragment.app.Fragment;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.model.params.IdsParam;
import com.dravator.basic.dao.model.response.live.NewsLiveBean;
import com.dravator.basic.dao.model.response.news.LiveNewBean;
import com.dravator.basic.dao.model.response.news.NewsArticleBean;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

import java.util.HashMap;
import java.util.List;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import kotlin.jvm.functions.Function1;

public class NewsApi {
    /**
     * Returns a cold Observable, so nothing is requested until it is subscribed. The raw body
     * becomes a NewsContentResult through NewsResponseParser.parseContentBody, on the thread that
     * delivers the body, which is io when called through loadNewsContent.
     */
    public static Observable<NewsContentResult> fetchChannelList(String channelId) {
        String url = String.format("https://news.example/json/channel/%s/list.json", channelId);
        return RetrofitManager.getInstance()
                .create(api.NewsApi.class)
                .fetchBaseUrlBodyAlt3(url)
                .map(NewsResponseParser::parseContentBody);
    }

    /**
     * Maps a live state code to a badge label. Codes 1, 2 and 3 each have their own label, and any
     * other code, including 0 or a negative, gets the generic live label.
     */
    public static String getLiveStatusLabel(int liveState) {
        switch (liveState) {
            case 1:
                return "预告";
            case 2:
                return "直播中";
            case 3:
                return "回放";
            default:
                return "直播";
        }
    }

    /**
     * Chooses a badge from the content type and list pattern. It returns null when no badge
     * applies, and an empty string only for image sets in simple mode with pattern 3. For example,
     * type 4 with pattern 3 gives the video label, while type 4 with pattern 1 passes the video
     * branch without returning and falls through to null. Type 53 or 7 with no live bean gives the
     * generic live label.
     */
    public static String getContentTypeLabel(NewsItemBean listItem) {
        final int contentType = listItem.getContentType();
        final int listPattern = listItem.getMListpattern();
        if (contentType == 2) { // images
            if (AppConfig.isSimpleMode() && listItem.getMListpattern() == 3) {
                return "";
            }
            return "图集";
        } else if (contentType == 4 || contentType == 14) { // video
            if (listPattern != 10 && listPattern != 2 && listPattern != 1) {
                return "视频";
            }
        } else if (contentType == 5 || contentType == 15) { // audio
            if (listPattern != 10 && listPattern != 2 && listPattern != 1) {
                return "音频";
            }
        } else if (contentType == 6 && (listPattern == 1 || listPattern == 3 || listPattern == 4)) {
            return "专题";
        } else if (contentType == 53
                && listPattern != 10 && listPattern != 2 && listPattern != 5
                && listPattern != 6) {
            // Types 53 and 7 read their state from different beans (getLiveState versus getState)
            // but share getLiveStatusLabel, so both use codes 1 to 3.
            final LiveNewBean contentBody = listItem.getNewLiveBean();
            if (contentBody != null) {
                return getLiveStatusLabel(contentBody.getLiveState());
            }
            return "直播";
        } else if (contentType == 7
                && listPattern != 10 && listPattern != 2 && listPattern != 5
                && listPattern != 6) {
            final NewsLiveBean contentBody = listItem.getLiveBean();
            if (contentBody != null) {
                return getLiveStatusLabel(contentBody.getState());
            }
            return "直播";
        } else if (contentType == 8 && listPattern != 10 && listPattern != 2) {
            return "投票";
        } else if (contentType == 9 && listPattern != 10 && listPattern != 2) {
            return "报名";
        } else if (contentType == 10 && listPattern != 10 && listPattern != 2) {
            return "问卷";
        }
        return null;
    }

    public static void loadNewsContent(Fragment fragment, String channelId, Function1<NewsContentResult, Unit> callback) {
        fetchChannelList(channelId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindViewOrFragment(null, fragment))
                .subscribe(new Observer<NewsContentResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(NewsContentResult contentResult) {
                        if (callback != null) {
                            callback.invoke(contentResult);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if (callback != null) {
                            // On error the callback still receives a result, a fresh empty
                            // NewsContentResult, so a caller waiting on it is still called once.
                            callback.invoke(new NewsContentResult());
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public static void loadArticleDetail(Fragment fragment, NewsItemBean newsItem, Function1<NewsArticleBean, Void> callback) {
        // The detail path needs the article's creation time formatted as yyyy/MM/dd and the item
        // id, so getArticleBean() must be non-null.
        String url2 = String.format("https://news.example/json/content/%s/%s.detailjson",
                DateUtils2.format(newsItem.getArticleBean().getCreatetime(), "yyyy/MM/dd"), newsItem.getId());

        RetrofitManager.getInstance().create(api.NewsApi.class)
                .fetchBaseUrlArticle(url2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindViewOrFragment(null, fragment))
                .subscribe(new Observer<NewsArticleBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(NewsArticleBean articleBean) {
                        // Only a delivered article reaches the callback; onError and onComplete
                        // leave it uncalled, and the callback's Void result is ignored.
                        if (callback != null) {
                            callback.invoke(articleBean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public static void fetchItemMaps(Fragment fragment, List<NewsItemBean> newsItemBeans, Function1<HashMap<String, String>, Void> callback) {
        StringBuilder sb = new StringBuilder();
        if (!newsItemBeans.isEmpty()) {
            // Ids "12" and "34" build "12,34," before trimming, and a null id is appended as the
            // text null.
            for (NewsItemBean newsItemBean : newsItemBeans) {
                sb.append(newsItemBean.getId()).append(",");
            }
        }
        // Trims the trailing comma; an empty list gives an empty id list.
        IdsParam params = new IdsParam(sb.length() > 0 ? sb.substring(0, sb.length() - 1) : "");
        // The joined ids are sent as the map from IdsParam.getMap(), and the callback receives the
        // HashMap the service returns; errors reach no callback.
        RetrofitManager.getInstance().create(api.NewsApi.class).getPraiseByUserNum(params.getMap())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindViewOrFragment(null, fragment))
                .subscribe(new Observer<HashMap<String, String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(HashMap<String, String> stringStringHashMap) {
                        if (callback != null) {
                            callback.invoke(stringStringHashMap);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
