/*
 * Plays a list of audio channels in a player view and keeps a media notification and an optional
 * floating controller in step with it. radioPlayList and radioPlayPosition hold the queue:
 * playNext, playPrevious and the notification's prev/next buttons move the index, and
 * playCurrentItem feeds the chosen item to setUpLazy and then startPlayLogic. setUpLazy and
 * setStateAndUi push the same play flag, prev/next availability, title and cover to
 * notificationHelper and floatPlayListener. When a VideoPlayerManager is injected with
 * setVideoManager, it replaces the inherited manager for lookup and release. A blurred cover and a
 * rotating thumbnail are shown for audio-only sources, and the rotation follows the play state.
 */
package com.dravator.basic.core.widget.media;

import app.util.BlurTransformation;
import app.util.ClickUtils2;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.media.AudioManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoViewBridge;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.rtf.RTFLiveBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.config.AppConfig;
import app.config.AppFeatureConfig;

import app.video.VideoPlayerManager;

import app.audio.notify.AudioControlListener;
import app.audio.notify.AudioNotificationController;

public class XYRadioPlayer extends XYTVPlayer {
    public View translucentView;
    public ImageView thumbRotateView;
    public ImageView thumbRotateCoverView;
    /**
     * When non-null, getGSYVideoManager returns this instead of the inherited manager, and
     * releaseVideos releases only its media player and the notification.
     */
    public VideoPlayerManager radioVideoManager;
    public PlayPositionListener radioPlayListener;
    public FloatPlayListener floatPlayListener;
    public ObjectAnimator rotateAnimator;
    /**
     * Replaced as a whole by setRadioPlayList and may be set to null, so every reader checks for
     * null and empty first.
     */
    public List<RTFLiveBean> radioPlayList = new ArrayList<>();
    /**
     * Index into radioPlayList that the setter and the prev/next steps move without bounds checks;
     * playCurrentItem plays only when it falls inside the list.
     */
    public int radioPlayPosition;
    /**
     * Created lazily in setUpLazy when background audio is enabled, and dismissed and set back to
     * null by releaseNotification, so the next setup builds a new one.
     */
    public AudioNotificationController notificationHelper;

    /**
     * When set, the notification's prev/next buttons report the new index here instead of playing
     * it directly.
     */
    public interface PlayPositionListener {
        void onPositionSelected(int position);
    }

    public interface FloatPlayListener {
        void onClose();

        /**
         * The order is canPrev then canNext, while AudioNotificationController.show is called with
         * canNext before canPrev.
         */
        void onStateUpdate(boolean playing, boolean canPrev, boolean canNext, String name, String cover);
    }

    public XYRadioPlayer(Context context) {
        super(context);
    }

    public XYRadioPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean shouldShowMobileWarning() {
        // The mobile-data warning is skipped only when background audio playback is enabled.
        return !AppConfig.isBackgroundAudioEnabled();
    }

    @Override
    public void onSetUpRadio(String url, int position) {
        super.onSetUpRadio(url, position);
        // Runs after the parent setup so isRadioPlayable sees the new mOriginUrl; audio-only
        // sources with a URL show the overlay, thumbnail and its cover, and all others hide them.
        if (isRadioPlayable()) {
            translucentView.setVisibility(VISIBLE);
            thumbRotateView.setVisibility(VISIBLE);
            thumbRotateCoverView.setVisibility(VISIBLE);
            if (rotateAnimator == null) {
                // Built once: a full 360 degree turn every 15000 ms, at constant speed, repeating
                // forever; later setups only cancel it, and setStateAndUi starts it again once
                // playback begins.
                rotateAnimator = ObjectAnimator.ofFloat(thumbRotateView, "rotation", 0f, 360f);
                rotateAnimator.setDuration(15000);
                rotateAnimator.setInterpolator(new LinearInterpolator());
                rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
                rotateAnimator.setRepeatMode(ValueAnimator.RESTART);
            } else {
                rotateAnimator.cancel();
            }
            // The same URL is loaded twice: blurred into the cover image as a backdrop, and sharp
            // into the rotating thumbnail, with frame(0) taking the first frame when the URL
            // points to a video.
            Glide.with(mContext).load(url).apply(RequestOptions.bitmapTransform(new BlurTransformation(url, AppFeatureConfig.getImageScale()))).into(getmCoverImage());
            Glide.with(mContext).load(url).placeholder(coverPlaceholder).frame(0).error(coverPlaceholder).into(thumbRotateView);
        } else {
            translucentView.setVisibility(GONE);
            thumbRotateView.setVisibility(GONE);
            thumbRotateCoverView.setVisibility(GONE);
            // The animator exists only after a playable setup, hence the null check.
            if (rotateAnimator != null) {
                rotateAnimator.cancel();
            }
        }
    }

