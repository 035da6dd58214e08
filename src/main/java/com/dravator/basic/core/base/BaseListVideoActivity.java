/*
 * Activity base for lists with inline video that ties playback to scrolling and lifecycle, built
 * on the refreshable list of BaseRecyclerViewActivity. A scroll listener releases all videos when
 * the playing item leaves the visible range, unless playback is fullscreen. Pause, resume and
 * destroy act on the player only when its play tag equals getVideoTag. Back first tries to leave
 * fullscreen.
 */
package com.dravator.basic.core.base;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import androidx.viewbinding.ViewBinding;

import app.video.VideoPlayerManager;

public abstract class BaseListVideoActivity<VB extends ViewBinding> extends BaseRecyclerViewActivity<VB> {

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            public int firstVisibleItem, lastVisibleItem;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    int offset = 0;
                    if (recyclerView.getAdapter() instanceof BaseQuickAdapter) {
                        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) recyclerView.getAdapter();
                        // Header views shift adapter positions, so their count is subtracted from
                        // the first visible position.
                        offset = adapter.getHeaderLayoutCount();
                    }
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    // Example: with one header and findFirstVisibleItemPosition 3,
                    // firstVisibleItem is 2, so a video at play position 1 counts as off screen.
                    firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition() - offset;
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();

                    // Only non-negative play positions are checked.
                    if (VideoPlayerManager.getInstance().getPlayPosition() >= 0) {
                        //当前播放的位置
                        int position = VideoPlayerManager.getInstance().getPlayPosition();
                        //对应的Tag
                        String tag = VideoPlayerManager.getInstance().getPlayTag();
                        //对应的播放列表TAG
                        if (TextUtils.equals(tag, getVideoTag()) && (position < firstVisibleItem || position > lastVisibleItem)) {

                            // Fullscreen playback is kept even when its row scrolls away.
                            if (!VideoPlayerManager.isFullScreen(BaseListVideoActivity.this)) {
                                VideoPlayerManager.releaseAllVideos();
                            }
                        }

                    }
                }
            }
        });
    }

    /**
     * Compared with the player's play tag to decide whether the current video belongs to this
     * screen; defaults to the simple class name.
     */
    public String getVideoTag() {
        return this.getClass().getSimpleName();
    }

    @Override
    public void onBackPressed() {
        // When the player leaves fullscreen, the press is consumed and the activity stays open.
        if (VideoPlayerManager.backFromFullScreen(this)) return;
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only this screen's video is released; a video under another tag keeps playing.
        if (VideoPlayerManager.getInstance().getPlayTag().equals(getVideoTag())) {
            VideoPlayerManager.releaseAllVideos();
        }
    }

    /**
     * Captured in onPause so onResume restarts only a video that was playing when the screen was
     * left.
     */
    public boolean wasPlayingOnPause = false;

    @Override
    public void onPause() {
        super.onPause();
        VideoPlayerManager manager = VideoPlayerManager.getInstance();
        wasPlayingOnPause = manager.isPlaying();
        if (wasPlayingOnPause && manager.getPlayTag().equals(getVideoTag())) {
            VideoPlayerManager.pauseVideo();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (wasPlayingOnPause && VideoPlayerManager.getInstance().getPlayTag().equals(getVideoTag())) {
            VideoPlayerManager.resumeVideo();
        }
    }
}
