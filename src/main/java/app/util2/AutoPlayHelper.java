/*
 * Chooses which video player inside a RecyclerView should start by itself, and starts it after a
 * short delay. There are two scans. findPlayingCandidate walks every adapter position, while
 * autoPlayInRange walks only the range stored by setVisibleRange and is triggered by onScrollIdle
 * once scrolling stops. Both scans skip mostly clipped players, give up if an eligible player is
 * already playing, and otherwise post an AutoPlayTask for the first eligible one. The shared
 * pendingPlay field keeps at most one task queued. That task starts playback only if the player's
 * centre still lies between topBound and bottomBound.
 */
package app.util2;

import app.util.LogUtils;

import android.graphics.Rect;
import android.os.Handler;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;
import com.dravator.basic.core.widget.media.XYVideoPlayer;

import app.video.VideoPlayerManager;

public class AutoPlayHelper {
    //播放区域的上下边界
    public int topBound;
    /**
     * topBound and bottomBound are screen Y limits in pixels, checked inclusively against a
     * player's centre in AutoPlayTask.run.
     */
    public int bottomBound;
    //播放器id
    public int playerViewId;
    //可见区域范围
    public int firstVisible = 0;
    /**
     * firstVisible and lastVisible are adapter positions, read by both autoPlayInRange and
     * shouldLoadMore; they start at 0.
     */
    public int lastVisible = 0;
    /**
     * The no-argument constructor binds tasks to the looper of the thread that built this helper.
     */
    public Handler handler = new Handler();

    public AutoPlayHelper(int playerViewId, int topBound , int bottomBound){
        this.playerViewId = playerViewId;
        this.topBound = topBound;
        this.bottomBound = bottomBound;
    }

    public XYVideoPlayer findPlayingCandidate(RecyclerView recyclerView){
        if(recyclerView==null){
            return null;
        }
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if(adapter == null){
            return  null;
        }

        XYVideoPlayer toBePlayedPlayer = null;
        int i = 0;
        // A position whose item view is not laid out yields a null player, so only attached items
        // are examined.
        while (i <= adapter.getItemCount() - 1) {
            XYVideoPlayer player = findPlayerAt(recyclerView, i, playerViewId);
            if (player != null) {
                Rect playerRect = new Rect();
                player.getLocalVisibleRect(playerRect);
                // A player is skipped only when its top is clipped and less than half its height
                // shows: with height 400, a top of 0 always passes, while top 50 with bottom 150
                // is skipped because 150 < 200.
                int playerHeight = player.getHeight();

                //只有播放器顶边完整可见或者底部显示超过一半时才进行起播
                if (playerRect.top != 0 && playerRect.bottom < playerHeight / 2) {
                    //顶边被遮挡且底部显示没有超过一半
                    i++;
                    continue;
                }

                LogUtils.debug("autoPlayVideo: playerRect:" + playerRect);
                LogUtils.debug("autoPlayVideo: playerHeight:" + playerHeight);

                // An eligible player that is already playing cancels the choice, even one found
                // earlier, so nothing is scheduled.
                if (player.isInPlayingState()) {
                    toBePlayedPlayer = null;
                    break;
                }
                // Only the first eligible position is kept; later ones are scanned just to detect
                // a playing player.
                if (toBePlayedPlayer == null) {
                    toBePlayedPlayer = player;
                }
            }
            i++;
        }

        if(toBePlayedPlayer != null){
            // The earlier task is always removed; if it targeted this same player and that player
            // is already playing, nothing new is posted.
            if (pendingPlay != null) {
                GSYVideoView oldPlayer = pendingPlay.player;
                handler.removeCallbacks(pendingPlay);
                pendingPlay = null;
                if (oldPlayer == toBePlayedPlayer && oldPlayer.isInPlayingState()) {
                    return toBePlayedPlayer;
                }
            }
            pendingPlay = new AutoPlayTask(toBePlayedPlayer);
            // A newer scan within these 100 ms replaces this task before it runs.
            handler.postDelayed(pendingPlay, 100);
        }

        return toBePlayedPlayer;
    }

