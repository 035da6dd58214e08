package com.dravator.basic.me.activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravator.basic.core.base.BaseActivity;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.me.R;

import adapter.NewsItemAdapter;
import app.config.ReadHistory;
import app.util2.RouteNavigator;

/**
 * Reading history ("/me/HistoryActivity"): the items of ReadHistory, newest first as it keeps
 * them; a row opens the item again.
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
        adapter.setOnItemClickListener((a, view, position) -> RouteNavigator.openNewsItem(this, (NewsItemBean) a.getItem(position)));
        recyclerView.setAdapter(adapter);
        floatWindowView.findViewById(R.id.empty_tv).setVisibility(adapter.getItems().isEmpty() ? android.view.View.VISIBLE : android.view.View.GONE);
    }
}
