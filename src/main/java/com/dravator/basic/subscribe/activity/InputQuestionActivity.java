package com.dravator.basic.subscribe.activity;

import android.annotation.SuppressLint;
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
 * Asks a media account a question (the media home page's "ask" button): the text goes to the
 * back end, which adds it to the account's questions; the screen closes once it is taken.
 * Extras: mediaId, questionPrice (shown; an empty price is a free question), questionFrom.
 */
@Route(path = "/subscribe/InputQuestionActivity")
public class InputQuestionActivity extends BaseActivity {

    protected EditText questionEdit;
    private TextView submitView;
    /** What the empty text is refused with. */
    protected int inputHint = R.string.question_input_hint;
    private String mediaId;

    @Override
    public int getLayoutId2() {
        return R.layout.activity_input_question;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initData2() {
        mediaId = getIntent().getStringExtra("mediaId");
        String price = getIntent().getStringExtra("questionPrice");
        questionEdit = findViewById(R.id.et_question);
        submitView = findViewById(R.id.tv_submit);
        TextView priceView = findViewById(R.id.tv_price);
        if (!TextUtils.isEmpty(price)) {
            priceView.setText(getString(R.string.question_price, price));
        }
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        submitView.setOnClickListener(this::onSubmitClick);
    }

    private void onSubmitClick(View v) {
        String content = questionEdit.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils2.show(getString(inputHint));
            return;
        }
        submitView.setEnabled(false);
        HashMap<String, String> map = new BaseParam().getMapNotNull();
        map.put("mediaId", mediaId);
        map.put("content", content);
        putFields(map);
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

    /** Adds a subclass's own fields to the question sent. */
    protected void putFields(HashMap<String, String> map) {
    }
}
