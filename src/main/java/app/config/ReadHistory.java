/*
 * Keeps reading history as a process-wide singleton with two parts: a newest-first list of at most
 * 100 NewsItemBean entries, saved under "history_cache" through SpUtils, and a set of read ids
 * that ReadStateColors checks. The list is loaded once, when the instance is created. addRecord
 * updates both collections and schedules a background save for when the current thread's message
 * queue goes idle.
 */
package app.config;

import app.util.AppContextHolder;
import app.util.SpUtils;

import android.os.Looper;
import android.os.MessageQueue;
import android.text.TextUtils;

import com.dravator.basic.dao.model.response.news.NewsItemBean;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class ReadHistory {
    public List<NewsItemBean> items;
    public Set<String> ids;

    /**
     * Ids are rebuilt only from the cached items, so ids added only through markIdRead are not
     * restored in a new process.
     */
    public ReadHistory() {
        Object cached = SpUtils.getList(AppContextHolder.getContext(), "history_cache", NewsItemBean.class);
        items = cached == null ? new ArrayList<>() : (List<NewsItemBean>) cached;
        if (ids == null) {
            ids = new HashSet<>();
        }
        for (NewsItemBean item : items) {
            ids.add(item.getId());
        }
    }

    /**
     * The JVM initializes this holder class once, on first access, so construction and the cache
     * read run on whichever thread first calls getInstance.
     */
    public static class SingletonHolder {
        public static final ReadHistory instance = new ReadHistory();

        public static ReadHistory getInstance() {
            return instance;
        }
    }

    public static ReadHistory getInstance() {
        return SingletonHolder.getInstance();
    }

    public void addRecord(NewsItemBean item) {
        if (TextUtils.isEmpty(item.getId())) {
            return;
        }
        if (ids.contains(item.getId())) {
            return;
        }
        item.setReadTime(System.currentTimeMillis());
        item.setTitle(item.getTitle());
        items.add(0, item);
        // ids is not trimmed along with the list, so an item pushed past the 100th place still
        // counts as read for the rest of the process.
        ids.add(item.getId());
        // The newest 100 items are copied into a new list, so dropped items are not kept behind it.
        if (items.size() > 100) {
            items = new ArrayList<>(items.subList(0, 100));
        }
        // Looper.myQueue() needs a thread with a Looper, normally the main thread. Returning false
        // removes the handler after one run, and each call adds its own handler, so several
        // records added before the queue goes idle lead to several saves.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                triggerSave(ReadHistory.this);
                return false;
            }
        });
    }

    public static void triggerSave(ReadHistory readHistory) {
        readHistory.saveInBackground();
    }

    public void markIdRead(String id) {
        if (TextUtils.isEmpty(id)) return;
        if (ids.contains(id)) return;
        ids.add(id);
    }

    public void clear() {
        if (items != null) {
            items.clear();
            ids.clear();
        }
    }

    /**
     * Returns the live list, not a copy. addRecord can replace the list after trimming, so a
     * reference held from an earlier call may go stale.
     */
    public List<NewsItemBean> getItems() {
        return items;
    }

    public Set<String> getIds() {
        return ids;
    }

    public void save() {
        SpUtils.put(AppContextHolder.getContext(), "history_cache", items);
    }

    public final void saveInBackground() {
        Observable.just(1)
                .map(new Function<Integer, Object>() {
                    @Override
                    public Object apply(Integer i) throws Exception {
                        save();
                        return null;
                    }
                })
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {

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
