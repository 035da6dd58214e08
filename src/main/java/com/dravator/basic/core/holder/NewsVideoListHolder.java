/*
 * Binds a simpler list row that plays an article's video inline. Each bind loads the cover
 * thumbnail and title, sets the video URL up lazily, tags the player with the article id and wires
 * fullscreen. It then fills source and publish time and colors theme labels. On natural completion
 * it leaves fullscreen and releases every player, with no statistics or auto-play.
 */
package com.dravator.basic.core.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.news.adapter.NewsListAdapter;

import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.dravator.basic.core.R;
import com.dravator.basic.core.widget.media.XYVideoPlayer;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.news.NewsArticleBean;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

import config.TimeUtils;

import app.video.VideoPlayerManager;

import app.util.ColorParser;

public class NewsVideoListHolder extends BaseNewsHolder<NewsListAdapter, XYBaseViewHolder, NewsItemBean> {


    /**
     * Reassigned on every bind; the fullscreen and completion callbacks capture the player of
     * their own bind.
     */
    XYVideoPlayer videoPlayer;

    public NewsVideoListHolder(NewsListAdapter adapter) {
        super(adapter);
    }


    @Override
    public void bindData(XYBaseViewHolder holder, NewsItemBean itemBean, int position) {
        // The item must carry an article bean; every player setting below reads from it.
        NewsArticleBean articleBean = itemBean.getArticleBean();
        holder.setSearchTextColor(AppThemeInstance.getInstance().getSearchFontColor());
        videoPlayer = holder.getView(R.id.video_view);
        final XYVideoPlayer boundPlayer = videoPlayer;
        videoPlayer.loadThumbImage(articleBean.getMCoverImg_s(), R.drawable.vc_default_image_16_9);
        // Short title when present, else the full title. An empty short title with title "Daily
        // news" gives "Daily news". The same choice is passed again to setUpLazy.
        String title = TextUtils.isEmpty(articleBean.getShorttitle()) ? articleBean.getTitle() : articleBean.getShorttitle();
        videoPlayer.setTitle(title);
        videoPlayer.setUpLazy(articleBean.getPlayUrl(), true, null, null, TextUtils.isEmpty(articleBean.getShorttitle()) ? articleBean.getTitle() : articleBean.getShorttitle());
        videoPlayer.getTitleTextView().setVisibility(View.VISIBLE);
        //返回按钮(只有返回按钮则不显示)
        videoPlayer.getBackButton().setVisibility(View.GONE);
        videoPlayer.getFullscreenButton()
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        boundPlayer.startWindowFullscreen(holder.getContext(), false, true);
                    }
                });
        // Unlike NewsVideoHolder, the play tag is always the article id, never a channel id.
        videoPlayer.setPlayTag(articleBean.getId());
        videoPlayer.setPlayPosition(position);
        //是否根据视频尺寸，自动选择竖屏全屏或者横屏全屏，注意，这时候默认旋转无效
        videoPlayer.setAutoFullWithSize(true);
        videoPlayer.setShowPauseCover(true);
        //音频焦点冲突时是否释放
        videoPlayer.setReleaseWhenLossAudio(true);
        videoPlayer.setShowFullAnimation(false);
        //是否可以滑动界面改变进度，false表示不可以
        videoPlayer.setIsTouchWiget(false);
        // Only automatic completion is handled: fullscreen is left before all players are
        // released.
        videoPlayer.setVideoAllCallBack(new GSYSampleCallBack() {
            @Override
            public void onAutoComplete(String url, Object... objects) {
                super.onAutoComplete(url, objects);
                if (boundPlayer.isIfCurrentIsFullscreen()) {
                    boundPlayer.onBackFullscreen();
                }
                VideoPlayerManager.releaseAllVideos();
            }
        });
        holder.setText(R.id.tv_news_source, itemBean.getSourceName());
        holder.setText(R.id.tv_news_time, TimeUtils.formatPublishTime(itemBean.getPublishTime(),false,false));

        setTheme(holder);
    }

    /**
     * Applies the theme color to the three special labels and, when present, to the tv_top badge
     * text and its rounded background.
     */
    private void setTheme(XYBaseViewHolder holder) {
        int color = AppThemeInstance.getInstance().getThemeColor();
        holder.setTextColor(R.id.tv_news_special1, color);
        holder.setTextColor(R.id.tv_news_special2, color);
        holder.setTextColor(R.id.tv_news_special3, color);
        TextView tv_top = holder.getTextView(R.id.tv_top);
        if (tv_top != null) {
            tv_top.setTextColor(color);
            // Badge in theme color with a 6% tint fill. Both sizes are passed through SizeUtils.dp2px.
            tv_top.setBackground(
                    ColorParser.createRoundRectDrawable(
                            SizeUtils.dp2px(0.5F),
                            color,
                            ColorUtils.setAlphaComponent(color, 0.06F), SizeUtils.dp2px(1.0F))
            );
        }
    }

}
