/*
 * Loads a question and its replies by the id extra and lists them, with an empty layout that shows
 * loading, nothing, or an error state. The layout starts in the loading state, is hidden once a
 * successful result with a list arrives, and switches to an error state otherwise.
 */
package com.dravator.basic.subscribe.activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.common.widget.EmptyLayout;
import com.dravator.basic.core.base.BaseActivity;
import com.dravator.basic.dao.model.params.BaseParam;
import com.dravator.basic.subscribe.R;

import java.util.HashMap;

import app.util.ToastUtils2;
import data.LogicApi;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import subscribe.adapter.QuestionDetailAdapter;

/**
 * A question put to a media account, with the account's replies (opened from the account's
 * question list). Extras: id (the question), mediaId, media_position, questionFrom.
 */
@Route(path = "/subscribe/QuestionDetailActivity")
public class QuestionDetailActivity extends BaseActivity {

    private QuestionDetailAdapter adapter;
    private EmptyLayout emptyLayout;

    @Override
    public int getLayoutId2() {
        return R.layout.activity_question_detail;
    }

    @Override
    public void initData2() {
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        emptyLayout = findViewById(R.id.empty_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new QuestionDetailAdapter(this);
        recyclerView.setAdapter(adapter);
        // The loading state is set before the request, so the screen shows progress until one of
        // the callbacks replaces it.
        emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        HashMap<String, String> map = new BaseParam().getMapNotNull();
        map.put("id", getIntent().getStringExtra("id"));
        RetrofitManager.getInstance().create(LogicApi.class).getQuestionDetail(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // A success with a null list is treated like a failure, so this call never
                    // hands null to the adapter.
                    if (result.isSuccess() && result.getList() != null) {
                        emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                        adapter.setItems(true, result.getList());
                    } else {
                        // A failed or list-less result sets error type 9 and shows the server's
                        // message; a thrown error sets the network error state without any
                        // message.
                        emptyLayout.setErrorType(9);
                        ToastUtils2.show(result.msg);
                    }
                }, e -> emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR));
    }
}
