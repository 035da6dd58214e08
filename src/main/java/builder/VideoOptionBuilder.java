/*
 * Collects a video player's settings through chained setters and applies them all in one build
 * call, so one builder can set up several players in turn. Values that were never set go through
 * as the defaults here: an empty tag, position -1, no cover-click play and a null callback.
 */
package builder;

import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

/**
 * Sets up a player in one go: url, list tag and position, cover click plays, callbacks.
 */
public class VideoOptionBuilder {

    private String url;
    private String playTag = "";
    private int playPosition = -1;
    private boolean thumbPlay;
    private VideoAllCallBack callBack;

    public VideoOptionBuilder setUrl(String url) {
        this.url = url;
        return this;
    }

    public VideoOptionBuilder setPlayTag(String playTag) {
        this.playTag = playTag;
        return this;
    }

    public VideoOptionBuilder setPlayPosition(int playPosition) {
        this.playPosition = playPosition;
        return this;
    }

    public VideoOptionBuilder setThumbPlay(boolean thumbPlay) {
        this.thumbPlay = thumbPlay;
        return this;
    }

    public VideoOptionBuilder setVideoAllCallBack(VideoAllCallBack callBack) {
        this.callBack = callBack;
        return this;
    }

    public void build(GSYBaseVideoPlayer player) {
        // setUpLazy gets the url with true and null for its other three arguments, before the tag,
        // position, cover-click flag and callback are applied.
        player.setUpLazy(url, true, null, null, null);
        player.setPlayTag(playTag);
        player.setPlayPosition(playPosition);
        player.setThumbPlay(thumbPlay);
        player.setVideoAllCallBack(callBack);
    }
}
