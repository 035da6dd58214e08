/*
 * Binds a subscribed media item that carries a live broadcast: the account header, cover image,
 * title, publish time, follow button and a live or finished badge. Everything comes from the
 * item's MediaBean. When that bean is null, only the paywall badge is set (hidden) and the like
 * views are hidden. The follow button's visibility depends on the adapter's view mode, the item's
 * same-site flag and the user's followed media; its clicks go to the adapter's item click listener
 * with the row position.
 */
package com.dravator.basic.core.holder;

import app.util.ImageLoader;

import app.login.UserManager;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dravator.basic.core.R;
import com.dravator.basic.core.widget.FollowButton;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.subscribe.MediaBean;

import app.news.adapter.NewsListAdapter;
import app.news.adapter.BaseItemAdapter;

import app.config.DateUtils2;

import app.util2.RouteNavigator;

public class NewsSubscribeLiveHolder extends BaseNewsHolder<NewsListAdapter, XYBaseViewHolder, NewsItemBean> {
    public NewsSubscribeLiveHolder(NewsListAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindData(XYBaseViewHolder holder, final NewsItemBean bean, final int position) {
        MediaBean subscribeBean = bean.getMediaBean();
        ImageView iv_subscribe_logo = holder.getImageView(R.id.iv_subscribe_logo);
        ImageView iv_atlas = holder.getImageView(R.id.iv_atlas);
        TextView tv_atlas = holder.getTextView(R.id.tv_atlas);
        if (subscribeBean != null) {
            if (getAdapter().isSubscribeEnabled()) {
                holder.setVisibility(R.id.ll_subscribe_info, View.GONE);
            } else {
                holder.setVisibility(R.id.ll_subscribe_info, View.VISIBLE);
            }
            int castState = subscribeBean.getCastState();
            // An empty head image shows the circle placeholder directly instead of starting a
            // load.
            if (TextUtils.isEmpty(subscribeBean.getMediaHeadImg())) {
                iv_subscribe_logo.setImageResource(R.drawable.ic_circle_replace);
            } else {
                ImageLoader.loadImageWithPlaceholder(3, iv_subscribe_logo.getContext(), iv_subscribe_logo, subscribeBean.getMediaHeadImg(), R.drawable.ic_circle_replace, R.drawable.ic_circle_replace);
            }
            // A tap on the account info opens that media's detail page; the listener is replaced
            // on every bind.
            holder.getView(R.id.ll_subscribe_info).setOnClickListener(v -> {
                // 详情页
                RouteNavigator.openMediaDetailOf(subscribeBean);
            });
            holder.setVisibility(R.id.ll_subscribe_info, View.VISIBLE);
            //认证标识
            holder.setVisibility(R.id.iv_v, subscribeBean.getIsVipAuthentication() == 1 ? View.VISIBLE : View.GONE);
            TextView tv_subscribe_name = holder.getTextView(R.id.tv_subscribe_name);
            tv_subscribe_name.setText(subscribeBean.getMediaName());
            tv_subscribe_name.setTextSize(16);
            tv_subscribe_name.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            TextView tv_time = holder.getTextView(R.id.tv_time);
            TextView tv_like = holder.getTextView(R.id.tv_like);
            ImageView iv_like = holder.getImageView(R.id.iv_like);
            TextView subscribeLiveTitle = holder.getTextView(R.id.subscribe_live_title);
            holder.setImgViewCircle(R.id.subscribe_live_img,subscribeBean.getMediaHeadImg());
            // Prefers the small cover from getCoverImg_s() and falls back to getCoverImg().
            String coverImg = !TextUtils.isEmpty(subscribeBean.getCoverImg_s()) ? subscribeBean.getCoverImg_s() : subscribeBean.getCoverImg();
            holder.setImgView(R.id.iv_pic, coverImg, R.drawable.vc_default_image_9_16, R.drawable.vc_default_image_9_16);
            // The circular head image shows only when there is no cover URL.
            if (!TextUtils.isEmpty(coverImg)) {
                holder.setVisibility(R.id.subscribe_live_img, View.GONE);
            } else {
                holder.setVisibility(R.id.subscribe_live_img, View.VISIBLE);
            }
            holder.setText(R.id.subscribe_live_name, subscribeBean.getMediaName());
            // getIsPraise() == 1 picks the filled praise icon; the like views are hidden again at
            // the end of bindData.
            iv_like.setImageDrawable(ContextCompat.getDrawable(iv_like.getContext(), subscribeBean.getIsPraise() == 1 ? R.drawable.ic_praise : R.drawable.ic_white_praise));
            tv_like.setText(String.valueOf(subscribeBean.getPraiseCount()));
            tv_time.setText(DateUtils2.formatPublishTime(subscribeBean.getLastpublishTime(), false));
            subscribeLiveTitle.setText(subscribeBean.getTitle());
            FollowButton followButton = holder.getView(R.id.follow_btn);

            boolean followed = UserManager.getInstance().containsMedia(subscribeBean.getMediaId());
            // The follow button shows only when the adapter's view mode is not 111, the item comes
            // from the same publishing site, and UserManager does not list the media id as
            // followed.
            if (getAdapter().getViewMode() != 111 && bean.fromSamePublishSite() && !followed) {
                followButton.setVisibility(View.VISIBLE);
            } else {
                followButton.setVisibility(View.GONE);
            }
            // The drawn follow state comes from the bean's own subscribe flag, separately from the
            // UserManager check above.
            followButton.setFollowed(subscribeBean.getIsSubScribe() == 1);
            // The listener is set only when the adapter has one, and it passes the position
            // captured at this bind.
            if (getAdapter().getItemViewClickListener() != null) {
                holder.getView(R.id.follow_btn).setOnClickListener(v ->
                        getAdapter().getItemViewClickListener().itemViewClick((BaseItemAdapter) getAdapter(), v, position));
            }
            // castState 0, 1, 3 and 4 show the live badge, and 2 and 5 show the finished badge;
            // any other value leaves the badge from the previous bind.
            if (castState == 0 || castState == 1 || castState == 3 || castState == 4) {
                iv_atlas.setImageDrawable(ContextCompat.getDrawable(iv_atlas.getContext(), R.drawable.ic_live_living));
                tv_atlas.setText(R.string.live_living);
            } else if (castState == 2 || castState == 5) {
                //直播已结束
                iv_atlas.setImageResource(R.drawable.ic_live_finished);
                tv_atlas.setText(R.string.live_finished);
            }
        }
        // The paywall icon shows when the price is above zero; a null bean hides it.
        if (subscribeBean != null && subscribeBean.getPrice() > 0) {//付费
            holder.getView(R.id.iv_paywall).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.iv_paywall).setVisibility(View.GONE);
        }
        holder.setVisibility(R.id.tv_like, View.GONE);
        holder.setVisibility(R.id.iv_like, View.GONE);
    }
}
