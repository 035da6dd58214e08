/*
 * Shows a letter thread and lets the user reply to it. initData2 wires the views, builds the
 * adapter and calls loadThread, which asks the back end for the letter by its id and passes the
 * returned list to the adapter. A send posts the typed text to the account's messages with replyTo
 * set to this letter's id. On success it clears the box and loads the thread again, so the new
 * reply appears from the server's list rather than being added locally.
 */
package com.dravator.basic.subscribe.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.core.base.BaseActivity;
import com.dravator.basic.dao.model.params.BaseParam;
import com.dravator.basic.subscribe.R;

import java.util.HashMap;

import adapter.LeaveMessageAdapter;
import app.util.ToastUtils2;
import data.LogicApi;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * A private letter to a media account with the replies to it (opened from the account's letter
 * list), and a box to reply in the same thread. Extras: id (the letter), mediaId.
 */
@Route(path = "/subscribe/PrivateLettersDetailActivity")
public class PrivateLettersDetailActivity extends BaseActivity {

    /**
     * Holds the thread's rows; each successful load passes the whole returned list to it.
     */
    private LeaveMessageAdapter adapter;
    private EditText replyEdit;
    /**
     * The letter's id; it keys both the detail request and the replyTo of every reply sent from
     * this screen.
     */
    private String letterId;
    private String mediaId;

    @Override
    public int getLayoutId2() {
        return R.layout.activity_private_letters_detail;
    }

    @Override
    public void initData2() {
        letterId = getIntent().getStringExtra("id");
        mediaId = getIntent().getStringExtra("mediaId");
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        replyEdit = findViewById(R.id.et_msg);
        findViewById(R.id.tv_send).setOnClickListener(this::onSendClick);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new LeaveMessageAdapter(this);
        recyclerView.setAdapter(adapter);
        // The adapter must be set before this call, because the load's success path writes into
        // it.
        loadThread();
    }

    private void loadThread() {
        HashMap<String, String> map = new BaseParam().getMapNotNull();
        map.put("id", letterId);
        RetrofitManager.getInstance().create(LogicApi.class).getMessageDetail(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (result.isSuccess()) {
                        adapter.setItems(true, result.getList());
                    } else {
                        // A failed result only shows its message; the list keeps what it already
                        // had.
                        ToastUtils2.show(result.msg);
                    }
                }, e -> ToastUtils2.show(e.getMessage()));
    }

    private void onSendClick(View v) {
        String content = replyEdit.getText().toString().trim();
        // Text that is empty after trimming, such as only spaces, is refused with a hint and
        // nothing is sent.
        if (TextUtils.isEmpty(content)) {
            ToastUtils2.show(getString(R.string.letter_input_hint));
            return;
        }
        HashMap<String, String> map = new BaseParam().getMapNotNull();
        map.put("mediaId", mediaId);
        map.put("content", content);
        map.put("replyTo", letterId);
        RetrofitManager.getInstance().create(LogicApi.class).createMessage(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    ToastUtils2.show(result.msg);
                    if (result.isSuccess()) {
                        replyEdit.setText("");
                        loadThread();
                    }
                }, e -> ToastUtils2.show(e.getMessage()));
    }
}
