/*
 * Lets the user pick one video and type a title, then uploads both as a multipart request. The
 * picked video is copied into the cache in onActivityResult so that publish has a File to attach.
 * publish will not send until that copy exists, shows a loading dialog during the upload, and
 * closes the screen only when the back end accepts the shot.
 */
package com.dravator.basic.me.shot;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dravator.basic.common.http.MultipartBodies;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.core.base.BaseActivity;
import com.dravator.basic.dao.model.params.BaseParam;
import com.dravator.basic.me.R;
import com.dravator.luck.picture.lib.PictureSelector;
import com.dravator.luck.picture.lib.config.PictureMimeType;
import com.dravator.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;

import app.util.ToastUtils2;
import app.widget.LoadingDialog;
import data.LogicApi;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Posting a shot (the shot list's camera button): a title and a video picked with the picture
 * picker, sent as one multipart request; the screen closes once the back end took it.
 */
public class CreateShotActivity extends BaseActivity {

    /**
     * Request code passed to the picker and matched in onActivityResult to recognise the picker's
     * result.
     */
    public static final int REQUEST_VIDEO = 188;

    public EditText titleEdit;
    public TextView videoText;
    /**
     * The cached copy of the picked video; it stays null until a copy succeeds, and publish checks
     * it.
     */
    public File video;

    public static void startAction(Activity activity) {
        activity.startActivity(new Intent(activity, CreateShotActivity.class));
    }

    @Override
    public int getLayoutId2() {
        return R.layout.activity_create_shot;
    }

    @Override
    public void initData2() {
        View view = floatWindowView;
        ImageButton back = view.findViewById(R.id.left_btn);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(v -> finish());
        ((TextView) view.findViewById(R.id.title_tv)).setText(R.string.me_shot_create);
        titleEdit = view.findViewById(R.id.et_title);
        videoText = view.findViewById(R.id.tv_video);
        // The picker is limited to one video, and its result comes back under REQUEST_VIDEO.
        videoText.setOnClickListener(v -> PictureSelector.create(this).openGallery(PictureMimeType.ofVideo()).maxSelectNum(1).forResult(REQUEST_VIDEO));
        view.findViewById(R.id.tv_publish).setOnClickListener(v -> publish());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_VIDEO && resultCode == RESULT_OK) {
            List<LocalMedia> picked = PictureSelector.obtainMultipleResult(data);
            // A failed copy leaves video null and resets the label to the pick prompt, so an
            // earlier file name does not stay on screen.
            if (!picked.isEmpty()) {
                video = copy(this, Uri.parse(picked.get(0).getPath()));
                videoText.setText(video == null ? getString(R.string.me_shot_pick) : video.getName());
            }
        }
    }

    /** The picked video as a file of the cache, to send. */
    private static File copy(Context context, Uri uri) {
        // The millisecond timestamp in the name gives each pick its own cache file.
        File out = new File(context.getCacheDir(), "shot_" + System.currentTimeMillis() + ".mp4");
        // A file scheme or a bare path is read directly from disk; any other scheme, such as
        // content, goes through the content resolver.
        try (InputStream in = "file".equals(uri.getScheme()) || uri.getScheme() == null
                ? new java.io.FileInputStream(uri.getPath()) : context.getContentResolver().openInputStream(uri);
             FileOutputStream fos = new FileOutputStream(out)) {
            byte[] buffer = new byte[8192];
            int n;
            while (in != null && (n = in.read(buffer)) > 0) {
                fos.write(buffer, 0, n);
            }
            return out;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public final void publish() {
        if (video == null) {
            ToastUtils2.show(getString(R.string.me_shot_no_video));
            return;
        }
        // The base parameters seed the form fields, and the title is sent trimmed, so a title of
        // only spaces is sent as an empty string.
        HashMap<String, String> fields = new BaseParam().getMapNotNull();
        fields.put("title", titleEdit.getText().toString().trim());
        HashMap<String, Object> files = new HashMap<>();
        // The video is attached under the part name "file".
        files.put("file", video);
        LoadingDialog.show(this, getString(R.string.me_shot_publish));
        RetrofitManager.getInstance().create(LogicApi.class).createShot(MultipartBodies.build(fields, files))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // Both callbacks dismiss the dialog, so it does not stay over the screen after
                    // any answer or error.
                    LoadingDialog.dismiss();
                    // A refused answer shows the back end's message and leaves the screen open for
                    // another try.
                    ToastUtils2.show(result.isSuccess() ? getString(R.string.me_shot_published) : result.msg);
                    if (result.isSuccess()) {
                        finish();
                    }
                }, e -> {
                    LoadingDialog.dismiss();
                    // An error without a message falls back to the publishing text.
                    ToastUtils2.show(TextUtils.isEmpty(e.getMessage()) ? getString(R.string.me_shot_publish) : e.getMessage());
                });
    }
}
