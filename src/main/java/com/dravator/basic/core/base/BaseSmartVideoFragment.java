/*
 * Adds video playback control to the refresh list through the VideoPlayerManager singleton.
 * Playback belongs to this fragment only while the manager's play tag equals getVideoPlayerTag. A
 * scroll listener releases the videos when the playing row leaves the visible range, unless the
 * player is fullscreen. onPause pauses and remembers playback, and onResume resumes it. A refresh
 * or destroy releases this fragment's video.
 */
package com.dravator.basic.core.base;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravator.basic.dao.presenter.BasePresenter;

import app.video.VideoPlayerManager;

/**
 * 带播放列表的base
 */
public abstract class BaseSmartVideoFragment<P extends BasePresenter> extends BaseSmartRefreshFragment<P> {
    /**
     * Records whether any video was playing at onPause, whatever its tag; onResume checks the tag
     * before resuming.
     */
    public boolean wasPlayingOnPause = false;

    @Override
    public void onPresenterStarted() {
        super.onPresenterStarted();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public int firstVisiblePosition, lastVisiblePosition;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layout = recyclerView.getLayoutManager();
                if (!(layout instanceof LinearLayoutManager)) {
                    return;
                }
                LinearLayoutManager llm = (LinearLayoutManager) layout;
                //获取可视的第一个view
                firstVisiblePosition = llm.findFirstVisibleItemPosition();
                //获取可视的最后一个view
                lastVisiblePosition = llm.findLastVisibleItemPosition();

                // 当前播放的条目滑出可见范围时停止播放

                if (VideoPlayerManager.getInstance().getPlayPosition() < 0) {
                    // A negative play position means no list item is playing.
                    return;
                }
                // The manager's position leaves out adapter header rows, so the header count is
                // added to match layout positions; position 2 with one header becomes 3.
                final int playPosition = VideoPlayerManager.getInstance().getPlayPosition() + adapter.getHeaderLayoutCount();
                // Ignores playback started by another page with a different tag.
                if (!TextUtils.equals(VideoPlayerManager.getInstance().getPlayTag(), getVideoPlayerTag())) {
                    return;
                }
                // With visible rows 4 to 9, a playing row at 3 or 10 is released.
                if (playPosition < firstVisiblePosition || playPosition > lastVisiblePosition) {
                    // 如果横竖屏切换不回释放
                    if (VideoPlayerManager.isFullScreen((Activity) hostContext)) {
                        return;
                    }
                    VideoPlayerManager.releaseAllVideos();
                }

            }
        });
    }

    /**
     * The simple class name by default, so two instances of the same class share one tag.
     */
    public String getVideoPlayerTag() {
        return this.getClass().getSimpleName();
    }

    @Override
    public boolean onBackPressed() {
        if (VideoPlayerManager.handleBackPressed(hostContext)) {
            return true;
        }
        return super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (VideoPlayerManager.getInstance().getPlayTag().equals(getVideoPlayerTag())) {
            VideoPlayerManager.releaseAllVideos();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        VideoPlayerManager utils = VideoPlayerManager.getInstance();
        if ((wasPlayingOnPause = utils.isPlaying())) {
            if (utils.getPlayTag().equals(getVideoPlayerTag())) {
                VideoPlayerManager.pauseVideo();
            }
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        VideoPlayerManager utils = VideoPlayerManager.getInstance();
        // Releases only a video that is playing and belongs to this fragment, before the list
        // reloads from page 1.
        if (utils.isPlaying() && utils.getPlayTag().equals(getVideoPlayerTag())) {
            VideoPlayerManager.releaseAllVideos();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes only if something was playing at pause and the play tag still belongs to this
        // fragment.
        if (wasPlayingOnPause && VideoPlayerManager.getInstance().getPlayTag().equals(getVideoPlayerTag())) {
            VideoPlayerManager.resumeVideo();
        }
    }
}
