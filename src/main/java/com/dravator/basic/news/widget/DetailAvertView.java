/*
 * Fills itself with either a looping video advert or a picture advert and forwards taps on either
 * one to a shared click handler. setAdvertData is the entry point: it first stops any video this
 * view started, then hides the view for a null advert, or clears the old children and inflates the
 * layout matching the advert type. The video path stores the player's VideoPlayerManager in
 * mediaManager, and pausePlayback, resumePlayback and stopPlayback act on that stored manager.
 * Those three methods leave playback alone when the manager's play tag starts with the audio or
 * voice media type name.
 */
package com.dravator.basic.news.widget;

import app.util.ClickUtils2;
import app.util.ImageLoader;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.core.widget.media.AdvertVideoPlayer;
import com.dravator.basic.core.widget.media.MediaType;
import com.dravator.basic.dao.model.response.advert.AdvertBean;
import com.dravator.basic.dao.model.response.advert.AdvertFileBean;
import com.dravator.basic.news.R;
import com.dravator.xinhuasdk.widget.rclayout.RCImageView;
import com.dravator.xinhuasdk.widget.rclayout.RCRelativeLayout;

import java.util.List;

import app.melsano.PlaybackController;

import app.config.AdvertManager;

import app.video.VideoPlayerManager;
import app.util2.RouteNavigator;
import app.util2.ImageSizer;

public class DetailAvertView extends FrameLayout {

    public Context context;
    /**
     * Null until showVideoAdvert has run once; every playback method returns early while it is
     * null, so calling them on a picture advert does nothing.
     */
    public VideoPlayerManager mediaManager;

    public DetailAvertView(Context context) {
        this(context, null);
    }

    public DetailAvertView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DetailAvertView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * The click is recorded before the URL is checked, so an advert with no link is still counted
     * as clicked; a fast repeat click is dropped before it can be recorded.
     */
    public final void onAdvertClick(AdvertBean data) {
        if (null == data) {
            return;
        }
        if (ClickUtils2.isFastClick()) {
            return;
        }
        AdvertManager.instance().recordClick(data);
        String url = data.getAdvertUrl();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        RouteNavigator.openWebUrlSimple(context, url);
    }

    public final void showPictureAdvert(AdvertBean data) {
        if (null == data) {
            return;
        }
        // Inflated with a null root and attached later by addView, so the layout's own root layout
        // params are not applied against this FrameLayout.
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_advert_picture, null);

        ImageView ivNewsPic = null;
        TextView tvLabel;
        List<AdvertFileBean> pics = data.getPicList();
        // With no picture list or a null first entry, the image is never set up, but the label is
        // still filled in and the layout is still added.
        if (null != pics && !pics.isEmpty()) {
            AdvertFileBean file = pics.get(0);
            if (null != file) {
                String ratio = file.getRatio();
                // A ratio with no colon, such as "16x9", is replaced by 16:9 in the same way as a
                // missing one.
                if (TextUtils.isEmpty(ratio) || !ratio.contains(":")) {
                    ratio = "16:9";
                }

                ivNewsPic = contentView.findViewById(R.id.iv_news_pic);
                ImageSizer.getInstance().setRatioByColumns(context, ivNewsPic, 1, ratio, 24);
                ivNewsPic.setOnClickListener(v -> onPictureClick(data, v));
                // The cast assumes iv_news_pic is an RCImageView in the picture layout; the corner
                // radius follows the app-wide round-image setting.
                if (BaseApplication.instance().isRoundImg()) {
                    ((RCImageView) ivNewsPic).setRadius(SizeUtils.dp2px(3.0F));
                } else {
                    ((RCImageView) ivNewsPic).setRadius(0);
                }

                ImageLoader.load(0, context, ivNewsPic, file.getUrl(), R.drawable.vc_default_image_16_9,
                        R.drawable.vc_default_image_16_9);
            }
        }

        String label = data.getLabel();
        if (TextUtils.isEmpty(label)) {
            // An empty advert label falls back to this fixed default text; the video path applies
            // the same fallback.
            label = "广告";
        }
        tvLabel = contentView.findViewById(R.id.tv_label);
        tvLabel.setText(label);