    @Override
    public void releaseNotification() {
        super.releaseNotification();
        // The notification is dismissed only when background audio is enabled, and the reference
        // is cleared so a later setUpLazy creates a fresh controller.
        if (isNotificationEnabled()) {
            if (notificationHelper != null) {
                notificationHelper.dismiss();
                notificationHelper = null;
            }
        }
    }

    @Override
    public void clickStartIcon() {
        super.clickStartIcon();
    }

    @Override
    public GSYVideoViewBridge getGSYVideoManager() {
        if (radioVideoManager != null) {
            return radioVideoManager;
        }
        return super.getGSYVideoManager();
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_radio_player;
    }

    @Override
    public void init(Context context) {
        super.init(context);
        translucentView = findViewById(R.id.v_translucent);
        thumbRotateView = findViewById(R.id.iv_thumb_rotate);
        thumbRotateCoverView = findViewById(R.id.iv_thumb_rotate_cover);
    }

    public boolean hasNextItem() {
        // True only for a non-empty list with the index before the last item; for a list of 3,
        // position 1 gives true and position 2 gives false.
        return radioPlayList != null && !radioPlayList.isEmpty() && radioPlayPosition < radioPlayList.size() - 1;
    }

    public boolean hasPreviousItem() {
        // Checks only the lower bound; the list is not consulted.
        return radioPlayPosition > 0;
    }

    public final boolean isNotificationEnabled() {
        return AppConfig.isBackgroundAudioEnabled();
    }

    public final boolean isRadioPlayable() {
        return isAudioOnly() && !TextUtils.isEmpty(mOriginUrl);
    }

    public void playNext() {
        // The fast-click guard returns before the index moves, so a quick double tap advances only
        // one step.
        if (ClickUtils2.isFastClick()) {
            return;
        }
        radioPlayPosition++;
        playCurrentItem();
    }

    public void playPrevious() {
        if (ClickUtils2.isFastClick()) {
            return;
        }
        radioPlayPosition--;
        playCurrentItem();
    }

    public final void playCurrentItem() {
        // An index outside the list does nothing, but the step already applied by playNext or
        // playPrevious stays in radioPlayPosition.
        if (radioPlayList != null && !radioPlayList.isEmpty()
                && radioPlayPosition < radioPlayList.size()
                && radioPlayPosition >= 0) {
            RTFLiveBean bean = radioPlayList.get(radioPlayPosition);
            // Goes through this class's setUpLazy, which refreshes the notification and the float
            // listener before the parent setup runs.
            setUpLazy(bean.getUrl(), false, null, null, bean.getChannelName());
            startPlayLogic();
        }
    }

