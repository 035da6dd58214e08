/*
 * Shows the read history through a NewsItemAdapter and fills in missing titles in the background.
 * initData2 loads ReadHistory's items into the adapter, sends row taps to
 * RouteNavigator.openNewsItem, then calls loadTitle once for each item whose title is empty.
 * loadTitle fetches the detail on the io scheduler; on the main thread it writes the title into
 * the same item object and redraws the list. The empty-state label is decided once, from the items
 * present at start.
 */
package com.dravator.basic.me.activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravator.basic.core.base.BaseActivity;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.me.R;

import adapter.NewsItemAdapter;
import app.config.ReadHistory;
import app.data.NewsRepository;
import app.util2.RouteNavigator;
import com.dravator.basic.dao.model.params.news.NewsDetailParams;
import com.dravator.basic.dao.model.response.news.NewsDetailResult;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Reading history ("/me/HistoryActivity"): the items of ReadHistory, newest first as it keeps
 * them; a row opens the item again. The detail screens keep an item's id and type only: its title
 * comes from the content's detail.
 */
@Route(path = "/me/HistoryActivity")
public class HistoryActivity extends BaseActivity {

    public NewsItemAdapter adapter;

    @Override
    public int getLayoutId2() {
        return R.layout.activity_history;
    }

    @Override
    public void initData2() {
        floatWindowView.findViewById(R.id.left_back_iv).setOnClickListener(v -> onBackPressed());
        RecyclerView recyclerView = floatWindowView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new NewsItemAdapter(this);
        adapter.setItems(true, ReadHistory.getInstance().getItems());
        adapter.setOnItemClickListener((a, view, position) -> {
            NewsItemBean item = (NewsItemBean) a.getItem(position);
            // The content id is filled only when empty, so a record that already has one keeps it;
            // the item itself is changed before navigation.
            if (android.text.TextUtils.isEmpty(item.getContentId())) {
                item.setContentId(item.getId()); // a record keeps the id that the detail screens read as the content id
            }
            RouteNavigator.openNewsItem(this, item);
        });
        recyclerView.setAdapter(adapter);
        // This runs after setAdapter, so a title that arrives later redraws a list that is already
        // attached; one request starts per untitled item.
        for (NewsItemBean item : adapter.getItems()) {
            if (android.text.TextUtils.isEmpty(item.getTitle())) {
                loadTitle(item);
            }
        }
        // Visibility is set only here; loading titles never changes the number of items, so it
        // needs no update later.
        floatWindowView.findViewById(R.id.empty_tv).setVisibility(adapter.getItems().isEmpty() ? android.view.View.VISIBLE : android.view.View.GONE);
    }

    private void loadTitle(NewsItemBean item) {
        NewsDetailParams params = new NewsDetailParams();
        params.setId(item.getId());
        params.setContentType(item.getContentType());
        // A new NewsRepository is built for each request, and fetchNewsDetail's result is returned
        // from fromCallable on the io thread.
        Observable.fromCallable(() -> new NewsRepository(this).fetchNewsDetail(params))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(detail -> {
                    String title = titleOf(detail);
                    // A null title leaves the item untitled and skips the redraw; a failed fetch
                    // is only printed.
                    if (title != null) {
                        item.setTitle(title);
                        adapter.notifyDataSetChanged();
                    }
                }, Throwable::printStackTrace);
    }

    /**
     * Checks the article, then the topic, then the live part, and the first non-null part wins;
     * for example, a detail with both an article and a topic gives the article's title.
     */
    private static String titleOf(NewsDetailResult detail) {
        if (detail.getArticleDetailResult() != null) {
            return detail.getArticleDetailResult().getTitle();
        }
        if (detail.getTopicDetailResult() != null) {
            return detail.getTopicDetailResult().getTitle();
        }
        return detail.getLiveDetailResult() == null ? null : detail.getLiveDetailResult().getTitle();
    }
}
