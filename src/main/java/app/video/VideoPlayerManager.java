package app.video;

import android.content.Context;

import com.dravator.basic.core.base.BaseActivity;
import com.dravator.basic.core.widget.media.ListAudioPlayer;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

/**
 * What plays in the lists: the list audio player (news read aloud), and the tag and list
 * position of the item that plays. A list asks it to play an item's audio or video; the list
 * page whose index matches the audio player's page then hands over its items.
 */
public class VideoPlayerManager implements com.shuyu.gsyvideoplayer.video.base.GSYVideoViewBridge {

    private static final VideoPlayerManager INSTANCE = new VideoPlayerManager();

    private ListAudioPlayer audioPlayer;
    private String playTag = "";
    private int playPosition = -1;
    private boolean playing;
    private boolean autoPlay;
    private String channelId;
    /** The player a manager made by createVideoManager serves; null for the list manager. */
    private GSYVideoView owner;

    /**
     * A manager of one player (the radio player): it drives the media player while that player plays.
     */
    public static VideoPlayerManager createVideoManager(GSYVideoView player) {
        VideoPlayerManager manager = new VideoPlayerManager();
        manager.owner = player;
        return manager;
    }

    public static VideoPlayerManager getManager(GSYVideoView player) {
        return createVideoManager(player);
    }

    private boolean ownsPlayer() {
        return owner == null || GSYVideoManager.instance().getCurrent() == owner;
    }

    @Override
    public long getCurrentPosition() {
        return ownsPlayer() ? GSYVideoManager.instance().getCurrentPosition() : 0;
    }

    @Override
    public long getDuration() {
        return ownsPlayer() ? GSYVideoManager.instance().getDuration() : 0;
    }

    @Override
    public void seekTo(long time) {
        if (ownsPlayer()) GSYVideoManager.instance().seekTo(time);
    }

    @Override
    public void start() {
        if (ownsPlayer()) GSYVideoManager.instance().start();
    }

    @Override
    public void pause() {
        if (ownsPlayer()) GSYVideoManager.instance().pause();
    }

    @Override
    public int getBufferedPercentage() {
        return ownsPlayer() ? GSYVideoManager.instance().getBufferedPercentage() : 0;
    }

    @Override
    public boolean isCacheFile() {
        return false;
    }

    @Override
    public int getCurrentVideoWidth() {
        return ownsPlayer() ? GSYVideoManager.instance().getCurrentVideoWidth() : 0;
    }

    @Override
    public int getCurrentVideoHeight() {
        return ownsPlayer() ? GSYVideoManager.instance().getCurrentVideoHeight() : 0;
    }

    @Override
    public void releaseMediaPlayer() {
        if (ownsPlayer()) GSYVideoManager.instance().releaseMediaPlayer();
    }

    /** The app context the shared manager plays in (set by a player before its first use). */
    private android.content.Context context;

    public void init(android.content.Context context) {
        this.context = context.getApplicationContext();
    }

    public static VideoPlayerManager getInstance() {
        return INSTANCE;
    }

    public static VideoPlayerManager instance() {
        return INSTANCE;
    }

    public static VideoPlayerManager getPlayer() {
        return INSTANCE;
    }

    public ListAudioPlayer getAudioPlayer() {
        return audioPlayer;
    }

    public ListAudioPlayer getListAudioPlayer() {
        return audioPlayer;
    }

    public ListAudioPlayer getCurrentPlayer() {
        return audioPlayer;
    }

    public void setListAudioPlayer(ListAudioPlayer audioPlayer) {
        this.audioPlayer = audioPlayer;
    }

    public void setAudioPlayer(ListAudioPlayer audioPlayer) {
        setListAudioPlayer(audioPlayer);
    }

    public void setCurrentPlayer(ListAudioPlayer audioPlayer) {
        setListAudioPlayer(audioPlayer);
    }

    public String getPlayTag() {
        return playTag;
    }

    @Override
    public void setPlayTag(String playTag) {
        this.playTag = playTag == null ? "" : playTag;
    }

    public int getPlayPosition() {
        return playPosition;
    }

    @Override
    public boolean isPlaying() {
        return owner != null ? ownsPlayer() && GSYVideoManager.instance().isPlaying() : playing;
    }

    /** The mute state that every player shares. */
    public boolean isMute() {
        return GSYVideoManager.instance().isNeedMute();
    }

