/*
 * Shows a vote in a web view. initWidget reads contentId and contentUrl from the arguments and
 * loads the URL directly when given; otherwise requestDetail asks the back end for the vote by its
 * id. loadPage builds a Retrofit callback that takes the page URL out of any response type through
 * the given function. SurveyDetailFragment overrides requestDetail and reuses loadPage with its
 * own request.
 */
package com.dravator.basic.news.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.tencent.smtt.sdk.WebView;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.core.base.BaseWebViewFragment;
import com.dravator.basic.dao.model.response.news.VoteDetailResult;

import java.util.HashMap;
import java.util.function.Function;

import api.NewsApi;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A vote's page (VoteDetailActivity, content types 8 and 1): loads "contentUrl" when the caller
 * gives it, else the page that the vote's detail names.
 */
@Route(path = "/news/VoteDetailFragment")
public class VoteDetailFragment extends BaseWebViewFragment {

    public String contentId;
    public String contentUrl;

    @Override
    public int getContentView() {
        return 0;
    }

    @Override
    public void initWidget(Bundle state) {
        super.initWidget(state);
        // A missing arguments bundle is treated as empty, so both fields become null and
        // requestDetail is called with a null id.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        contentId = args.getString("contentId");
        contentUrl = args.getString("contentUrl");
        if (!TextUtils.isEmpty(contentUrl)) {
            webView.loadUrl(contentUrl);
        } else {
            // Reached for a null or empty contentUrl. The page then appears only when the request
            // answers.
            requestDetail();
        }
    }

    /** Asks the back end for the vote's detail and loads the page it names. */
    public void requestDetail() {
        HashMap<String, String> map = new HashMap<>();
        map.put("voteId", contentId);
        RetrofitManager.getInstance().create(NewsApi.class).getVote("https://activity.portal.example/", map)
                .enqueue(loadPage(VoteDetailResult::getUrl));
    }

    /**
     * R is the response body type. urlOf picks the page URL out of it, e.g.
     * VoteDetailResult::getUrl here or SurveyDetailResult::getUrl in the survey subclass.
     */
    public <R> Callback<R> loadPage(Function<R, String> urlOf) {
        return new Callback<R>() {
            @Override
            public void onResponse(@NonNull Call<R> call, @NonNull Response<R> response) {
                // A response without a body loads nothing, and neither does one whose URL is null
                // or empty. Loading is also skipped while webView is null.
                String url = response.body() == null ? null : urlOf.apply(response.body());
                if (!TextUtils.isEmpty(url) && webView != null) {
                    // contentUrl then holds the page actually loaded, just as if the caller had
                    // passed it.
                    contentUrl = url;
                    webView.loadUrl(url);
                }
            }

            // A failed request is ignored, and the web view stays as it was.
            @Override
            public void onFailure(@NonNull Call<R> call, @NonNull Throwable t) {
            }
        };
    }

    @Override
    public void onProgressChanged(int newProgress) {
    }

    @Override
    public void onWebViewPageFinished(WebView webView, String url) {
    }
}
