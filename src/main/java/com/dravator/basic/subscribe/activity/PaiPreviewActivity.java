package com.dravator.basic.subscribe.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravator.basic.subscribe.R;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import app.util.ImageLoader;

/**
 * Preview of a paipai post's video ("/subscribe/PaiPreviewActivity", the cover of the publish
 * screen, with the extras videoPath and coverPath): the cover shows until the video plays, and the
 * player's back button closes the screen.
 */
@Route(path = "/subscribe/PaiPreviewActivity")
public class PaiPreviewActivity extends AppCompatActivity {

    private StandardGSYVideoPlayer player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        player = new StandardGSYVideoPlayer(this);
        setContentView(player);
        ImageView cover = new ImageView(this);
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoader.loadImage(0, this, cover, getIntent().getStringExtra("coverPath"), R.mipmap.ic_short_video_loading);
        player.setThumbImageView(cover);
        player.getBackButton().setVisibility(View.VISIBLE);
        player.getBackButton().setOnClickListener(v -> finish());
        player.setUp(getIntent().getStringExtra("videoPath"), true, "");
        player.startPlayLogic();
    }

    @Override
    protected void onPause() {
        super.onPause();
        player.onVideoPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GSYVideoManager.releaseAllVideos();
    }
}
