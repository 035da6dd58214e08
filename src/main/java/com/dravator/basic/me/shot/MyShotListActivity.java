/*
 * Shows the user's shots as a paged LRecyclerView list fetched from LogicApi.getMyShotList, with
 * pull-to-refresh and load-more. initData2 wires the views and the adapter, then calls load(1).
 * Refresh calls load(1), and load-more calls load(pageNum + 1). Each response reaches show on the
 * main thread. show passes the page's items to the adapter, copies pageNum from the response and
 * sets the empty layout's state. pageNum changes only when a page succeeds, so a failed load-more
 * asks for the same next page on the following try.
 */
package com.dravator.basic.me.shot;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.common.widget.EmptyLayout;
import com.dravator.basic.core.base.BaseActivity;
import com.dravator.basic.dao.model.params.shot.ListParams;
import com.dravator.basic.dao.model.response.shot.ShotBean;
import com.dravator.basic.dao.model.response.shot.ShotListResoponse;
import com.dravator.basic.me.R;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;

import adapter.BurstAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import data.LogicApi;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * The signed-in user's own shots (the shot list's lighthouse button), newest first, page by page;
 * a shot opens its detail.
 */
public class MyShotListActivity extends BaseActivity {

    public LRecyclerView recyclerView;
    public EmptyLayout emptyLayout;
    public BurstAdapter<Object> adapter;
    /**
     * Holds the page of the last successful load. It starts at 1 and is taken from each successful
     * response rather than counted up locally.
     */
    public int pageNum = 1;

    public static void startAction(Activity activity) {
        activity.startActivity(new Intent(activity, MyShotListActivity.class));
    }

    @Override
    public int getLayoutId2() {
        return R.layout.activity_my_shot_list;
    }

    @Override
    public void initData2() {
        // All views are looked up in floatWindowView, a field of the base activity, not through
        // the activity's own findViewById.
        View view = floatWindowView;
        ImageButton back = view.findViewById(R.id.left_btn);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(v -> finish());
        ((TextView) view.findViewById(R.id.title_tv)).setText(R.string.me_shot_mine);
        emptyLayout = view.findViewById(R.id.empty_view);
        recyclerView = view.findViewById(R.id.recyclerview);
        adapter = new BurstAdapter<>(this);
        adapter.setViewType(2);
        // Clicked items are cast to ShotBean, so only ShotBean items may be put into this adapter.
        adapter.setItemClickListener((position, item, v) -> ARouter.getInstance().build("/me/ShotDetailActivity")
                .withString("SHOT_ID", ((ShotBean) item).getId()).navigation());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new LRecyclerViewAdapter(adapter));
        recyclerView.setOnRefreshListener(() -> load(1));
        // Load-more asks for the page after the last loaded one. For example, after page 2
        // arrives, pageNum is 2 and this requests page 3.
        recyclerView.setOnLoadMoreListener(() -> load(pageNum + 1));
        // Shows the loading state until the first response, or the error, reaches show.
        emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        load(1);
    }

    public final void load(int page) {
        ListParams params = new ListParams();
        params.pageNum = page;
        // The request runs on the IO scheduler, and its result is observed on the main thread
        // because show touches views. Errors are routed to show(null), so a failed call and a bad
        // response take the same path.
        RetrofitManager.getInstance().create(LogicApi.class).getMyShotList(params.getMapNotNull())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::show, e -> show(null));
    }

    private void show(ShotListResoponse response) {
        // For a null or unsuccessful response, or one with no list, pageNum and the items stay as
        // they were. The refresh or load-more indicator is still stopped. The error view appears
        // only when nothing was loaded before, so a failed load-more keeps the existing rows on
        // screen.
        if (response == null || !response.isSuccess() || response.getList() == null) {
            recyclerView.refreshComplete(10);
            emptyLayout.setErrorType(adapter.getItems().isEmpty() ? EmptyLayout.NETWORK_ERROR : EmptyLayout.HIDE_LAYOUT);
            return;
        }
        // Takes the page number the server reports, not the page that was requested.
        pageNum = response.getPageNum();
        // The adapter receives a copy of the response list. The first argument is true only for
        // page 1, which is how a refresh is told apart from a later page.
        adapter.setItems(pageNum == 1, new ArrayList<>(response.getList()));
        recyclerView.refreshComplete(10);
        // Load-more stops once the current page reaches the total. For example, pageNum 3 with
        // pages 3 gives no more. pages 0 also stops it, since 1 >= 0.
        recyclerView.setNoMore(pageNum >= response.getPages());
        // An empty result from a successful load sets type 9 on the empty layout, unlike the
        // NETWORK_ERROR used for failed loads.
        emptyLayout.setErrorType(adapter.getItems().isEmpty() ? 9 : EmptyLayout.HIDE_LAYOUT);
    }
}
