/*
 * Sends one private letter to a media account, or a reply when the replyId extra is set. The send
 * button is disabled while the request runs and enabled again on any failure, so a tap cannot
 * start a second request while one is pending. On success the result's message is shown and the
 * screen finishes.
 */
package com.dravator.basic.subscribe.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.core.base.BaseActivity;
import com.dravator.basic.dao.model.params.BaseParam;
import com.dravator.basic.subscribe.R;

import java.util.HashMap;

import app.util.ToastUtils2;
import data.LogicApi;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Writes a private letter to a media account (type 211, from its home page), or a reply to a
 * letter (extra replyId): the text goes to the back end and the screen closes once it is taken.
 */
@Route(path = "/subscribe/SendAndReplyMsgActivity")
public class SendAndReplyMsgActivity extends BaseActivity {

    private EditText messageEdit;
    private TextView sendView;
    private String mediaId;
    /**
     * Null or empty when the screen is opened to write a new letter rather than a reply.
     */
    private String replyId;

    @Override
    public int getLayoutId2() {
        return R.layout.activity_send_and_reply_msg;
    }

    @Override
    public void initData2() {
        mediaId = getIntent().getStringExtra("mediaId");
        replyId = getIntent().getStringExtra("replyId");
        messageEdit = findViewById(R.id.et_msg);
        sendView = findViewById(R.id.tv_send);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        sendView.setOnClickListener(this::onSendClick);
    }

    private void onSendClick(View v) {
        String content = messageEdit.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils2.show(getString(R.string.letter_input_hint));
            return;
        }
        // Disabled before the request, so repeated taps cannot send the same text twice while the
        // first request is pending.
        sendView.setEnabled(false);
        HashMap<String, String> map = new BaseParam().getMapNotNull();
        map.put("mediaId", mediaId);
        map.put("content", content);
        // replyTo is added only for a non-empty replyId, so a new letter carries no replyTo field
        // at all.
        if (!TextUtils.isEmpty(replyId)) {
            map.put("replyTo", replyId);
        }
        RetrofitManager.getInstance().create(LogicApi.class).createMessage(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // The server's message is shown for both successful and failed results.
                    ToastUtils2.show(result.msg);
                    if (result.isSuccess()) {
                        finish();
                    } else {
                        sendView.setEnabled(true);
                    }
                }, e -> {
                    sendView.setEnabled(true);
                    ToastUtils2.show(e.getMessage());
                });
    }
}
