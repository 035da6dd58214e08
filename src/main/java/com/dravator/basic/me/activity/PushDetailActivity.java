/*
 * Shows one push message's title, time and content. The message arrives as a Parcelable under
 * "PUSH_DETAIL". When it already carries content it is shown directly; otherwise only the title is
 * shown at first, and the full message is fetched by id through ApiService, whose answer fills all
 * three texts. In both paths the time shown is the timing value when isTiming is 1 and the
 * creation time otherwise.
 */
package com.dravator.basic.me.activity;

import android.view.View;
import android.widget.TextView;

import api.ApiService;

import io.reactivex.rxjava3.schedulers.Schedulers;

import app.config.RxLifecycleUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.core.base.BaseActivity;
import com.dravator.basic.dao.model.params.BaseParam;
import com.dravator.basic.dao.model.response.user.PushMessageDetail;
import com.dravator.basic.dao.model.response.user.PushMessageDetailResponse;
import com.dravator.basic.dao.model.response.user.PushMsgChildEntity;
import com.dravator.basic.me.R;

import java.util.HashMap;

import io.reactivex.rxjava3.core.Observer;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import io.reactivex.rxjava3.disposables.Disposable;

@Route(path = "/me/PushDetailActivity")
public class PushDetailActivity extends BaseActivity {

    public View backView;
    public TextView titleView;
    public TextView detailView;
    public TextView timeView;


    private void bindViews(View view) {
        titleView = view.findViewById(R.id.tv_title);
        timeView = view.findViewById(R.id.tv_time);
        detailView = view.findViewById(R.id.tv_detail);
        backView = view.findViewById(R.id.ib_back);
        // The back view is the only view given a listener, and its click goes through onClick,
        // which checks the id before finishing.
        backView.setOnClickListener(v -> onBackClick(v));
    }

    private void onBackClick(View view) {
        onClick(view);
    }


    private void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ib_back) { //返回
            finish();
        }
    }

    @Override
    public int getLayoutId2() {
        return R.layout.activity_push_detail;
    }

    @Override
    public void initData2() {
        bindViews(floatWindowView);
        PushMsgChildEntity pushMsgChildEntity = getIntent().getParcelableExtra("PUSH_DETAIL");
        // Without the extra, all texts stay empty and no request is made.
        if (pushMsgChildEntity != null) {
            if (pushMsgChildEntity.getTitle() != null) {
                titleView.setText(pushMsgChildEntity.getTitle());
            }
            // Null content triggers a network load by id; in that path the time is set only from
            // the response.
            if (pushMsgChildEntity.getContent() == null) {
                loadPushDetail(pushMsgChildEntity.getId());
            } else {
                if (pushMsgChildEntity.getIsTiming() == 1) {
                    if (pushMsgChildEntity.getTiming() != null) {
                        timeView.setText(pushMsgChildEntity.getTiming());
                    }
                } else {
                    if (pushMsgChildEntity.getCreatetime() != null) {
                        timeView.setText(pushMsgChildEntity.getCreatetime());
                    }
                }
                detailView.setText(pushMsgChildEntity.getContent());
            }
        }
    }

    public void loadPushDetail(String id) {
        // Builds the request map from BaseParam and adds the message id, runs the call on the IO
        // scheduler and delivers the result on the main thread; bindActivity ties the stream to
        // this activity's lifecycle.
        BaseParam params = new BaseParam();
        HashMap<String, String> map = params.getMap();
        map.put("id", id);
        RetrofitManager.getInstance().create(ApiService.class)
                .getPushDetail(map)
                .subscribeOn(Schedulers.io())
                .compose(RxLifecycleUtils.bindActivity(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<PushMessageDetailResponse>() {

                    @Override
                    public void onNext(PushMessageDetailResponse result) {
                        // Each field is applied only when present, so a response without a title
                        // keeps the title taken from the intent.
                        if (result.isSuccess()) {
                            PushMessageDetail mPushMessage = result.getData();
                            if (mPushMessage != null) {
                                if (detailView != null && mPushMessage.getContent() != null) {
                                    detailView.setText(mPushMessage.getContent());
                                }
                                if (titleView != null && mPushMessage.getTitle() != null) {
                                    titleView.setText(mPushMessage.getTitle());
                                }
                                if (timeView != null) {
                                    // Uses the same time rule as initData2: the timing value when
                                    // isTiming is 1, otherwise the creation time.
                                    if (mPushMessage.getIsTiming() == 1) {
                                        if (mPushMessage.getTiming() != null) {
                                            timeView.setText(mPushMessage.getTiming());
                                        }
                                    } else {
                                        if (mPushMessage.getCreatetime() != null) {
                                            timeView.setText(mPushMessage.getCreatetime());
                                        }
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only printed, so the screen keeps whatever was shown from the
                        // intent.
                        e.printStackTrace();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }
}
