/*
 * Stops the shared video player when the row that holds it scrolls out of the list, and ties
 * playback to the fragment lifecycle. Each check compares the player's tag with
 * getVideoPlayerTag(), so only playback started under this fragment's class name is paused,
 * resumed or released. The scroll listener is attached one second after initWidget, removed in
 * landscape and re-added in portrait. onPause records whether a video was playing so that onResume
 * resumes only that video, and a back press goes to the player before the base class handles it.
 */
package com.dravator.basic.core.base;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import androidx.viewbinding.ViewBinding;

import com.chad.library.adapter.base.BaseQuickAdapter;

import app.video.VideoPlayerManager;

/**
 * 滑动自动停止播放视频
 */
public abstract class AutoPlayRecyclerFragment<VB extends ViewBinding> extends BaseRecyclerFragment<VB> {

    /**
     * Created once and reused, then removed and set to null on a landscape change, so the next
     * portrait change builds a new one.
     */
    private RecyclerView.OnScrollListener onScrollVideoPlayListener;
    /**
     * Kept so that removeCallbacks can cancel a pending attach if the screen turns landscape
     * before the one-second delay ends.
     */
    private Runnable addScrollRunnable;
    /**
     * Snapshot taken from the player in onPause; onResume reads it so only a video that was
     * playing at pause time is resumed.
     */
    private boolean isPlaying = false;//是否还在播放着

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        addScrollVideoPlayListener();
    }

    private void addScrollVideoPlayListener() {
        if (onScrollVideoPlayListener == null) {
            onScrollVideoPlayListener = new RecyclerView.OnScrollListener() {

                public int firstVisiblePosition;
                public int lastVisiblePosition;

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);

                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    // GridLayoutManager extends LinearLayoutManager, so grids pass this check too;
                    // other layout managers skip tracking.
                    if (!(layoutManager instanceof LinearLayoutManager)) {
                        return;
                    }
                    int headerSize = 0;
                    // Only a BaseQuickAdapter reports a header count; any other adapter leaves it
                    // at zero.
                    if (recyclerView.getAdapter() instanceof BaseQuickAdapter) {
                        headerSize = ((BaseQuickAdapter) recyclerView.getAdapter()).getHeaderLayoutCount();
                    }
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    // Headers are subtracted so the value lines up with the player's position,
                    // e.g. one header and first visible row 3 gives 2.
                    firstVisiblePosition = linearLayoutManager.findFirstVisibleItemPosition() - headerSize;
                    lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();

                    int playPosition = VideoPlayerManager.getInstance().getPlayPosition();
                    // Acts only when a play position (zero or more) is set and the tag matches;
                    // TextUtils.equals also accepts a null tag without throwing.
                    if (playPosition >= 0 && TextUtils.equals(VideoPlayerManager.getInstance().getPlayTag(), getVideoPlayerTag())) {
                        //如果滑出第一个可视item和最后一个可视item之外就进行视频的停止
                        if ((playPosition < firstVisiblePosition) || (playPosition > lastVisiblePosition)) {
                            //滑出后释放
                            if (!VideoPlayerManager.isFullScreen((Activity) context)) {
                                // Example: with visible range 2 to 6, a video at position 8 or 1
                                // is released, one at 4 keeps playing; full-screen playback is
                                // never released here.
                                VideoPlayerManager.releaseVideo();
                            }
                        }
                    }
                }
            };
        }
        if (addScrollRunnable == null) {
            // Uses the recyclerView field assigned by the base initWidget, so this must run after
            // super.initWidget.
            addScrollRunnable = () -> recyclerView.addOnScrollListener(onScrollVideoPlayListener);
        }
        // Scrolls made during the first second after setup are not tracked.
        recyclerView.postDelayed(addScrollRunnable, 1000);

    }

    /**
     * Cancels a pending attach before detaching, and nulls both fields so the next add builds new
     * instances.
     */
    private void removeScrollVideoPlayListener() {
        if (addScrollRunnable != null) {
            recyclerView.removeCallbacks(addScrollRunnable);
            addScrollRunnable = null;
        }
        if (onScrollVideoPlayListener != null) {
            recyclerView.removeOnScrollListener(onScrollVideoPlayListener);
            onScrollVideoPlayListener = null;
        }

    }

    /**
     * The default is the concrete class's simple name, so two instances of the same subclass share
     * one tag; override it to tell them apart.
     */
    public String getVideoPlayerTag() {
        return this.getClass().getSimpleName();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isPlaying && VideoPlayerManager.getInstance().getPlayTag().equals(getVideoPlayerTag())) {
            VideoPlayerManager.resumeVideo();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        VideoPlayerManager v = VideoPlayerManager.getInstance();
        // Stored even when the video belongs to another screen, so onResume repeats the tag check
        // before resuming.
        isPlaying = v.isPlaying();
        if (isPlaying && v.getPlayTag().equals(getVideoPlayerTag())) {
            VideoPlayerManager.pauseVideo();
        }
    }

    @Override
    public boolean onBackPressed() {
        // The player handles back first; only when it returns false does the base class handle it.
        if (VideoPlayerManager.handleBackPressed(context)) {
            return true;
        }
        return super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // In landscape the listener is detached, so scrolling cannot release the video; back in
        // portrait it is re-attached after the same one-second delay.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            addScrollVideoPlayListener();
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            removeScrollVideoPlayListener();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases only when this fragment owns the current video, leaving other screens' playback
        // alone.
        if (VideoPlayerManager.getInstance().getPlayTag().equals(getVideoPlayerTag())) {
            VideoPlayerManager.releaseVideo();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        VideoPlayerManager v = VideoPlayerManager.getInstance();
        // The base call resets paging to page one; this fragment's playing video is then released.
        if (v.isPlaying() && v.getPlayTag().equals(getVideoPlayerTag())) {
            VideoPlayerManager.releaseVideo();
        }
    }
}
