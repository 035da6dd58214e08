/*
 * Binds a news-list row for a live broadcast and picks one of three layouts from the live bean's
 * start time and state. Before the start time, a countdown runs and only the cover is shown. State
 * 3 gets a replay player, and any other state gets the live player. When the countdown finishes,
 * bindLiving switches the same row to the live layout in place. Players are configured through
 * VideoOptionBuilder with a play tag from getVideoTag and the adapter position. Integer payloads
 * start or stop the title marquee without a full rebind.
 */
package com.dravator.basic.core.holder;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.dravator.basic.core.R;
import com.dravator.basic.core.widget.CountdownTextView;
import com.dravator.basic.core.widget.marquee.Marquee3TextView;
import com.dravator.basic.core.widget.media.XYVideoPlayer;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.news.LiveNewBean;
import com.dravator.basic.dao.model.response.news.NewsArticleBean;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.subscribe.MediaBean;

import app.news.adapter.NewsListAdapter;

import java.util.List;

import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;

import app.config.DateUtils2;
import app.util.ImageLoader;

import builder.VideoOptionBuilder;

public class NewsBigPicNewLiveHolder extends BaseNewsHolder<NewsListAdapter, XYBaseViewHolder, NewsItemBean> implements View.OnClickListener {
    public NewsBigPicNewLiveHolder(NewsListAdapter adapter) {
        super(adapter);
    }

    /**
     * Hides the time block, shows the live container, tints the live icon white and then binds the
     * player. It is called both by bindData for a row that is already live and by the countdown's
     * onFinish, so a waiting row turns live without being rebound.
     */
    private void bindLiving(final XYBaseViewHolder holder, NewsItemBean itemBean, int position) {
        holder.setVisibility(R.id.ll_time, false);
        holder.setVisibility(R.id.cvLiveContainer, true);
        holder.getImageView(R.id.iv_tv_living).setColorFilter(Color.WHITE);
        bindVideo(holder, itemBean, position);
    }

