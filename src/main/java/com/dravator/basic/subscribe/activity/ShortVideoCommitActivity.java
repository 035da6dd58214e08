/*
 * Publishes a picked video as a paipai post in two steps run through the presenter. A commit tap
 * checks the title, disables the button, shows a loading dialog and starts the video upload. The
 * upload's url comes back through handleUploadPaiPaiUrl, which builds the create parameters from
 * the current title and text and asks the presenter to create the record. handleCreatALPaipai
 * closes the loading dialog and, on success, posts a PaiRefreshEvent and closes the screen, while
 * handleError hides the dialog, enables the button again and shows the message.
 */
package com.dravator.basic.subscribe.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.common.base.CommonResponse2;
import com.dravator.basic.core.base.BaseActivity;
import com.dravator.basic.dao.model.events.PaiRefreshEvent;
import com.dravator.basic.dao.model.params.alrecord.CreatALPaipaiParams;
import com.dravator.basic.dao.model.response.alrecord.CreatPaipaiResponse;
import com.dravator.basic.dao.model.response.alrecord.InputFileResponse;
import com.dravator.basic.dao.model.response.alrecord.MediaUploadResponse;
import com.dravator.basic.dao.model.response.subscribe.OSSConfigBean;
import com.dravator.basic.dao.presenter.alrecord.PublishPaipaiPresenter;
import com.dravator.basic.dao.wrapper.alrecord.PublishPaipaiWrapper;
import com.dravator.basic.subscribe.R;

import org.greenrobot.eventbus.EventBus;

import app.util.ImageLoader;
import app.util.ToastUtils2;
import app.widget.LoadingDialog;

/**
 * Commits a new paipai post ("/subscribe/shortVideoActivity", opened with the video picked in the
 * paipai list; extra bundle: FILE_PATH, FILE_DURATION, FILE_TYPE, FILE_SOURCE): the title and
 * text are typed, the video goes up in chunks to the upload host, and the post record is created
 * with its url; the paipai lists then load again and the screen closes. The post is published
 * later from one's own list.
 */
@Route(path = "/subscribe/shortVideoActivity")
public class ShortVideoCommitActivity extends BaseActivity<PublishPaipaiPresenter> implements PublishPaipaiWrapper.View {

    private EditText titleEdit, contentEdit;
    private View commitView;
    /**
     * Read from the FILE_PATH entry of the bundle extra; it stays null when the bundle is missing,
     * and it is both the cover image source and the file uploaded.
     */
    private String filePath;

    @Override
    public int getLayoutId2() {
        return R.layout.activity_short_video_commit;
    }

    @Override
    public void initData2() {
        floatWindowView.findViewById(R.id.left_btn).setOnClickListener(v -> finish());
        titleEdit = floatWindowView.findViewById(R.id.et_title);
        contentEdit = floatWindowView.findViewById(R.id.et_content);
        commitView = floatWindowView.findViewById(R.id.tv_commit);
        commitView.setOnClickListener(this::onCommitClick);
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            filePath = bundle.getString("FILE_PATH");
        }
        ImageView coverImage = floatWindowView.findViewById(R.id.iv_cover);
        ImageLoader.loadImage(0, this, coverImage, filePath, R.mipmap.ic_short_video_loading);
    }

    private void onCommitClick(View v) {
        // Only the title is required; the description may be empty.
        if (TextUtils.isEmpty(titleEdit.getText().toString().trim())) {
            ToastUtils2.show(getString(R.string.short_video_title_empty));
            return;
        }
        // The button stays disabled through both the upload and the create call, and only a failed
        // create or handleError enables it again.
        commitView.setEnabled(false);
        LoadingDialog.show(this, getString(R.string.string_uploading));
        presenter.uploadPaiPaiVideo(filePath);
    }

    /**
     * The upload reports from its own thread; the record is created from the main thread.
     */
    @Override
    public void handleUploadPaiPaiUrl(String url) {
        runOnUiThread(() -> {
            // Title and description are read when the url arrives, so any edits made during the
            // upload are what gets saved.
            CreatALPaipaiParams params = new CreatALPaipaiParams();
            params.setTitle(titleEdit.getText().toString().trim());
            params.setDescription(contentEdit.getText().toString().trim());
            params.setPlayUrl(url);
            presenter.creatALPaipai(params);
        });
    }

    @Override
    public void handleCreatALPaipai(CreatPaipaiResponse response) {
        LoadingDialog.dismiss();
        ToastUtils2.show(response.msg);
        if (response.isSuccess()) {
            // The event makes the paipai lists load again, so the new post shows up without a
            // manual refresh.
            EventBus.getDefault().post(new PaiRefreshEvent());
            finish();
        } else {
            commitView.setEnabled(true);
        }
    }

    @Override
    public void handleError(boolean isError, String requestLogic, int code, String msg) {
        // Errors are handled on the main thread as well, since they may come from the upload's
        // thread.
        runOnUiThread(() -> {
            LoadingDialog.dismiss();
            commitView.setEnabled(true);
            ToastUtils2.show(msg);
        });
    }

    @Override
    public void setPresenter(PublishPaipaiWrapper.Presenter presenter) {

    }

    @Override
    public void handleMediaUploadFile(InputFileResponse inputFileResponse) {

    }

    @Override
    public void handlePublishPaiPai(CommonResponse commonResponse) {

    }

    @Override
    public void handleOSSConfigResult(OSSConfigBean ossConfigBean) {

    }

    @Override
    public void handleMediaConfigResult(MediaUploadResponse mediaUploadResponse) {

    }

    @Override
    public void handleUploadShot(CommonResponse2 response) {

    }
}
