package com.dravator.basic.core.widget.media;

import android.content.Context;
import android.text.TextUtils;

import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays the audio of a list of news items one after another (the list a page handed it), and tells
 * a listener when an item starts, pauses, resumes, completes or fails. The page that started it is
 * known by its identity hash code.
 */
public class ListAudioPlayer extends StandardGSYVideoPlayer {

    public interface PlayerListener {
        void onStart();

        void onPause();

        void onResume();

        void onComplete();

        void onError();
    }

    private List<NewsItemBean> playList = new ArrayList<>();
    private int pageIdentityHashCode;
    private PlayerListener listener;
    private MediaType mediaType = MediaType.audio;
    private String mediaId;

    public ListAudioPlayer(Context context) {
        super(context);
    }

    public void setListener(PlayerListener listener) {
        this.listener = listener;
    }

    public int getPageIdentityHashCode() {
        return pageIdentityHashCode;
    }

    public void setPageIdentityHashCode(int pageIdentityHashCode) {
        this.pageIdentityHashCode = pageIdentityHashCode;
    }

    public void setMedia(MediaType mediaType, String mediaId) {
        this.mediaType = mediaType;
        this.mediaId = mediaId;
    }

    public List<NewsItemBean> getPlayList() {
        return playList;
    }

    public void setPlayList(List<NewsItemBean> list, int position) {
        playList = new ArrayList<>(list);
        setPlayPosition(position);
    }

    /** Replaces the list and plays the item at the position (the first when position is -1). */
    public void playListAt(List<NewsItemBean> list, int position) {
        setPlayList(list, Math.max(position, 0));
        play(getPlayPosition());
    }

    /** Takes a list whose text is read out, keeping the item that plays. */
    public void setVoicePlayList(List<NewsItemBean> list) {
        mediaType = MediaType.voice;
        String current = getCurrentPositionId();
        playList = new ArrayList<>(list);
        setPlayPosition(indexOfPosition(playList, current));
    }

    /** Index in the list of the item with that id; -1 when it is not there. */
    public int indexOfPosition(List<NewsItemBean> list, String id) {
        for (int i = 0; i < list.size(); i++) {
            if (TextUtils.equals(list.get(i).getId(), id)) {
                return i;
            }
        }
        return -1;
    }

    /** Id of the item that plays (or played last); null with an empty list. */
    public String getCurrentPositionId() {
        int position = getPlayPosition();
        return position >= 0 && position < playList.size() ? playList.get(position).getId() : mediaId;
    }

    public void play(int position) {
        if (position < 0 || position >= playList.size()) {
            if (listener != null) {
                listener.onError();
            }
            return;
        }
        NewsItemBean item = playList.get(position);
        setPlayPosition(position);
        mediaId = item.getId();
        setUp(item.getPlayUrl(), true, item.getTitle());
        startPlayLogic();
        if (listener != null) {
            listener.onStart();
        }
    }

    public void stopPlayback() {
        release();
    }

    @Override
    protected void clickStartIcon() {
        boolean wasPlaying = isInPlayingState();
        super.clickStartIcon();
        if (listener != null) {
            if (wasPlaying) {
                listener.onPause();
            } else {
                listener.onResume();
            }
        }
    }

    /** Plays the item with that id from the list, its media read as the given type. */
    public void startPlay(MediaType mediaType, String mediaId) {
        setMedia(mediaType, mediaId);
        play(indexOfPosition(playList, mediaId));
    }
}
