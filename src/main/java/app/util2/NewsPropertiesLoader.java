package app.util2;

import app.config.ReadHistory;

import android.text.TextUtils;

import api.NewsApi;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.model.params.IdsParam;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.NewsPropertiesResult;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Fetches the read/like counts of a list of news in one request and hands them to the caller on the
 * main thread; a failed request hands nothing.
 */
public class NewsPropertiesLoader {

    /** Marks an opened item as read in the reading history. */
    public static void saveNewsItem(NewsItemBean item) {
        ReadHistory.getInstance().addRecord(item);
    }

    public static void markRead(NewsItemBean item) {
        saveNewsItem(item);
    }

    public static void recordView(NewsItemBean item) {
        saveNewsItem(item);
    }

    /** An opened item (its detail has loaded): recorded in the reading history. */
    public static void load(NewsItemBean item) {
        saveNewsItem(item);
    }

    public static void loadNewsItem(NewsItemBean item) {
        load(item);
    }

    public static void load(List<NewsItemBean> list, Function1<NewsPropertiesResult, Unit> callback) {
        if (list == null || list.isEmpty()) {
            return;
        }
        List<String> ids = new ArrayList<>();
        for (NewsItemBean item : list) {
            if (item != null && !TextUtils.isEmpty(item.getId())) {
                ids.add(item.getId());
            }
        }
        if (ids.isEmpty()) {
            return;
        }
        RetrofitManager.getInstance().create(NewsApi.class)
                .getReadCountBatch(new IdsParam(TextUtils.join(",", ids)).getMap())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::invoke, Throwable::printStackTrace);
    }

    public static void loadProperties(List<NewsItemBean> list, Function1<NewsPropertiesResult, Unit> callback) {
        load(list, callback);
    }
}
