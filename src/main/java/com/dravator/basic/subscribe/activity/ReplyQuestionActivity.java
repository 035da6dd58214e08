package com.dravator.basic.subscribe.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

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
 * Replies to a question put to a media account ("/subscribe/ReplyQuestionActivity"; extras id, the
 * question, and mediaId): the text goes to the back end as a reply to that question, which then
 * lists it under the question; the screen closes once it is taken.
 */
@Route(path = "/subscribe/ReplyQuestionActivity")
public class ReplyQuestionActivity extends BaseActivity {

    private EditText replyEdit;
    private View submitView;

    @Override
    public int getLayoutId2() {
        return R.layout.activity_input_question;
    }

    @Override
    public void initData2() {
        replyEdit = findViewById(R.id.et_question);
        replyEdit.setHint(R.string.reply_question_hint);
        submitView = findViewById(R.id.tv_submit);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        submitView.setOnClickListener(this::onSubmitClick);
    }

    private void onSubmitClick(View v) {
        String content = replyEdit.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils2.show(getString(R.string.reply_question_hint));
            return;
        }
        submitView.setEnabled(false);
        HashMap<String, String> map = new BaseParam().getMapNotNull();
        map.put("mediaId", getIntent().getStringExtra("mediaId"));
        map.put("replyTo", getIntent().getStringExtra("id"));
        map.put("content", content);
        RetrofitManager.getInstance().create(LogicApi.class).createQuestion(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    ToastUtils2.show(result.msg);
                    if (result.isSuccess()) {
                        finish();
                    } else {
                        submitView.setEnabled(true);
                    }
                }, e -> {
                    submitView.setEnabled(true);
                    ToastUtils2.show(e.getMessage());
                });
    }
}