    private void bindVideo(final XYBaseViewHolder holder, final NewsItemBean itemBean, final int position) {
        final XYVideoPlayer player = holder.getView(R.id.video_player);
        // A player that is already playing is left as it is, so binding the row again does not
        // reload its cover or source.
        if (player.getCurrentPlayer().isInPlayingState()) {
            return;
        }
        LiveNewBean liveNewBean = itemBean.getNewLiveBean();
        player.loadCover(liveNewBean.getCoverImg(), R.drawable.vc_default_image_16_9);
        player.setContentId(itemBean.getContentId());
        player.setContentTitle(itemBean.getTitle());
        player.getBackButton().setVisibility(View.GONE);
        String url;
        // Live state 2 plays the HLS stream. Any other state, including 3 for a replay row, plays
        // the review URL.
        if (liveNewBean.getLiveState() == 2) {
            url = liveNewBean.getHlsUrl();
        } else {
            url = liveNewBean.getReviewUrl();
        }
        // A null URL reaches the builder as an empty string. The tag and position identify this
        // row's player to the builder.
        new VideoOptionBuilder()
                .setUrl(TextUtils.isEmpty(url) ? "" : url)
                .setPlayTag(getVideoTag(itemBean))
                .setPlayPosition(position)
                .setThumbPlay(true)
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onAutoComplete(String url, Object... objects) {
                        super.onAutoComplete(url, objects);
                        // On completion and on error, the player leaves full screen first if it is
                        // in it. GSYVideoManager.releaseAllVideos then stops every GSY player, not
                        // only this one.
                        if (player.isIfCurrentIsFullscreen()) {
                            player.onBackFullscreen();
                        }
                        GSYVideoManager.releaseAllVideos();
                    }

                    @Override
                    public void onPlayError(String url, Object... objects) {
                        if (player.isIfCurrentIsFullscreen()) {
                            player.onBackFullscreen();
                        }
                        GSYVideoManager.releaseAllVideos();
                    }
                }).build(player);
    }

    /**
     * Hides the play icon on the cover and sends cover taps to the adapter's item click listener
     * with this row's position and item. Nothing happens when no listener is set.
     */
    private void bindVideoClick(final XYBaseViewHolder holder, final NewsItemBean itemBean, final int position) {
        final XYVideoPlayer player = holder.getView(R.id.video_player);
        player.getIvPlayThumb().setVisibility(View.GONE);
        player.getThumbImageViewLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getAdapter().getItemClickListener() != null) {
                    getAdapter().getItemClickListener().itemClick(position, itemBean, v);
                }
            }
        });
    }

    /**
     * The adapter's channel id wins whenever a channel is set, so in a channel with id "c1" every
     * row is tagged "c1". Otherwise an article gives its article id and a subscription gives its
     * media id. A null item, a missing bean or any other item type gives "".
     */
    public String getVideoTag(NewsItemBean itemBean) {
        if (getAdapter().getChannel() != null) {
            return getAdapter().getChannel().getId();
        }
        if (itemBean == null) {
            return "";
        }
        if (itemBean.isArticle()) {
            NewsArticleBean articleBean = itemBean.getArticleBean();
            if (articleBean == null) return "";
            return articleBean.getId();
        } else if (itemBean.isSubscribe()) {
            MediaBean mediaBean = itemBean.getMediaBean();
            if (mediaBean == null) return "";
            return mediaBean.getId();
        } else {
            return "";
        }
    }

    /**
     * Intentionally empty: row taps are handled by the listener set in bindVideoClick.
     */
    @Override
    public void onClick(View v) {

    }

    @Override
    public void bindData(final XYBaseViewHolder holder, final NewsItemBean itemBean, final int position) {
        ImageLoader.loadImage(holder.getImageView(R.id.iv_tv_title), "icon_news_new_live_head_pzh.png");
        final LiveNewBean liveNewBean = itemBean.getNewLiveBean();
        TextView tvTvLiveTime = holder.getTextView(R.id.tv_tv_live_time);
        tvTvLiveTime.setText(DateUtils2.formatDate(liveNewBean.getStartTime(), "yyyy-MM-dd HH:mm"));
        tvTvLiveTime.setTextColor(AppThemeInstance.getInstance().getThemeColor());
        ImageView ivState = holder.getImageView(R.id.iv_live_state);
        // The same start-time string is formatted for display above and converted to millis here.
        // The millis decide the branch below and become the countdown's end time.
        final long startTime = DateUtils2.toMillis(liveNewBean.getStartTime());
        // Before the start: the time block is shown and the player container is hidden. Only the
        // cover is loaded, so nothing plays until the countdown calls onFinish.
        if (System.currentTimeMillis() < startTime) { // 未开始
            ivState.setVisibility(View.GONE);
            tvTvLiveTime.setTextSize(12);
            holder.setVisibility(R.id.ll_time, true);
            holder.setVisibility(R.id.cvLiveContainer, false);
            XYVideoPlayer player = holder.getView(R.id.video_player);
            bindVideoClick(holder, itemBean, position);
            player.loadCover(liveNewBean.getCoverImg(), R.drawable.vc_default_image_16_9);
            final CountdownTextView tvCountdown = (CountdownTextView) holder.getTextView(R.id.tv_countdown);
            tvCountdown.setEndTime(startTime).setOnCountdownListener(new CountdownTextView.OnCountdownListener() {
                @SuppressLint("DefaultLocale")
                @Override
                public void onTick(long days, long hours) {
                    // The first argument is used as the remaining time in seconds. For example,
                    // 93784 gives 1 day, 2 hours, 3 minutes and 4 seconds, shown as "1天 02:03:04".
                    // Hours, minutes and seconds are padded to two digits, while the day count is
                    // not.
                    long remainingSecond = days;
                    long day = remainingSecond / (60 * 60 * 24);
                    long hour = (remainingSecond % (60 * 60 * 24)) / (60 * 60);
                    long minute = (remainingSecond % (60 * 60)) / 60;
                    long second = (remainingSecond % (60));

                    String dh = hour < 10 ? "0" + hour : String.valueOf(hour);
                    String dm = minute < 10 ? "0" + minute : String.valueOf(minute);
                    String ds = second < 10 ? "0" + second : String.valueOf(second);
                    tvCountdown.setText(String.format("%s天 %s:%s:%s", day, dh, dm, ds));
                }

                @Override
                public void onFinish() {
                    bindLiving(holder, itemBean, position);
                }
            }).start();
        } else if (liveNewBean.getLiveState() == 3) {
            // Replay: the time block and the live container are both hidden, and bindVideo loads
            // the review URL.
            ivState.setVisibility(View.VISIBLE);
            ivState.setImageResource(R.drawable.ic_news_new_live_review);
            tvTvLiveTime.setTextSize(14);
            tvTvLiveTime.setText("直播回顾");
            holder.setVisibility(R.id.ll_time, false);
            holder.setVisibility(R.id.cvLiveContainer, false);
            bindVideo(holder, itemBean, position);
        } else {
            // Any other state once the start time has passed is shown as live. Both the cover
            // click and the live player are bound.
            ivState.setVisibility(View.VISIBLE);
            ivState.setImageResource(R.drawable.ic_news_new_living);
            tvTvLiveTime.setTextSize(14);
            tvTvLiveTime.setText("直播中");
            bindVideoClick(holder, itemBean, position);
            bindLiving(holder, itemBean, position);
        }
    }

    @Override
    public void bindDataPayloads(XYBaseViewHolder holder, NewsItemBean item, int position, @NonNull List<Object> payloads) {
        super.bindDataPayloads(holder, item, position, payloads);
        // With no payloads nothing more is done here. Otherwise, an Integer equal to
        // PAYLOAD_PLAY_STATE starts the title marquee, PAYLOAD_LIKE_STATE stops it, and payloads
        // of other types are ignored.
        if (payloads.isEmpty()) return;
        for (final Object payload : payloads) {
            if (payload instanceof Integer) {
                Marquee3TextView tv = holder.getView(R.id.tv_tv_title);
                if ((Integer) payload == NewsListAdapter.PAYLOAD_PLAY_STATE) {
                    tv.startMarquee();
                } else if ((Integer) payload == NewsListAdapter.PAYLOAD_LIKE_STATE) {
                    tv.stopMarquee();
                }
            }
        }
    }
}
