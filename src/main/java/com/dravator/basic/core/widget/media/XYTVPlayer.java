/*
 * A player built on layout_tv_player whose voice icon toggles mute. The mute flag lives in the
 * VideoPlayerManager instance rather than in this view. toggleVoice flips that flag and swaps the
 * icon to match, and hideProgressBar hides progressView entirely.
 */
package com.dravator.basic.core.widget.media;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import app.video.VideoPlayerManager;

public class XYTVPlayer extends XYVideoPlayer {
    @Override
    public void toggleVoice(ImageView ivVoice) {
        // When muted, shows the voice icon and unmutes; otherwise shows the mute icon and mutes,
        // so the icon matches the new state.
        if (VideoPlayerManager.getInstance().isMute()) {
            ivVoice.setImageResource(com.dravator.basic.core.R.mipmap.ic_voice_white);
            VideoPlayerManager.getInstance().setMute(false);
        } else {
            ivVoice.setImageResource(com.dravator.basic.core.R.mipmap.ic_mute_white);
            VideoPlayerManager.getInstance().setMute(true);

        }
    }

    public XYTVPlayer(Context context) {
        super(context);
    }

    public XYTVPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    public void init(Context context) {
        super.init(context);
        // The listener passes the voice icon itself to toggleVoice, whatever view was clicked.
        getVoiceIcon().setOnClickListener( v -> onVoiceIconClick(v) );

    }

    @Override
    public int getLayoutId() {
        return com.dravator.basic.core.R.layout.layout_tv_player;
    }


    @Override
    public String getPlayUrl() {
        // Returns the URL as it was given, unchanged.
        return mOriginUrl;
    }

    private void onVoiceIconClick(View view) {
            toggleVoice( getVoiceIcon() );
    }

    @Override
    public void hideProgressBar(){
        progressView.setVisibility( GONE );
    }


}
