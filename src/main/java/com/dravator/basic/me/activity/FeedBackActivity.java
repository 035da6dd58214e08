/*
 * initData2 wires the back, picker and submit buttons. Each picker result replaces imagePaths and
 * updates the count text. submit checks the text and turns FeedBackParams' map into text parts. It
 * adds each image as a file part and runs DataApi.execute on an IO thread through
 * Observable.fromCallable. The reply is handled on the main thread by onSubmitted.
 */
package com.dravator.basic.me.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.core.base.BaseActivity;
import com.dravator.basic.dao.model.params.user.FeedBackParams;
import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.me.R;
import com.dravator.luck.picture.lib.PictureSelector;
import com.dravator.luck.picture.lib.config.PictureMimeType;
import com.dravator.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import api.ApiService;
import app.util.ToastUtils2;
import data.DataApi;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Writing a feedback ("/me/FeedBackActivity"): its text and up to three pictures from the picker,
 * sent as one multipart request; on success the screen ends with RESULT_OK so the list reloads.
 */
@Route(path = "/me/FeedBackActivity")
public class FeedBackActivity extends BaseActivity {

    /**
     * Passed to the picker's forResult and matched in onActivityResult.
     */
    public static final int REQUEST_PICK_IMAGES = 188;

    public EditText contentEt;
    public TextView imageCountTv;
    /**
     * Replaced as a whole on each pick, so it holds only the latest selection.
     */
    public final List<String> imagePaths = new ArrayList<>();

    @Override
    public int getLayoutId2() {
        return R.layout.activity_feedback;
    }

    @Override
    public void initData2() {
        contentEt = floatWindowView.findViewById(R.id.et_content);
        imageCountTv = floatWindowView.findViewById(R.id.tv_image_count);
        floatWindowView.findViewById(R.id.left_back_iv).setOnClickListener(v -> finish());
        // The picker returns its selection to this activity's onActivityResult under
        // REQUEST_PICK_IMAGES.
        floatWindowView.findViewById(R.id.tv_add_image).setOnClickListener(v -> PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(3)
                .forResult(REQUEST_PICK_IMAGES));
        floatWindowView.findViewById(R.id.btn_submit).setOnClickListener(v -> submit());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK_IMAGES && resultCode == RESULT_OK) {
            // Clearing makes a new pick replace the previous one rather than add to it. This keeps
            // the total within the three the picker allows.
            imagePaths.clear();
            for (LocalMedia media : PictureSelector.obtainMultipleResult(data)) {
                // Uses the compressed path when it is non-empty, and the original path otherwise.
                imagePaths.add(TextUtils.isEmpty(media.getCompressPath()) ? media.getPath() : media.getCompressPath());
            }
            imageCountTv.setText(getString(R.string.me_feedback_image_count, imagePaths.size()));
        }
    }

    public final void submit() {
        String content = contentEt.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils2.show(getString(R.string.me_feedback_empty));
            return;
        }
        FeedBackParams params = new FeedBackParams();
        params.setType(1);
        params.setContent(content);
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // Null values are left out; every other entry becomes a plain text part.
        for (Map.Entry<String, String> field : params.getMap().entrySet()) {
            if (field.getValue() != null) {
                body.addFormDataPart(field.getKey(), field.getValue());
            }
        }
        for (int i = 0; i < imagePaths.size(); i++) {
            File file = new File(imagePaths.get(i));
            // Parts are keyed file0, file1 and so on. The file's contents are read when the body
            // is written, which happens on the IO thread during the call.
            body.addFormDataPart("file" + i, file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
        }
        // The call runs on the IO scheduler. Any error thrown there, including the null result
        // that fromCallable rejects, ends in the same network-error toast.
        Observable.fromCallable(() -> DataApi.execute(RetrofitManager.getInstance().create(ApiService.class).submitFeedbackBody(body.build())))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSubmitted, e -> ToastUtils2.show(getString(R.string.me_network_error)));
    }

    private void onSubmitted(CommonResponse response) {
        // On failure the server message is shown and the screen stays open, so the text can be
        // sent again.
        if (response.isSuccess()) {
            ToastUtils2.show(getString(R.string.me_feedback_success));
            setResult(RESULT_OK);
            finish();
        } else {
            ToastUtils2.show(response.msg);
        }
    }
}
