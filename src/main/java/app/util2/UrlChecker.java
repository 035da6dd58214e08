/*
 * Tests whether a URL answers a HEAD request, either blocking or on the io scheduler with the
 * result delivered on the main thread.
 */
package app.util2;

import java.net.HttpURLConnection;
import java.net.URL;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import io.reactivex.rxjava3.schedulers.Schedulers;

import io.reactivex.rxjava3.disposables.Disposable;

public class UrlChecker {
    /**
     * 检查URL是否能访问
     *
     * @param urlString URL路径
     * @return true-能访问 false-不能访问
     */
    public static Boolean checkUrl(String urlString) {
        // Any failure, from a malformed URL to a timeout, returns false rather than throwing.
        try {
            URL url = new URL(urlString);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setUseCaches(false);
            conn.setInstanceFollowRedirects(true);
            // Connect and read each time out after 2000 ms, so a dead host fails within about two
            // seconds per phase.
            conn.setConnectTimeout(2000);
            conn.setReadTimeout(2000);
            conn.setRequestMethod("HEAD");
            try {
                conn.connect();
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            int responseCode = conn.getResponseCode();
            // Informational, success and redirect codes count as reachable: 200 or 302 give true,
            // 404 or 500 give false.
            if (responseCode >= 100 && responseCode < 400) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The check runs on the io scheduler and the callback is invoked on the main thread; an error
     * in the stream reports false.
     */
    public static void checkUrlAsync(String url, CheckCallback callback) {
        Observable.just(url)
                .map(UrlChecker::checkUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        callback.onCheckResult(aBoolean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onCheckResult(false);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public interface CheckCallback {
        void onCheckResult(boolean result);
    }
}
