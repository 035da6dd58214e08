package com.dravator.basic.me.activity;

import app.util.ToastUtils2;
import app.widget.LoadingDialog;

import com.dravator.basic.dao.model.params.user.UploadHeadImgParams;
import com.dravator.basic.dao.presenter.user.ModifyUserInfoPresenter;

import app.config.ResultListener;

/**
 * Scanner result for a head image. onViolation and onError close the loading dialog with a message.
 * onPass runs the real upload on the UI thread with the saved params.
 */
class UploadHeadImgCallback implements ResultListener {

    final UploadHeadImgObserver observer;

    UploadHeadImgCallback(UploadHeadImgObserver observer) {
        this.observer = observer;
    }

    private static void showUploadError(String msg) {
        LoadingDialog.dismiss();
        ToastUtils2.showMessage(msg);
    }

    private static void showImageIllegalError() {
        LoadingDialog.dismiss();
        ToastUtils2.showMessage("图片违规，请更换后再试！");
    }

    @Override
    public void onViolation(String words, String recommend) {
        observer.activity.runOnUiThread(UploadHeadImgCallback::showImageIllegalError);
    }

    @Override
    public void onError(String msg, String detail) {
        observer.activity.runOnUiThread(() -> showUploadError(msg));
    }

    @Override
    public void onPass(String recommend) {
        observer.activity.runOnUiThread(() -> uploadHeadImg(observer.params));
    }

    public final void uploadHeadImg(UploadHeadImgParams params) {
        ((ModifyUserInfoPresenter) ModifyInfoActivity.getActivityPresenter(observer.activity)).uploadHeadImg(params);
    }

}
