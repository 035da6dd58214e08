/*
 * Opens the picture selector once, on first creation, limited to one MP4 video, and waits for its
 * result. A chosen video is turned into a bundle of file path, duration, type and source, and is
 * routed to the short video commit screen. Whatever the result, including a cancel or another
 * request code, the activity finishes right after handling it, so it never shows content of its
 * own.
 */
package com.dravator.basic.subscribe.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.luck.picture.lib.PictureSelector;
import com.dravator.luck.picture.lib.config.PictureConfig;
import com.dravator.luck.picture.lib.config.PictureMimeType;
import com.dravator.luck.picture.lib.entity.LocalMedia;
import com.dravator.luck.picture.lib.tools.PictureFileUtils;

import java.util.List;

/**
 * Picks the video of a new paipai post ("/subscribe/MediaChooseActivity"): opens the picture
 * selector on the videos and hands the one chosen to the short video commit screen
 * ("/subscribe/shortVideoActivity") as the paipai list does; closes when the pick is done or
 * cancelled.
 */
@Route(path = "/subscribe/MediaChooseActivity")
public class MediaChooseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The selector opens only when there is no saved state, so a re-created activity (after
        // rotation, for example) does not open a second picker while the first result is still
        // due.
        if (savedInstanceState == null) {
            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofVideo())
                    .selectionMode(PictureConfig.SINGLE)
                    .maxSelectNum(1)
                    .queryMimeTypeConditions(PictureMimeType.ofMP4())
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            if (!selectList.isEmpty()) {
                LocalMedia media = selectList.get(0);
                Bundle bundle = new Bundle();
                // A content-scheme path is resolved to a file path through PictureFileUtils before
                // it is passed on; any other path is passed as it is.
                bundle.putString("FILE_PATH", PictureMimeType.isContent(media.getPath())
                        ? PictureFileUtils.getPath(this, Uri.parse(media.getPath())) : media.getPath());
                bundle.putLong("FILE_DURATION", media.getDuration());
                bundle.putInt("FILE_TYPE", 2);
                bundle.putInt("FILE_SOURCE", 1);
                ARouter.getInstance().build("/subscribe/shortVideoActivity").withBundle("bundle", bundle).navigation(this);
            }
        }
        finish();
    }
}
