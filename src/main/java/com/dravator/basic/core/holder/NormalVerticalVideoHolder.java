/*
 * Binds one full-screen vertical video of the short video feed. bindData keeps the player view and
 * the position, then fills the player from the item's article: cover, praise, comment and share
 * counts, and the play url. It also sets the looping and display options, attaches any extra bind
 * data the adapter keeps under the item id, and reports the ready player to the adapter's
 * listener. As the player's click interface, the holder forwards each tap to the adapter's
 * VideoPlayerListener with the stored position, and drops the tap when there is no listener. The
 * id-checked update methods change a count or the follow state only while the player still shows
 * that item, since player and holder are reused across items.
 */
package com.dravator.basic.core.holder;

import android.text.TextUtils;
import android.view.View;

import com.dravator.basic.core.R;
import com.dravator.basic.core.widget.media.XYVerticalPlayer;
import com.dravator.basic.dao.model.response.news.NewsArticleBean;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.ShortVideoBindDataResult;

import app.news.adapter.ShortVideoAdapter;

/**
 * Full-screen vertical video item of the short video feed (ShortVideoAdapter type 2, an article's
 * video). The player's taps go to the adapter's VideoPlayerListener with this item's position.
 */
public class NormalVerticalVideoHolder extends BaseNewsHolder<ShortVideoAdapter, XYBaseViewHolder, NewsItemBean>
        implements XYVerticalPlayer.ViewClickActionInterface {

    /**
     * Null until the first bindData, after which it is replaced by the bound row's player on every
     * bind.
     */
    protected XYVerticalPlayer videoPlayer;
    /**
     * The position given at the last bind. Taps report this value; it is not read again at tap
     * time.
     */
    protected int position;

    public NormalVerticalVideoHolder(ShortVideoAdapter adapter) {
        super(adapter);
    }

    public XYVerticalPlayer getVideoPlayer() {
        return videoPlayer;
    }

    @Override
    public void bindData(XYBaseViewHolder holder, NewsItemBean itemData, int position) {
        this.position = position;
        videoPlayer = holder.getView(R.id.video_view);
        videoPlayer.setItemId(itemData.getId());
        // The channel home button is shown exactly when the adapter reports isMuted.
        videoPlayer.setShowChannelHomeBtn(getAdapter().isMuted());
        videoPlayer.setNewsItem(itemData);
        // bindContent runs before the url check: with no article it returns null and sets nothing.
        // A null or empty url skips setUpLazy, so the player gets no new source for this item.
        String videoUrl = bindContent(itemData);
        if (!TextUtils.isEmpty(videoUrl)) {
            videoPlayer.setUpLazy(videoUrl, true, null, null, null);
        }
        // The item id, the item itself (as the view tag) and the list position are stored on the
        // player, so code holding only the player can find what it shows.
        videoPlayer.setPlayTag(itemData.getId());
        videoPlayer.setTag(itemData);
        videoPlayer.setPlayPosition(position);
        videoPlayer.setLooping(true);
        videoPlayer.setAutoFullWithSize(true);
        videoPlayer.setShowPauseCover(true);
        videoPlayer.setReleaseWhenLossAudio(true);
        videoPlayer.setShowFullAnimation(false);
        videoPlayer.setIsTouchWiget(false);
        // The lookup is by item id. A null map, a missing key or a value of another type all give
        // null, which clears bind data left from a previous item.
        Object bindData = getAdapter().getExtraMap() == null ? null : getAdapter().getExtraMap().get(itemData.getId());
        videoPlayer.setBindData(bindData instanceof ShortVideoBindDataResult ? (ShortVideoBindDataResult) bindData : null);
        videoPlayer.setViewClickActionInterface(this);
        // Called last, so the listener receives a player that is already fully configured.
        if (getAdapter().getActionListener() != null) {
            getAdapter().getActionListener().onPlayerReady(itemData.getId(), videoPlayer);
        }
    }

    /**
     * Shows the item's cover and counts; returns the video url.
     */
    protected String bindContent(NewsItemBean itemData) {
        // Without an article nothing on the player changes here, so counts from an earlier item
        // stay until new values arrive.
        NewsArticleBean article = itemData.getArticleBean();
        if (article == null) {
            return null;
        }
        videoPlayer.loadCoverImage(article.getCoverImg_s(), R.drawable.vc_default_image_9_16);
        videoPlayer.openPraise = article.getOpenPraise();
        videoPlayer.setPraiseInfo(article.getPraiseCount(), article.getIsPraise());
        videoPlayer.setCommentInfo(article.getCommentCount(), article.getIsComment(), article.getIsShield());
        videoPlayer.setShareCount(article.getShareCount());
        return article.getPlayUrl();
    }

    /** Tells the item's player that the network is now netType ("WIFI" or "MOBILE"). */
    public void setVideoNetStatus(String id, String netType) {
        // "WIFI" maps to 1. Any other value, null included, maps to 0.
        videoPlayer.onNetworkChanged("WIFI".equals(netType) ? 1 : 0);
    }

    public void changeFollowState(boolean followed, String id) {
        // The same guard is used by the next three methods: a null player or an id that differs
        // from the player's current item ignores the update.
        if (videoPlayer != null && TextUtils.equals(id, videoPlayer.getItemId())) {
            videoPlayer.setFollowState(followed);
        }
    }

    public void initComment(String id, int commentCount, int isComment, int isShield) {
        if (videoPlayer != null && TextUtils.equals(id, videoPlayer.getItemId())) {
            videoPlayer.setCommentInfo(commentCount, isComment, isShield);
        }
    }

    public void changePraise(String id, int isPraise, int praiseCount) {
        if (videoPlayer != null && TextUtils.equals(id, videoPlayer.getItemId())) {
            videoPlayer.setPraiseInfo(praiseCount, isPraise);
        }
    }

    public void initShare(int shareCount, String id) {
        if (videoPlayer != null && TextUtils.equals(id, videoPlayer.getItemId())) {
            videoPlayer.setShareCount(shareCount);
        }
    }

    private ShortVideoAdapter.VideoPlayerListener listener() {
        return getAdapter().getActionListener();
    }

    @Override
    public void followClick(View v) {
        if (listener() != null) listener().onFollow(position);
    }

    /**
     * Comments are read on the detail screen.
     */
    @Override
    public void commentClick(View v) {
        // A comment tap takes the same path as a media tap, so it opens the detail with the
        // current play position.
        mediaClick(v);
    }

    @Override
    public void backClick(View v) {
        if (listener() != null) listener().onBack(position);
    }

    @Override
    public void shareClick(View v) {
        if (listener() != null) listener().onShare(position);
    }

    @Override
    public void startTracking() {
        if (listener() != null) listener().startTracking();
    }

    @Override
    public void stopTracking() {
        if (listener() != null) listener().stopTracking();
    }

    @Override
    public void afterReleaseStopTracking(long location) {
        // location is the position released after dragging the progress bar, sent together with
        // the item's position.
        if (listener() != null) listener().onSeek(location, position);
    }

    @Override
    public void praiseClick(View v) {
        if (listener() != null) listener().onPraise(position);
    }

    @Override
    public void oneClick() {
    }

    @Override
    public void videoAlreadyPraiseClick(View v) {
        if (listener() != null) listener().onOpenPraisedList(position);
    }

    @Override
    public void videoChannelHomeClick(View v) {
        if (listener() != null) listener().onOpenChannelHome(position);
    }

    @Override
    public void mediaClick(View v) {
        // Passes the player's current play position along with the item position.
        if (listener() != null) listener().onOpenDetail(position, videoPlayer.getCurrentPositionWhenPlaying());
    }
}