    public void setMute(boolean mute) {
        GSYVideoManager.instance().setNeedMute(mute);
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    /**
     * Plays the audio of the item at the position of the list page (selectedIndex) of a channel.
     */
    public void playAudio(BaseActivity activity, int selectedIndex, String channelId, int position) {
        if (audioPlayer == null) {
            audioPlayer = new ListAudioPlayer(activity);
        }
        audioPlayer.setPageIdentityHashCode(selectedIndex);
        this.channelId = channelId;
        playPosition = position;
        playing = true;
    }

    /**
     * Reads out a page's list (pageIdentity: the page's hash code) from the item at the position.
     */
    public void playList(Context context, int pageIdentity, java.util.List<com.dravator.basic.dao.model.response.news.NewsItemBean> list, int position) {
        if (audioPlayer == null) {
            audioPlayer = new ListAudioPlayer(context);
        }
        audioPlayer.setPageIdentityHashCode(pageIdentity);
        audioPlayer.setMedia(com.dravator.basic.core.widget.media.MediaType.voice, null);
        audioPlayer.playListAt(list, position);
        playPosition = position;
        playing = true;
    }

    /**
     * Plays a page's list (selectedIndex: the page's hash code) from the item at the position.
     */
    public void play(BaseActivity activity, int selectedIndex, java.util.List<com.dravator.basic.dao.model.response.news.NewsItemBean> list, int position) {
        playAudio(activity, selectedIndex, null, position);
        audioPlayer.playListAt(list, position);
    }

    /**
     * Plays a TV channel's list, from the item at the position.
     */
    public void playAudioInList(BaseActivity activity, String tvChannelId, int selectedIndex, String channelId, int position) {
        playAudio(activity, selectedIndex, channelId, position);
        playTag = tvChannelId == null ? "" : tvChannelId;
    }

    /**
     * Plays the item's video where the app plays audio otherwise.
     */
    public void playVideo(BaseActivity activity, int selectedIndex, String channelId, int position) {
        this.channelId = channelId;
        playPosition = position;
        playing = true;
    }

    /**
     * The item (news, audio) that plays now; null when nothing plays.
     */
    public Object getCurrentMedia() {
        return playing ? playTag : null;
    }

    /** The player that this manager plays now (a one-player manager: its player, while that plays); null if none. */
    public GSYVideoView listener() {
        GSYVideoView view = GSYVideoManager.instance().getCurrent();
        return owner == null || view == owner ? view : null;
    }

    public GSYVideoView getPlayingVideo() {
        GSYVideoView view = GSYVideoManager.instance().getCurrent();
        return view != null && view.isInPlayingState() ? view : null;
    }

    /**
     * Stops every list playback.
     */
    public static void releaseAllVideos() {
        INSTANCE.playing = false;
        INSTANCE.playPosition = -1;
        INSTANCE.playTag = "";
        GSYVideoManager.releaseAllVideos();
    }

    public static void releaseAll() {
        releaseAllVideos();
    }

    public static void releaseVideo() {
        releaseAllVideos();
    }

    public static void release() {
        releaseAllVideos();
    }

    public static void stop() {
        releaseAllVideos();
    }

    public static void stopPlayer() {
        releaseAllVideos();
    }

    public static void stopPlayback() {
        releaseAllVideos();
    }

    public static void resetPlayback() {
        releaseAllVideos();
    }

    /** A playback ended: every list playback stops. */
    public static void onPlayComplete() {
        releaseAllVideos();
    }

    public static void destroyAll() {
        releaseAllVideos();
        INSTANCE.audioPlayer = null;
    }

    public static void pauseVideo() {
        GSYVideoView view = GSYVideoManager.instance().getCurrent();
        if (view != null) {
            view.onVideoPause();
        }
        INSTANCE.playing = false;
    }

    public static void onPause() {
        pauseVideo();
    }

    public static void pauseAll() {
        pauseVideo();
    }

    public static void pausePlayer() {
        pauseVideo();
    }

    public static void pausePlayback() {
        pauseVideo();
    }

    public static void resumeVideo() {
        GSYVideoView view = GSYVideoManager.instance().getCurrent();
        if (view != null && view.getCurrentState() == GSYVideoView.CURRENT_STATE_PAUSE) {
            view.onVideoResume();
            INSTANCE.playing = true;
        }
    }

    public static void onResume() {
        resumeVideo();
    }

    public static void resume() {
        resumeVideo();
    }

    public static void resumeAll() {
        resumeVideo();
    }

    public static void resumePlayer() {
        resumeVideo();
    }

    private static GSYBaseVideoPlayer fullScreenPlayer() {
        GSYVideoView view = GSYVideoManager.instance().getCurrent();
        return view instanceof GSYBaseVideoPlayer && ((GSYBaseVideoPlayer) view).isIfCurrentIsFullscreen()
                ? (GSYBaseVideoPlayer) view : null;
    }

    public static boolean isFullScreen(Context context) {
        return fullScreenPlayer() != null;
    }

    public static boolean isFullscreen(Context context) {
        return isFullScreen(context);
    }

    public static boolean isFullState(Context context) {
        return isFullScreen(context);
    }

    /**
     * The full-screen player has no lock in this build.
     */
    public static boolean isPlayerLocked(Context context) {
        return false;
    }

    /**
     * Leaves full screen when a player is in it: true when it did.
     */
    public static boolean backFromWindowFull(Context context) {
        GSYBaseVideoPlayer player = fullScreenPlayer();
        if (player == null) {
            return false;
        }
        player.onBackFullscreen();
        return true;
    }

    public static boolean backFromFullScreen(Context context) {
        return backFromWindowFull(context);
    }

    public static boolean backFromFullscreen(Context context) {
        return backFromWindowFull(context);
    }

    /**
     * The back key first leaves a full-screen player: true when it was used up so.
     */
    public static boolean handleBackPressed(Context context) {
        return backFromWindowFull(context);
    }

    public static boolean handleBackPress(Context context) {
        return backFromWindowFull(context);
    }

    public static boolean shouldInterceptBack(Context context) {
        return isFullScreen(context);
    }
}
