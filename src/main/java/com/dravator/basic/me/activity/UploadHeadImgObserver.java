/*
 * Receives the temporary head-image upload made while content audit is enabled and sends its URL
 * to the content scanner. It keeps the activity and the upload params, so UploadHeadImgCallback
 * can reach the UI thread and the presenter to finish or abort the real upload.
 */
package com.dravator.basic.me.activity;

import com.dravator.basic.dao.model.params.user.UploadHeadImgParams;
import com.dravator.basic.dao.model.response.user.UploadHeadImgResult;

import app.data.CacheRepository;
import app.util.AppContextHolder;
import app.config.ContentScanner;
import app.util.ToastUtils2;
import app.widget.LoadingDialog;

import io.reactivex.rxjava3.core.Observer;

import io.reactivex.rxjava3.disposables.Disposable;

/**
 * First audit stage for a head image: after the temporary upload, it scans the returned URL.
 * A failed upload closes the loading dialog with a message.
 */
class UploadHeadImgObserver implements Observer<UploadHeadImgResult> {

    final ModifyInfoActivity activity;
    final UploadHeadImgParams params;

    UploadHeadImgObserver(ModifyInfoActivity activity, UploadHeadImgParams params) {
        this.activity = activity;
        this.params = params;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(UploadHeadImgResult result) {
        // Scans with the cached token. The later outcome arrives in UploadHeadImgCallback.
        ContentScanner.scanImage(
                new CacheRepository(AppContextHolder.getContext()).getCachedAliToken(),
                result.getUrl(),
                new UploadHeadImgCallback(this));
    }

    @Override
    public void onError(Throwable e) {
        // Closing the loading dialog here matters, because nothing else dismisses it when the
        // temporary upload fails.
        e.printStackTrace();
        LoadingDialog.dismiss();
        ToastUtils2.showMessage("头像上传失败，请稍后再试！");
    }

    @Override
    public void onComplete() {
    }

}
