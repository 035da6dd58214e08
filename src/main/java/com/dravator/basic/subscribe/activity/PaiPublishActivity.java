/*
 * Shows a PAIPAI item passed in the intent (title, cover and description) and lets the user
 * publish it. Tapping save shows a loading dialog and asks the presenter to publish the item by
 * its id. Success arrives in handlePublishPaiPai, which closes the dialog, shows the server
 * message, posts a PublishSuccessEvent with the same id and finishes. Tapping the cover opens a
 * preview with the video and cover paths; of the presenter callbacks, only the error and publish
 * ones act here.
 */
package com.dravator.basic.subscribe.activity;

import app.util.ImageLoader;
import app.util.ToastUtils2;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import app.widget.LoadingDialog;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.common.base.CommonResponse2;
import com.dravator.basic.core.base.BaseActivity;
import com.dravator.basic.dao.logic.record.PublishPaiPaiLogic;
import com.dravator.basic.dao.model.events.PublishSuccessEvent;
import com.dravator.basic.dao.model.params.alrecord.PublishPaipaiParams;
import com.dravator.basic.dao.model.response.alrecord.CreatPaipaiResponse;
import com.dravator.basic.dao.model.response.alrecord.InputFileResponse;
import com.dravator.basic.dao.model.response.alrecord.MediaUploadResponse;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.subscribe.MediaBean;
import com.dravator.basic.dao.model.response.subscribe.OSSConfigBean;
import com.dravator.basic.dao.presenter.alrecord.PublishPaipaiPresenter;
import com.dravator.basic.dao.wrapper.alrecord.PublishPaipaiWrapper;
import com.dravator.basic.subscribe.R;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/subscribe/PaiPublishActivity")
public class PaiPublishActivity extends BaseActivity<PublishPaipaiPresenter> implements PublishPaipaiWrapper.View {

    private TextView pusTitleView, contentView, pageTitleView;
    private ImageView coverImage;
    private View leftBtnView, coverView, saveView;
    private ImageButton backButton;
    /**
     * Set only when the intent carries the item.
     */
    private String coverPath, videoPath;
    /**
     * The save click and the publish-success callback both read this without a null check, so both
     * assume the intent extra was present.
     */
    private NewsItemBean newsItem;

    @Override
    public int getLayoutId2() {
        return R.layout.activity_pai_publish;
    }

    @Override
    public void initData2() {
        bindViews(floatWindowView);
        backButton.setVisibility(View.VISIBLE);
        pageTitleView.setText(getString(R.string.string_uploading));
        // The extra is checked before it is read, so a missing item leaves these fields null
        // instead of failing here.
        if (getIntent() != null && getIntent().getParcelableExtra("PaiPublishActivity_tag") != null) {
            newsItem = getIntent().getParcelableExtra("PaiPublishActivity_tag");
            MediaBean mediaBean = newsItem.getMediaBean();
            // The small cover is used when it is non-empty and the full cover otherwise; the image
            // load below repeats the same choice.
            coverPath = TextUtils.isEmpty(mediaBean.getCoverImg_s()) ? mediaBean.getCoverImg() : mediaBean.getCoverImg_s();
            videoPath = mediaBean.getPlayUrl();
            pusTitleView.setText(mediaBean.getTitle());
            // The loading placeholder is passed to ImageLoader along with the cover path.
            ImageLoader.load(0, coverImage.getContext(), coverImage,
                    TextUtils.isEmpty(mediaBean.getCoverImg_s()) ? mediaBean.getCoverImg() : mediaBean.getCoverImg_s(), R.mipmap.ic_short_video_loading);
            contentView.setText(mediaBean.getDescription());
        }
    }

    /**
     * All three click handlers delegate to handleClick, which dispatches on the view id.
     */
    private void onBackClick(View v) {
        handleClick(v);
    }

    private void onSaveClick(View v) {
        handleClick(v);

    }

    private void onCoverClick(View v) {
        handleClick(v);

    }

    private void handleClick(View v) {
        if (v.getId() == R.id.left_btn) {
            finish();
        } else if (R.id.tv_save == v.getId()) {
            // The dialog stays open until handlePublishPaiPai or handleError dismisses it.
            LoadingDialog.show(this, getString(R.string.publishing));
            PublishPaipaiParams publishPaipaiParams = new PublishPaipaiParams();
            // Only the item id is sent; the title and description shown on screen are not part of
            // the request.
            publishPaipaiParams.setId(newsItem.getMediaBean().getId());
            presenter.publishPaiPai(publishPaipaiParams);
        } else if (R.id.iv_pus_cover == v.getId()) {
            ARouter.getInstance()
                    .build("/subscribe/PaiPreviewActivity")
                    .withString("videoPath", videoPath)
                    .withString("coverPath", coverPath)
                    .navigation(PaiPublishActivity.this);
        }
    }

    @Override
    public void setPresenter(PublishPaipaiWrapper.Presenter presenter) {

    }

    /**
     * Acts only when msg equals PublishPaiPaiLogic's class name: it then shows logicTag as a toast
     * and closes the dialog. Other errors leave the dialog open.
     */
    @Override
    public void handleError(boolean isError, String msg, int eventCode, String logicTag) {
        if (PublishPaiPaiLogic.class.getName().equals(msg)) {
            ToastUtils2.show(logicTag);
            LoadingDialog.dismiss();
        }
    }

    @Override
    public void handleMediaUploadFile(InputFileResponse uploadFile) {

    }

    @Override
    public void handleMediaConfigResult(MediaUploadResponse mediaUploadResponse) {

    }

    @Override
    public void handleUploadShot(CommonResponse2 httpResult) {

    }

    @Override
    public void handleOSSConfigResult(OSSConfigBean ossConfigBean) {

    }

    @Override
    public void handleCreatALPaipai(CreatPaipaiResponse creatPaipaiResponse) {

    }

    /**
     * Order: dismiss the dialog, show the toast, notify listeners with the published id, then
     * close the screen.
     */
    @Override
    public void handlePublishPaiPai(CommonResponse httpResult) {
        LoadingDialog.dismiss();
        ToastUtils2.show(httpResult.msg);
        EventBus.getDefault().post(new PublishSuccessEvent(newsItem.getMediaBean().getId()));
        finish();
    }

    private void bindViews(View view) {
        // backButton and leftBtnView are the same left_btn view, and so are coverImage and
        // coverView; one reference is used for display, the other for the listener.
        backButton = view.findViewById(R.id.left_btn);
        pageTitleView = view.findViewById(R.id.title_tv);
        pusTitleView = view.findViewById(R.id.tv_pus_title);
        coverImage = view.findViewById(R.id.iv_pus_cover);
        contentView = view.findViewById(R.id.tv_pus_content);
        leftBtnView = view.findViewById(R.id.left_btn);
        saveView = view.findViewById(R.id.tv_save);
        coverView = view.findViewById(R.id.iv_pus_cover);

        leftBtnView.setOnClickListener(this::onBackClick);
        saveView.setOnClickListener(this::onSaveClick);
        coverView.setOnClickListener(this::onCoverClick);
    }
}
