package com.dravator.basic.core.widget.media;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.CommentActionBean;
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

    private boolean live;

    public interface PlayerListener {
        void onStart();

        void onPause();

        void onResume();

        void onComplete();

        void onError();
    }

    public interface PlayStateListener extends PlayerListener {
    }

    /** What the audio detail screen does for the player's buttons and when another item plays. */
    public interface OperateAudioListener {
        void addCancelPraise(NewsItemBean item, boolean isPraised);

        void closeView(int position);

        void loadDetailData(NewsItemBean item);

        void openShareWindow(NewsItemBean item);

        void positionChanged(int position);

        void showPopupWindow();

        void skipToCommentDetailActivity(NewsItemBean item);

        void skipToOriginal(NewsItemBean item);

        void statistics(NewsItemBean item);
    }

    private OperateAudioListener operateListener;
    private String statisticsTag;
    private boolean attached;
    private List<NewsItemBean> playList = new ArrayList<>();
    private int pageIdentityHashCode;
    private PlayerListener listener;
    private MediaType mediaType = MediaType.audio;
    private String mediaId;

    public ListAudioPlayer(Context context) {
        super(context);
    }

    /**
     * The player of the audio detail screen: with floating false it shows that screen's title bar,
     * title, playlist, comment and praise controls, whose taps go to the OperateAudioListener.
     */
    public ListAudioPlayer(Context context, boolean floating) {
        super(context);
        if (!floating) {
            View.inflate(context, R.layout.layout_list_audio_player, this);
            findViewById(R.id.tv_audio_back).setOnClickListener(v -> {
                if (operateListener != null) operateListener.closeView(getPlayPosition());
            });
            findViewById(R.id.tv_audio_share).setOnClickListener(v -> {
                if (operateListener != null) operateListener.openShareWindow(currentItem());
            });
            findViewById(R.id.tv_audio_list).setOnClickListener(v -> {
                if (operateListener != null) operateListener.showPopupWindow();
            });
            findViewById(R.id.tv_audio_comment).setOnClickListener(v -> {
                if (operateListener != null) operateListener.skipToCommentDetailActivity(currentItem());
            });
            findViewById(R.id.iv_audio_praise).setOnClickListener(v -> {
                if (operateListener != null && currentItem() != null) operateListener.addCancelPraise(currentItem(), v.isSelected());
            });
            findViewById(R.id.tv_audio_title).setOnClickListener(v -> {
                if (operateListener != null) operateListener.skipToOriginal(currentItem());
            });
        }
    }

    public void setOperateAudioListener(OperateAudioListener operateListener) {
        this.operateListener = operateListener;
    }

    /** Plays a live stream (no end) rather than a file. */
    public void setLive(boolean live) {
        this.live = live;
    }

    public boolean isLive() {
        return live;
    }

    public void setMediaSource(MediaType mediaType, String mediaId) {
        setMedia(mediaType, mediaId);
    }

    public void setMediaInfo(MediaType mediaType, String mediaId) {
        setMedia(mediaType, mediaId);
    }

    /** Takes the list and the item to play, without starting it (startPlayLogic starts it). */
    public void setUp(List<NewsItemBean> list, boolean cacheWithPlay, int position) {
        setPlayList(list, position);
        NewsItemBean item = currentItem();
        if (item != null) {
            mediaId = item.getId();
            setUp(item.getPlayUrl(), cacheWithPlay, item.getTitle());
            bindItem(item);
        }
    }

    /** Plays the item at the position and tells the screen, which then loads its detail. */
    public void playAt(int position) {
        play(position);
        NewsItemBean item = currentItem();
        if (item != null && position == getPlayPosition()) {
            bindItem(item);
            if (operateListener != null) {
                operateListener.positionChanged(position);
                operateListener.statistics(item);
                operateListener.loadDetailData(item);
            }
        }
    }

    private NewsItemBean currentItem() {
        int position = getPlayPosition();
        return position >= 0 && position < playList.size() ? playList.get(position) : null;
    }

    /** Shows the item's title and praise state and count. */
    public void bindItem(NewsItemBean item) {
        TextView title = findViewById(R.id.tv_audio_title);
        if (title == null || item == null) {
            return;
        }
        title.setText(item.getTitle());
        ImageView praise = findViewById(R.id.iv_audio_praise);
        praise.setSelected(item.isPraise() == 1);
        TextView praiseCount = findViewById(R.id.tv_audio_detail_praise);
        if (item.getPraiseCount() > 0) {
            praiseCount.setText(String.valueOf(item.getPraiseCount()));
        } else {
            praiseCount.setText(R.string.string_praise);
        }
    }

    /** Shows the counts of the item that plays again (after the list's copies were updated). */
    public void refreshCounts() {
        bindItem(currentItem());
    }

    /** A detail arrived: the item that plays shows it when it is that one. */
    public void onDetailLoaded(String id) {
        NewsItemBean item = currentItem();
        if (item != null && TextUtils.equals(item.getId(), id)) {
            bindItem(item);
        }
    }

    /** Takes the comment count that the comment screen handed back for its item. */
    public void updateComment(CommentActionBean actionBean) {
        for (NewsItemBean item : playList) {
            if (TextUtils.equals(item.getId(), actionBean.getId())) {
                item.setCommentCount(actionBean.getCommentTotal());
            }
        }
        refreshCounts();
    }

    public String getStatisticsTag() {
        return statisticsTag;
    }

    public void setStatisticsTag(String statisticsTag) {
        this.statisticsTag = statisticsTag;
    }


    public void setAttached(boolean attached) {
        this.attached = attached;
    }

    @Override
    public void startProgressTimer() {
        super.startProgressTimer();
    }

    public void stopAudio() {
        onVideoPause();
    }

    public void pause() {
        onVideoPause();
    }

    public void releaseAudio() {
        release();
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

    public void setPlayItems(List<NewsItemBean> list, int position) {
        setPlayList(list, position);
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

    public void stop() {
        stopPlayback();
    }

    @Override
    public void onAutoCompletion() {
        super.onAutoCompletion();
        if (listener != null) {
            listener.onComplete();
        }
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

    public void playById(MediaType mediaType, String mediaId) {
        startPlay(mediaType, mediaId);
    }
}
