package com.dravator.basic.core.widget.media;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

/**
 * Full-screen detail of a fly card's video ("url" extra). The player comes in through the shared
 * element "view" and keeps playing; going back returns RESULT_OK so the card takes the player back.
 */
public class SwitchDetailActivity extends AppCompatActivity {

    private SwitchVideo player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        player = new SwitchVideo(this);
        player.setTransitionName("view");
        setContentView(player);
        String url = getIntent().getStringExtra("url");
        if (GSYVideoManager.instance().getCurrent() != null && GSYVideoManager.instance().isPlaying()) {
            GSYVideoManager.instance().setListener(player);
        } else {
            player.setUp(url, true, "");
            player.startPlayLogic();
        }
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        supportFinishAfterTransition();
    }
}