    @Override
    public void release() {
        super.release();
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
        }
    }

    @Override
    public void releaseVideos() {
        // With an injected manager, the inherited release path is skipped and this class releases
        // the media player and the notification itself.
        if (radioVideoManager != null) {
            radioVideoManager.releaseMediaPlayer();
            releaseNotification();
        } else {
            super.releaseVideos();
        }
    }

    public void setFloatPlayListener(FloatPlayListener listener) {
        floatPlayListener = listener;
    }

    public void setRadioPlayList(List<RTFLiveBean> list) {
        radioPlayList = list;
    }

    public void setRadioPlayListener(PlayPositionListener listener) {
        radioPlayListener = listener;
    }

    public void setRadioPlayPosition(int position) {
        radioPlayPosition = position;
    }

    @Override
    public void setStateAndUi(int state) {
        super.setStateAndUi(state);
        // The rotation changes only for a playable source whose animator exists: playing starts
        // it, or resumes it if it is already running and paused; pause freezes a running rotation
        // or else cancels it; any other state cancels it.
        if (isRadioPlayable() && rotateAnimator != null) {
            switch (state) {
                case CURRENT_STATE_PLAYING:
                    if (!rotateAnimator.isRunning()) {
                        rotateAnimator.start();
                    } else {
                        rotateAnimator.resume();
                    }
                    break;
                case CURRENT_STATE_PAUSE:
                    if (rotateAnimator.isStarted() && rotateAnimator.isRunning()) {
                        rotateAnimator.pause();
                    } else {
                        rotateAnimator.cancel();
                    }
                    break;
                default:
                    rotateAnimator.cancel();
                    break;
            }
        }
        // This part runs whatever the source: playing and preparing show the playing state, pause
        // and error show the paused state, and any other state leaves the notification and the
        // float listener unchanged.
        switch (state) {
            case CURRENT_STATE_PLAYING:
            case CURRENT_STATE_PREPAREING:
                setRadioNotification(true);
                break;
            case CURRENT_STATE_PAUSE:
            case CURRENT_STATE_ERROR:
                setRadioNotification(false);
                break;
        }
    }

    /**
     * Recomputes prev/next from the current index and falls back to the R.string.highlight text
     * when there is no title; it never creates the notification controller, it only updates an
     * existing one.
     */
    private void setRadioNotification(boolean playing) {
        boolean canNext = hasNextItem();
        boolean canPrev = hasPreviousItem();
        String name = TextUtils.isEmpty(mTitle) ? mContext.getString(R.string.highlight) : mTitle;
        String cover = getmCoverOriginUrl();
        if (isNotificationEnabled() && notificationHelper != null) {
            notificationHelper.show(playing, canNext, canPrev, name, cover);
        }
        if (floatPlayListener != null) {
            floatPlayListener.onStateUpdate(playing, canPrev, canNext, name, cover);
        }
    }

    @Override
    public boolean setUpLazy(String url, boolean cacheWithPlay, File cachePath, Map<String, String> mapHeadData, String title) {
        // The values are computed before the parent setup, so the notification shows the index and
        // title passed in here, together with the cover URL held at call time, and it is marked as
        // playing before preparation starts.
        boolean canPrev = hasPreviousItem();
        boolean canNext = hasNextItem();
        String name = TextUtils.isEmpty(title) ? mContext.getString(R.string.highlight) : title;
        String cover = getmCoverOriginUrl();
        if (isNotificationEnabled()) {
            if (notificationHelper == null) {
                notificationHelper = new AudioNotificationController(mContext, notificationListener);
            }
            notificationHelper.show(true, canNext, canPrev, name, cover);
        }
        if (floatPlayListener != null) {
            floatPlayListener.onStateUpdate(true, canPrev, canNext, name, cover);
        }
        return super.setUpLazy(url, cacheWithPlay, cachePath, mapHeadData, title);
    }

    public void setVideoManager(VideoPlayerManager manager) {
        radioVideoManager = manager;
    }

    @Override
    public void startPrepare() {
        super.startPrepare();
        // The tag is set after the parent prepare, on whichever manager getGSYVideoManager returns
        // at that moment.
        getGSYVideoManager().setPlayTag("XYRadioPlayer");
    }

    @Override
    public void touchSurfaceMove(float deltaX, float deltaY, float absDeltaY) {
        // The screen's vertical extent in the current orientation: mScreenWidth in landscape,
        // mScreenHeight otherwise; it stays 0 without an activity context.
        int screenHeight = 0;
        if (getActivityContext() != null) {
            screenHeight = CommonUtil.getCurrentScreenLand((Activity) getActivityContext()) ? mScreenWidth : mScreenHeight;
        }
        // A vertical swipe changes the music stream volume
        if (mChangeVolume) {
            // An upward swipe has a negative deltaY and raises the volume. With a maximum of 15, a
            // 1000 px screen and a 100 px upward swipe, the volume rises by (int) 4.5 = 4. From a
            // starting volume of 5, the dialog shows 5*100/15 = 33 plus 30, giving 63. Only volume
            // is handled here; no seek or brightness change happens on this path.
            float distance = -deltaY;
            int maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            float screenSize = screenHeight;
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                    mGestureDownVolume + (int) (maxVolume * distance * 3.0f / screenSize), 0);
            showVolumeDialog(-distance,
                    (int) (mGestureDownVolume * 100 / maxVolume + 3.0f * distance * 100.0f / screenSize));
        }
    }

    @Override
    public void touchSurfaceMoveFullLogic(float absDeltaX, float absDeltaY) {
        // The horizontal extent in the current orientation, used to split the screen into left and
        // right halves.
        int width = 0;
        if (getActivityContext() != null) {
            width = CommonUtil.getCurrentScreenLand((Activity) getActivityContext()) ? mScreenHeight : mScreenWidth;
        }
        // Nothing happens until a move passes mThreshold; after that the progress timer stops, and
        // only vertical moves set the gesture flags.
        if (absDeltaX > mThreshold || absDeltaY > mThreshold) {
            cancelProgressTimer();
            if (absDeltaY > mThreshold) {
                // True when the touch-down Y lies more than mSeekEndOffset away from the screen's
                // bottom edge.
                final boolean left = Math.abs(CommonUtil.getScreenHeight(getContext()) - mDownY) > mSeekEndOffset;
                if (mFirstTouch) {
                    // Only the first qualifying move chooses the mode: brightness when the touch
                    // started in the left half of the width and the left check holds.
                    mBrightness = mDownX < width * 0.5f && left;
                    mFirstTouch = false;
                }
                // Outside brightness mode, volume mode follows the same check, and the starting
                // volume is captured for touchSurfaceMove to add to.
                if (!mBrightness) {
                    mChangeVolume = left;
                    mGestureDownVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                }
                mShowVKey = !left;
            }
        }
    }

    /**
     * Passed to AudioNotificationController in setUpLazy. Its prev/next steps differ from
     * playPrevious and playNext: when radioPlayListener is set, they hand it the new index instead
     * of playing it.
     */
    public final AudioControlListener notificationListener = new AudioControlListener() {
        @Override
        public void playPrevious() {
            if (ClickUtils2.isFastClick()) {
                return;
            }
            radioPlayPosition--;
            if (radioPlayListener != null) {
                radioPlayListener.onPositionSelected(radioPlayPosition);
            } else {
                playCurrentItem();
            }
        }

        @Override
        public void togglePlay() {
            clickStartIcon();
        }

        @Override
        public void openDetail() {
            ActivityManager manager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
            // Looks at up to 100 running tasks and brings to the front the first one whose top
            // activity belongs to this app's package.
            List<ActivityManager.RunningTaskInfo> runningTasks = manager.getRunningTasks(100);
            for (ActivityManager.RunningTaskInfo task : runningTasks) {
                if (task.topActivity.getPackageName().equals(mContext.getPackageName())) {
                    manager.moveTaskToFront(task.id, 0);
                    break;
                }
            }
        }

        @Override
        public void close() {
            // Releases playback first and then notifies the float listener, which lets a floating
            // controller close itself.
            releaseVideos();
            if (floatPlayListener != null) {
                floatPlayListener.onClose();
            }
        }

        @Override
        public void next() {
            if (ClickUtils2.isFastClick()) {
                return;
            }
            radioPlayPosition++;
            if (radioPlayListener != null) {
                radioPlayListener.onPositionSelected(radioPlayPosition);
            } else {
                playCurrentItem();
            }
        }
    };
}
