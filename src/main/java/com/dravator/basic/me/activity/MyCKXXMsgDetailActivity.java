/*
 * Shows one translator message fetched by its id. parseIntentExtras reads the "id" extra, and
 * initData then calls loadDetail, which adds that id to BaseParam's map and calls the translator
 * message detail endpoint on the IO scheduler. The reply is observed on the main thread and bound
 * to this activity through RxLifecycleUtils. A successful, non-null result fills the content, time
 * and title views, taking the title from getStatusText, and shows a theme-coloured check link only
 * when the message carries a URL. Errors and unsuccessful responses leave the views as they were.
 */
package com.dravator.basic.me.activity;

import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.utils.TextUtils;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.core.base.BaseTitleActivity;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.params.BaseParam;
import com.dravator.basic.dao.model.response.user.TranslatorMsgDetailBean;
import com.dravator.basic.dao.model.response.user.TranslatorMsgDetailResponse;
import com.dravator.basic.me.R;
import com.dravator.basic.me.databinding.ActivityMyCkxxMsgDetailBinding;

import api.ApiService;

import app.config.RxLifecycleUtils;
import app.util2.RouteNavigator;

import io.reactivex.rxjava3.core.Observer;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.HashMap;

@Route(path = "/me/MyCKXXMsgDetailActivity")
public class MyCKXXMsgDetailActivity extends BaseTitleActivity<ActivityMyCkxxMsgDetailBinding> {
    /**
     * Stays null when extras are absent or have no "id" key, and loadDetail puts that value into
     * the request map as it is.
     */
    public String messageId;
    /**
     * Set only when a successful response arrives. onCheckClick reads its URL, and tvCheck gets
     * that click listener only after this field has been assigned.
     */
    public TranslatorMsgDetailBean detail;

    @Override
    public boolean parseIntentExtras(Bundle extras) {
        if (extras != null) {
            messageId = extras.getString("id");
        }
        // The base implementation's result is returned unchanged after the id has been read.
        return super.parseIntentExtras(extras);
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        titleBar.setLeftButton(0, R.drawable.ic_back_black, this::onBackClicked);
        titleBar.setTitle(R.string.me_my_msg);
        dividerView.setVisibility(View.GONE);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        loadDetail();
    }

    public final void loadDetail() {
        // Starts from BaseParam's common parameters and adds the message id under the "id" key.
        HashMap<String, String> map = new BaseParam().getMap();
        map.put("id", messageId);
        RetrofitManager.getInstance().create(ApiService.class)
                .getTranslatorMessageDetail(map)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindActivity(MyCKXXMsgDetailActivity.this))
                .subscribe(new Observer<TranslatorMsgDetailResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(TranslatorMsgDetailResponse response) {
                        // Both checks must pass, otherwise the views keep whatever the layout set.
                        if (response.isSuccess() && response.getObj() != null) {
                            detail = response.getObj();
                            viewBinding.tvContent.setText(detail.getContent());
                            viewBinding.tvTime.setText(detail.getCreateTime());
                            // sourceType is mapped to a title by getStatusText; for example, 23
                            // returns the case-23 string, and an unlisted code such as 30 returns
                            // an empty title.
                            viewBinding.tvTitle.setText(getStatusText(detail.getSourceType()));
                            // A null or empty URL leaves tvCheck with its layout visibility and no
                            // click listener.
                            if (!TextUtils.isEmpty(detail.getUrl())) {
                                viewBinding.tvCheck.setVisibility(View.VISIBLE);
                                viewBinding.tvCheck.setTextColor(AppThemeInstance.getInstance().getThemeColor());
                                viewBinding.tvCheck.setOnClickListener(this::onCheckClick);
                            }
                        }
                    }

                    public final void onCheckClick(View view) {
                        // Opens the detail's URL through RouteNavigator, using the base activity's
                        // context field.
                        RouteNavigator.openWebUrlSimple(context, detail.getUrl());
                    }

                    // Failures are swallowed, so the screen keeps its initial content.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 根据消息来源类型获取标题
     */
    public final String getStatusText(int status) {
        // Codes come in two groups, 11–12 and 21–25, and each code maps to a fixed title string;
        // any other code gives an empty string.
        switch (status) {
            case 11:
                return "注册译员成功";
            case 12:
                return "注册译员失败";
            case 21:
                return "任务分发";
            case 22:
                return "任务未通过";
            case 23:
                return "任务已通过";
            case 24:
                return "任务即将到期提醒";
            case 25:
                return "任务回收";
            default:
                return "";
        }
    }

    private void onBackClicked(View view) {
        finish();
    }
}