        addView(contentView);
    }

    public final void onPictureClick(AdvertBean data, View view) {
        onAdvertClick(data);
    }

    public final void showVideoAdvert(AdvertBean data) {
        if (null == data) {
            return;
        }
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_advert_video, null);

        RCRelativeLayout container = contentView.findViewById(R.id.container);
        if (null != container) {
            if (BaseApplication.instance().isRoundImg()) {
                container.setRadius(SizeUtils.dp2px(4.0F));
            } else {
                container.setRadius(0);
            }
        }

        AdvertVideoPlayer gsyPlayer = contentView.findViewById(R.id.video_view);
        // The advert id becomes the player's play tag.
        gsyPlayer.setPlayTag(data.getId());

        // Stored so that the pause, resume and stop methods can reach this player's manager later.
        mediaManager = VideoPlayerManager.getManager(gsyPlayer);
        gsyPlayer.setVideoManager(mediaManager);

        // 忽略焦点监听
        gsyPlayer.setIgnoreAudioLoss(true);

        gsyPlayer.setPlayButtonPosition(2);
        // Taps on the video surface go to the advert click handler.
        gsyPlayer.getSurface_container().setOnClickListener(v -> onVideoClick(data, v));

        gsyPlayer.getmCoverImage().setBackgroundResource(R.color.default_img_bg_color);
        gsyPlayer.setThumbPlay(true);

        // 非详情页
        gsyPlayer.setDetailed(false);
        // 非流量时间显示
        gsyPlayer.setNetworkBgStatus(View.GONE);

        gsyPlayer.loadCover(data.getCoverPath(), R.drawable.vc_default_image_16_9);
        // Sets up lazy loading of the video URL; startPlayLogic at the end of this method begins
        // playback once the layout has been added to this view.
        gsyPlayer.setUpLazy(data.getVideoUrl(), true, null, null, null);
        // 循环播放
        gsyPlayer.setLooping(true);

        gsyPlayer.getTitleTextView().setVisibility(View.GONE);
        // 隐藏放大按钮
        gsyPlayer.getFullscreenButton().setVisibility(View.GONE);
        gsyPlayer.getBackButton().setVisibility(View.GONE);

        gsyPlayer.setShowPauseCover(true);

        // 失去焦点时自动释放
        gsyPlayer.setReleaseWhenLossAudio(true);

        String label = data.getLabel();
        if (TextUtils.isEmpty(label)) {
            label = "广告";
        }
        TextView tvLabel = contentView.findViewById(R.id.tv_label);
        tvLabel.setText(label);

        addView(contentView);

        // Runs only after addView, so the player is already part of this view when playback
        // starts.
        gsyPlayer.startPlayLogic();
    }

    public final void onVideoClick(AdvertBean data, View view) {
        onAdvertClick(data);
    }

    public void pausePlayback() {
        if (null == mediaManager) {
            return;
        }
        String playTag = mediaManager.getPlayTag();
        // Pauses only when the tag is empty or is not an audio or voice tag, so a manager whose
        // tag starts with either of those names is left playing.
        if (TextUtils.isEmpty(playTag) || (!playTag.startsWith(MediaType.audio.name())
                && !playTag.startsWith(MediaType.voice.name()))) {
            if (null != mediaManager.listener()) {
                mediaManager.listener().onVideoPause();
            }
        }
    }

    public void stopPlayback() {
        if (null == mediaManager) {
            return;
        }
        String playTag = mediaManager.getPlayTag();
        // A play tag equal to Js-Video hands the stop to PlaybackController instead of releasing
        // the manager.
        if (TextUtils.equals(playTag, "Js-Video")) {
            // html视频使用插件播放时
            PlaybackController.getInstance().stop();
        } else if (TextUtils.isEmpty(playTag) || (!playTag.startsWith(MediaType.audio.name())
                && !playTag.startsWith(MediaType.voice.name()))) {
            if (null != mediaManager.listener()) {
                // The listener is told playback completed before the media player is released.
                mediaManager.listener().onCompletion();
            }
            mediaManager.releaseMediaPlayer();
        }
    }

    public void resumePlayback() {
        if (null == mediaManager) {
            return;
        }
        String playTag = mediaManager.getPlayTag();
        // Uses the same audio and voice tag test as pausePlayback, so only the playback that
        // pausePlayback would pause is resumed.
        if (TextUtils.isEmpty(playTag) || (!playTag.startsWith(MediaType.audio.name())
                && !playTag.startsWith(MediaType.voice.name()))) {
            if (null != mediaManager.listener()) {
                mediaManager.listener().onVideoResume();
            }
        }
    }

    public void setAdvertData(AdvertBean advert) {
        // Runs before the null check, so even clearing the advert stops a video started earlier.
        stopPlayback();
        if (null == advert) {
            setVisibility(GONE);
            return;
        }
        // Removes the previous advert's layout so that adverts never stack inside this
        // FrameLayout.
        removeAllViews();
        setVisibility(VISIBLE);

        if (advert.isVideo()) {
            // 展示视频广告
            showVideoAdvert(advert);
        } else {
            // 展示图片广告
            showPictureAdvert(advert);
        }
    }
}