    /**
     * Returns null with no layout manager or no attached view at the position; findViewById may
     * also return null if the item lacks playerId.
     */
    public XYVideoPlayer findPlayerAt(RecyclerView recyclerView, int position, int playerId) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) return null;
        View itemView = layoutManager.findViewByPosition(position);
        if (itemView == null) return null;
        RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(itemView);
        if (viewHolder == null) return null;
        return viewHolder.itemView.findViewById(playerId);
    }

    /**
     * Call with current positions before onScrollIdle, since the scan range and the load-more
     * check both read these fields.
     */
    public void setVisibleRange( int firstVisible, int lastVisible) {
        // The update is skipped only when both ends are unchanged.
        if (this.firstVisible == firstVisible && this.lastVisible == lastVisible) return;

        this.firstVisible = firstVisible;
        this.lastVisible = lastVisible;
    }

    /**
     * Only SCROLL_STATE_IDLE does work; any other state returns false.
     */
    public boolean onScrollIdle(RecyclerView recyclerView,int scrollState) {
        boolean needLoadMore = false;
        switch (scrollState) {
            case RecyclerView.SCROLL_STATE_IDLE:
                autoPlayInRange(recyclerView);
                needLoadMore = shouldLoadMore(recyclerView);
        }
        return needLoadMore;
    }

    public void autoPlayInRange(RecyclerView recyclerView) {
        if(recyclerView==null){
            return;
        }

        XYVideoPlayer toBePlayedPlayer = null;
        LogUtils.debug("autoPlayVideo: firstVisible:" + firstVisible);
        LogUtils.debug("autoPlayVideo: lastVisible:" + lastVisible);
        for (int i = firstVisible; i <= lastVisible; i++) {
            XYVideoPlayer player = findPlayerAt(recyclerView, i, playerViewId);
            if (player != null) {
                Rect playerRect = new Rect();
                player.getLocalVisibleRect(playerRect);
                int playerHeight = player.getHeight();

                //只有播放器顶边完整可见或者底部显示超过一半时才进行起播
                if (playerRect.top != 0 && playerRect.bottom < playerHeight / 2) {
                    //顶边被遮挡且底部显示没有超过一半
                    continue;
                }

                LogUtils.debug("autoPlayVideo: playerRect:" + playerRect);
                LogUtils.debug("autoPlayVideo: playerHeight:" + playerHeight);

                if (player.isInPlayingState()) {
                    toBePlayedPlayer = null;
                    break;
                }
                if (toBePlayedPlayer == null) {
                    toBePlayedPlayer = player;
                }
            }
        }
        if (toBePlayedPlayer != null) {
            if (pendingPlay != null) {
                GSYVideoView oldPlayer = pendingPlay.player;
                handler.removeCallbacks(pendingPlay);
                pendingPlay = null;
                if (oldPlayer == toBePlayedPlayer && oldPlayer.isInPlayingState()) {
                    return;
                }
            }
            pendingPlay = new AutoPlayTask(toBePlayedPlayer);
            handler.postDelayed(pendingPlay, 100);
        }
    }

    /**
     * Requires a LinearLayoutManager because of the cast; does nothing if the item is not laid
     * out.
     */
    public void centerItemAt(RecyclerView recyclerView,int position) {
        Rect rect = new Rect();
        recyclerView.getGlobalVisibleRect(rect);
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager == null)
            return;
        View view = layoutManager.findViewByPosition(position);
        if(view==null){
            return ;
        }

        int top = view.getTop();
        int bottom = view.getBottom();
        int visibleHeight = rect.bottom - rect.top;
        // Moves the item's centre to the centre of the visible height: top 800, bottom 1200 and
        // visible height 1000 give 200 + 800 - 500 = 500 px down.
        int yOffset = (bottom - top) / 2 + top - visibleHeight / 2;
        if (decelerateInterpolator == null) {
            decelerateInterpolator = new DecelerateInterpolator();
        }

        recyclerView.smoothScrollBy(0,yOffset,decelerateInterpolator);
    }


    /**
     * True when fewer than four positions follow lastVisible: with 20 items, lastVisible 17 gives
     * 3 (true) and 16 gives 4 (false).
     */
    public final boolean shouldLoadMore(RecyclerView recyclerView) {
        return recyclerView!=null
                &&recyclerView.getAdapter()!=null
                && recyclerView.getAdapter().getItemCount() - lastVisible < 4;
    }

    /**
     * The single queued task, replaced on each schedule and not cleared after it runs.
     */
    public AutoPlayTask pendingPlay;
    public class AutoPlayTask implements Runnable {
        public XYVideoPlayer player;

        public AutoPlayTask(XYVideoPlayer player) {
            this.player = player;
        }

        @Override
        public void run() {
            if (player == null) return;

            int[] position = new int[2];
            player.getLocationOnScreen(position);
            // A player at screen y 500 with height 400 has centre 700 and plays when topBound ≤
            // 700 ≤ bottomBound.
            int centerY = position[1] + player.getHeight() / 2;
            if (centerY < topBound || centerY > bottomBound) {
                return;
            }
            play(player);
        }
    }

    //自动播放
    public void play(XYVideoPlayer player) {
        // The manager's auto-play flag is already true when startPlayLogic runs.
        VideoPlayerManager.getInstance().setAutoPlay(true);
        player.startPlayLogic();
    }

    /**
     * Created on first use by centerItemAt and reused afterwards.
     */
    public DecelerateInterpolator decelerateInterpolator;
}
