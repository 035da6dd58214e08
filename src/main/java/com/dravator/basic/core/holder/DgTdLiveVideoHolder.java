/*
 * Binds a live-stream news item into an XYVerticalPlayer in a short-video list. The item's live
 * bean decides the title, stream URL and cover: state 2 uses the live title and HLS stream, any
 * other state the review title and URL. The player loops, hides its title, seek group, expand text
 * and interaction counts, and keeps the item as its tag. A cover overlay absorbs clicks meant for
 * the player, while a separate area opens the share URL. Payload 100 re-applies only the overlay
 * visibility.
 */
package com.dravator.basic.core.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.dravator.basic.core.R;
import com.dravator.basic.core.widget.media.XYVerticalPlayer;
import com.dravator.basic.dao.model.response.news.LiveNewBean;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

import app.news.adapter.ShortVideoAdapter;

import java.util.List;

import app.util2.ImageSizer;
import app.util2.RouteNavigator;

public class DgTdLiveVideoHolder extends BaseNewsHolder<ShortVideoAdapter, XYBaseViewHolder, NewsItemBean> {

    /**
     * Reassigned on every bind to the player of the most recently bound row.
     */
    private XYVerticalPlayer videoPlayer;

    public DgTdLiveVideoHolder(ShortVideoAdapter shortVideoAdapter) {
        super(shortVideoAdapter);

    }

    /**
     * Returns null until the first bind has run.
     */
    public XYVerticalPlayer getVideoPlayer() {
        return videoPlayer;
    }

    @Override
    public void bindData(XYBaseViewHolder holder, final NewsItemBean itemData, int position) {

        videoPlayer = (XYVerticalPlayer) holder.getView(R.id.video_view);
        videoPlayer.setShowChannelHomeBtn(false);
        videoPlayer.setShowAlreadyPraiseBtn(false);

        videoPlayer.setItemId(itemData.getId());
        videoPlayer.setLooping(true);
        videoPlayer.setPlayTag(itemData.getId());
        LiveNewBean newLiveBean = itemData.getNewLiveBean();

        String liveUserName = newLiveBean.getLiveUserName();
        // With liveState 2 the live title is shown; with any other state, such as 1, the review
        // title is shown. The user name gets an @ prefix.
        String liveTitle = newLiveBean.getLiveState() == 2 ? newLiveBean.getLiveTitle() : newLiveBean.getReviewTitle();
        videoPlayer.setContentText("@" + liveUserName, liveTitle, "");

        String videoUrl = newLiveBean.getLiveState() == 2 ? newLiveBean.getHlsUrl() : newLiveBean.getReviewUrl();

        // With a null or empty URL, setUpLazy is not called for this bind.
        if (!TextUtils.isEmpty(videoUrl)) {
            videoPlayer.setUpLazy(videoUrl, true, null, null, null);
        }
        videoPlayer.setTag(itemData);
        videoPlayer.setDetailed(false);

        // The background image is preferred, and an empty one falls back to the cover image.
        String bgUrl = TextUtils.isEmpty(newLiveBean.getLiveBackgroundImg()) ? newLiveBean.getLiveCoverImg() : newLiveBean.getLiveBackgroundImg();
        videoPlayer.loadCoverImage(bgUrl, R.drawable.vc_default_image_9_16);

        videoPlayer.getTitleTextView().setVisibility(View.INVISIBLE);
        videoPlayer.setPlayPosition(position);
        videoPlayer.setAutoFullWithSize(true);
        videoPlayer.setShowPauseCover(true);
        videoPlayer.setReleaseWhenLossAudio(true);
        videoPlayer.setShowFullAnimation(false);
        videoPlayer.setIsTouchWiget(false);
        videoPlayer.setShowFullPlayButton(false);

        videoPlayer.getTvExpandCollapse().setText("");

        videoPlayer.getGroupSeekProgress().setVisibility(View.GONE);
        View bottomContent = videoPlayer.getClBottomContent();
        // Padding and bottom margin are zeroed; the cast requires the bottom content's parent to
        // be a RelativeLayout.
        bottomContent.setPadding(0, 0, 0, 0);
        ((RelativeLayout.LayoutParams) bottomContent.getLayoutParams()).bottomMargin = 0;
        videoPlayer.hideInteractionCounts();

        ImageSizer.showApng(holder.getContext(), holder.getImageView(R.id.iv_live_state), R.drawable.ic_dg_living, -1);

        // 拦截点击，不传递给下层播放器
        holder.getView(R.id.fl_click_enter_live_room).setOnClickListener(v -> {

        });

        // Tapping this area opens the live bean's share URL as a web page.
        holder.getView(R.id.ll_click_enter_live_room).setOnClickListener(v -> RouteNavigator.openWebUrlSimple(holder.getContext(), newLiveBean.getShareUrl()));

        // With cover info shown, right content is hidden, bottom content is shown and the
        // click-absorbing overlay appears; otherwise only right content is hidden and the overlay
        // is removed.
        if (itemData.getNewLiveBean().showLiveCoverInfo()) {
            videoPlayer.setRightAndBottomVisibility(View.GONE, View.VISIBLE);
            holder.getView(R.id.fl_click_enter_live_room).setVisibility(View.VISIBLE);
        } else {
            videoPlayer.setRightContentVisibility(View.GONE);
            holder.getView(R.id.fl_click_enter_live_room).setVisibility(View.GONE);
        }
    }

    @Override
    public void bindDataPayloads(XYBaseViewHolder holder, NewsItemBean data, int position, List<Object> payloads) {
        super.bindDataPayloads(holder, data, position, payloads);
        if (!payloads.isEmpty()) {
            // Only the first payload is read and cast to int. A value of 100 refreshes the overlay
            // state as at the end of bindData, without rebinding the player.
            if ((int) payloads.get(0) == 100) {
                XYVerticalPlayer videoPlayer = holder.findViewById(R.id.video_view);
                if (data.getNewLiveBean().showLiveCoverInfo()) {
                    videoPlayer.setRightAndBottomVisibility(View.GONE, View.VISIBLE);
                    holder.getView(R.id.fl_click_enter_live_room).setVisibility(View.VISIBLE);
                } else {
                    videoPlayer.setRightContentVisibility(View.GONE);
                    holder.getView(R.id.fl_click_enter_live_room).setVisibility(View.GONE);
                }
            }
        }
    }

}
