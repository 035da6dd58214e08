/*
 * Stand-in for GSYVideoPlayer (com.shuyu:gsyVideoPlayer-java / io.github.carguo:gsyvideoplayer-java, not
 * served by Maven Central or any registry here: checked, neither group has versions): only the members the
 * app calls. Playback is done by android.media.MediaPlayer (GSYVideoManager), shown on a TextureView.
 */
package com.shuyu.gsyvideoplayer;

import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;
import android.view.Surface;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoViewBridge;

/**
 * The one player of the app: a MediaPlayer and the view it plays for (its listener).
 */
public class GSYVideoManager implements GSYVideoViewBridge {

    private static final GSYVideoManager INSTANCE = new GSYVideoManager();

    private GSYVideoView current;
    private MediaPlayer player;
    private Surface surface;
    private boolean prepared;
    private int buffered;
    private int videoWidth;
    private int videoHeight;
    private boolean needMute;
    private String playTag = "";

    public static GSYVideoManager instance() {
        return INSTANCE;
    }

    /** Makes view the one that plays; the view that played before is released. */
    public void setCurrent(GSYVideoView view) {
        if (current != null && current != view) {
            GSYVideoView old = current;
            current = null;
            old.release();
            old.onCompletion();
        }
        current = view;
    }

    /** Hands the playing player to another view (full screen and back) without stopping it. */
    public void setListener(GSYVideoView view) {
        current = view;
    }

    public GSYVideoView getCurrent() {
        return current;
    }

    /**
     * No cache is set up: the URL goes to MediaPlayer unchanged, whatever CacheFactory holds. The
     * library can play the source through its cache manager instead.
     */
    public void prepare(GSYVideoView view, String url, java.util.Map<String, String> headers, boolean looping) {
        releaseMediaPlayer();
        current = view;
        MediaPlayer mp = new MediaPlayer();
        player = mp;
        mp.setLooping(looping);
        if (needMute) mp.setVolume(0f, 0f);
        mp.setOnPreparedListener(p -> {
            prepared = true;
            if (current != null) current.onPrepared();
        });
        mp.setOnCompletionListener(p -> {
            if (current != null) current.onAutoCompletion();
        });
        mp.setOnErrorListener((p, what, extra) -> {
            if (current != null) current.onError(what, extra);
            return true;
        });
        mp.setOnInfoListener((p, what, extra) -> {
            if (current != null) current.onInfo(what, extra);
            return false;
        });
        mp.setOnBufferingUpdateListener((p, percent) -> buffered = percent);
        mp.setOnVideoSizeChangedListener((p, w, h) -> {
            videoWidth = w;
            videoHeight = h;
            if (current != null) current.onVideoSizeChanged();
        });
        try {
            mp.setDataSource(view.getContext(), Uri.parse(url), headers);
            if (surface != null) mp.setSurface(surface);
            mp.prepareAsync();
        } catch (Exception e) {
            Log.w("GSYVideoManager", "cannot play " + url, e);
            view.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    public void setPlayTag(String playTag) {
        this.playTag = playTag == null ? "" : playTag;
    }

    public String getPlayTag() {
        return playTag;
    }

    /** Mutes (or unmutes) what plays now and what plays next. */
    public void setNeedMute(boolean needMute) {
        this.needMute = needMute;
        if (player != null) player.setVolume(needMute ? 0f : 1f, needMute ? 0f : 1f);
    }

    public boolean isNeedMute() {
        return needMute;
    }

    public void setSpeed(float speed) {
        if (player != null && prepared) {
            player.setPlaybackParams(player.getPlaybackParams().setSpeed(speed));
        }
    }

    public void setDisplay(Surface surface) {
        this.surface = surface;
        if (player != null) player.setSurface(surface);
    }

    @Override
    public boolean isPlaying() {
        return player != null && prepared && player.isPlaying();
    }

    @Override
    public long getCurrentPosition() {
        return player != null && prepared ? player.getCurrentPosition() : 0;
    }

    @Override
    public long getDuration() {
        return player != null && prepared ? player.getDuration() : 0;
    }

    @Override
    public void seekTo(long time) {
        if (player != null && prepared) player.seekTo((int) time);
    }

    @Override
    public void start() {
        if (player != null && prepared) player.start();
    }

    @Override
    public void pause() {
        if (player != null && prepared && player.isPlaying()) player.pause();
    }

    @Override
    public int getBufferedPercentage() {
        return buffered;
    }

    /**
     * Always false, since nothing is cached here. The library's manager reports whether the
     * playing source came from its cache.
     */
    @Override
    public boolean isCacheFile() {
        return false;
    }

    @Override
    public int getCurrentVideoWidth() {
        return videoWidth;
    }

    @Override
    public int getCurrentVideoHeight() {
        return videoHeight;
    }

    @Override
    public void releaseMediaPlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
        prepared = false;
        buffered = 0;
        videoWidth = 0;
        videoHeight = 0;
    }

    public static void releaseAllVideos() {
        Log.i("GSYVideoManager", "releaseAllVideos");
        GSYVideoView view = INSTANCE.current;
        INSTANCE.current = null;
        if (view != null) {
            view.release();
            view.onCompletion();
        }
        INSTANCE.releaseMediaPlayer();
    }

    public static void onPause() {
        if (INSTANCE.current != null) INSTANCE.current.onVideoPause();
    }

    public static void onResume() {
        if (INSTANCE.current != null) INSTANCE.current.onVideoResume();
    }
}
