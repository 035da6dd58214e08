/*
 * Plays an ad's video in a looping player with a sound toggle and a fullscreen button, plus a
 * floating image that opens the ad detail page when the ad has a link. initViews binds views, then
 * sets up the player only when the arguments hold an ADDetailResponse. The floating image pauses
 * playback and sets resumeOnReturn. onPause always pauses through VideoPlayerManager, and onResume
 * restarts playback only when that flag is set, so only a return from the detail page resumes the
 * video.
 */
package com.dravator.basic.news.live.ad_fragment;

import app.util.ToastUtils2;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.core.CoreApplication;
import com.dravator.basic.core.base.BasePresenterFragment;
import com.dravator.basic.core.widget.media.XYVideoPlayer;
import com.dravator.basic.dao.model.response.live.ADDetailResponse;
import com.dravator.basic.dao.presenter.news.AdDetailPresenter;
import com.dravator.basic.news.R;
import com.dravator.basic.news.widget.FloatImageView;

import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;

import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import app.video.VideoPlayerManager;

public class AdVideoFragment extends BasePresenterFragment<AdDetailPresenter> {
    public ADDetailResponse adDetail;
    public String videoUrl;
    public XYVideoPlayer videoPlayer;
    public View backView;
    public ImageButton backImageButton;
    public View floatView;
    public FloatImageView floatImage;


    /**
     * Set when the floating image opens the detail page; onResume reads it once and clears it.
     */
    public boolean resumeOnReturn;

    @Override
    public void initViews() {
        bindViews(rootView);
        if (null == getArguments() || getArguments().getParcelable(ADDetailResponse.class.getName()) == null) {
            return;
        }
        adDetail = getArguments().getParcelable(ADDetailResponse.class.getName());
        setupPlayer();
    }

    private void bindViews(View view) {
        // backImageButton and backView point to the same view, and so do floatImage and floatView.
        videoPlayer = view.findViewById(R.id.video_view);
        backImageButton = view.findViewById(R.id.left_btn);
        floatImage = view.findViewById(R.id.iv_float);
        backView = view.findViewById(R.id.left_btn);
        floatView = view.findViewById(R.id.iv_float);
        backView.setOnClickListener(this::onBackClick);
        floatView.setOnClickListener(this::onFloatClick);
    }

    private void onBackClick(View view) {
        onClickAction(view);
    }

    private void onFloatClick(View view) {
        onClickAction(view);
    }

    private void onClickAction(View view) {
        if (R.id.left_btn == view.getId()) {
            getActivity().finish();
        } else if (R.id.iv_float == view.getId()) {
            onFloatImageClick();
        }
    }

    private void onFloatImageClick() {
        // Pauses playback before leaving and records that it should resume when this fragment is
        // shown again.
        VideoPlayerManager.onPause();
        resumeOnReturn = true;

        // The ad type is changed on the same adDetail object that is then passed to
        // AdDetailActivity.
        adDetail.setAdType(4);
        Postcard postcard = ARouter.getInstance().build("/news/AdDetailActivity");
        postcard.withParcelable("ADDetailResponse", adDetail);
        postcard.navigation();
    }

    private void setupPlayer() {
        // Without an ad or a video path, shows a toast and leaves the player unconfigured.
        if (null == adDetail || TextUtils.isEmpty(adDetail.getVideoPath())) {
            ToastUtils2.show(R.string.invalid_video_url);
            return;
        }
        videoUrl = adDetail.getVideoPath();
        // The floating image appears only when the ad has a non-empty link URL.
        floatImage.setVisibility(TextUtils.isEmpty(adDetail.getLinkUrl()) ? View.GONE : View.VISIBLE);
        videoPlayer.getVoiceIcon().setOnClickListener(this::toggleVoice);
        videoPlayer.setUpLazy(videoUrl, true, null, null, null);
        videoPlayer.getBackButton().setVisibility(View.GONE);
        videoPlayer.getIvFull().setOnClickListener(this::startFullscreen);
        videoPlayer.setAutoFullWithSize(true);
        videoPlayer.setShowPauseCover(true);
        videoPlayer.initStyle();
        videoPlayer.setLooping(true);
        videoPlayer.setTouch(true);
        videoPlayer.setShowSmall(false);
        videoPlayer.setVoiceVisibility(true);
        videoPlayer.findViewById(R.id.v_replace).setVisibility(View.VISIBLE);
        videoPlayer.findViewById(R.id.bottom_progressbar).setVisibility(View.GONE);
        videoPlayer.findViewById(R.id.layout_bottom).setVisibility(View.INVISIBLE);
        videoPlayer.setHideBottomProgress(true);
        videoPlayer.setVideoAllCallBack(new GSYSampleCallBack() {
            @Override
            public void onEnterFullscreen(String url, Object... objects) {
                videoPlayer.getIvFull().setImageResource(R.drawable.video_shrink);
            }

            @Override
            public void onQuitFullscreen(String url, Object... objects) {
                videoPlayer.getIvFull().setImageResource(R.drawable.video_enlarge);
            }
        });
        videoPlayer.setReleaseWhenLossAudio(false);
        videoPlayer.setShowFullAnimation(false);
        videoPlayer.setIsTouchWiget(false);
        // When the app-wide content id equals this video's URL, playback starts from the stored
        // position instead of the beginning.
        if (videoUrl.equals(CoreApplication.instance().getContentId())) {
            videoPlayer.seekTo(CoreApplication.instance().getCurrentPosition());
        }
        videoPlayer.startPlayLogic();
        videoPlayer.getStartButton().setVisibility(View.GONE);
        // Once the video is prepared, toggles the sound through the voice icon.
        videoPlayer.setVideoAllCallBack(new GSYSampleCallBack() {
            @Override
            public void onPrepared(String url, Object... objects) {
                super.onPrepared(url, objects);
                videoPlayer.switchVoice(videoPlayer.getVoiceIcon());
            }
        });
    }

    public static AdVideoFragment getInstance(ADDetailResponse adDetailResponse) {
        AdVideoFragment newFragment = new AdVideoFragment();
        Bundle args = new Bundle();
        args.putParcelable(ADDetailResponse.class.getName(), adDetailResponse);
        newFragment.setArguments(args);
        return newFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_video;
    }

    @Override
    public boolean onBackPressed() {
        // Releases every video player before returning false.
        VideoPlayerManager.releaseAllVideos();
        return false;
    }

    public final void toggleVoice(View view) {
        videoPlayer.switchVoice(videoPlayer.getVoiceIcon());
    }

    public final void startFullscreen(View view) {
        videoPlayer.startWindowFullscreen(hostContext, false, true);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses on every pause; whether playback resumes later depends on resumeOnReturn.
        VideoPlayerManager.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (resumeOnReturn) {
            VideoPlayerManager.onResume();
            resumeOnReturn = false;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
