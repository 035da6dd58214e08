/*
 * Binds a subscribed media item in the card layout. It uses the parent's helpers for the play
 * button position, bottom info, subscribe header and the share, comment and praise bar. The
 * MediaBean supplies the cover, head image and title. For content type 18, the title is rebuilt
 * later on the UI thread as HTML with a broadcast or finished icon chosen by the cast state.
 */
package com.dravator.basic.core.holder;

import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.dravator.basic.core.R;
import com.dravator.basic.core.widget.text.SpannableTextView;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.subscribe.MediaBean;

import app.news.adapter.NewsListAdapter;

public class NewsSubscribeTakeHandHolder extends NewsCardViewHolder {
    public NewsSubscribeTakeHandHolder(NewsListAdapter adapter) {
        super(adapter);
    }


    @Override
    public void bindData(XYBaseViewHolder holder, final NewsItemBean bean, int position) {
        super.bindData(holder, bean, position);
        // Runs the parent's shared sections in this order before the media fields are filled.
        setVideoPlayBtnPosition(holder);
        setBottomInfo(holder, bean, position);
        setSubscribeHeader(holder, bean, position);
        final MediaBean mediaBean = bean.getMediaBean();
        if (mediaBean != null) {
            // Prefers the small cover and falls back to the full one; the circular head image
            // shows only when both are empty.
            String coverImg = !TextUtils.isEmpty(mediaBean.getCoverImg_s()) ? mediaBean.getCoverImg_s() : mediaBean.getCoverImg();
            holder.setImgView(R.id.iv_pic, coverImg, R.drawable.vc_default_image_9_16, R.drawable.vc_default_image_9_16);
            holder.setImgViewCircle(R.id.subscribe_live_img, mediaBean.getMediaHeadImg());
            if (!TextUtils.isEmpty(coverImg)) {
                holder.setVisibility(R.id.subscribe_live_img, View.GONE);
            } else {
                holder.setVisibility(R.id.subscribe_live_img, View.VISIBLE);
            }
            holder.setText(R.id.subscribe_live_title, mediaBean.getTitle());
        }
        // Content type 18 replaces the media title set above with the item's own HTML title plus a
        // state icon.
        if (bean.getContentType() == 18) {
            final SpannableTextView textView = (SpannableTextView) holder.getTextView(R.id.subscribe_live_title);
            // Queued with post so the text and icon are set after the current UI work; castState
            // is read at that later time.
            textView.post(() -> {
                int castState = mediaBean.getCastState();
                Spanned spanned = Html.fromHtml(bean.getTitle());
                Drawable drawable;
                // States 1, 2 and 5 give the finished icon; all other states get the broadcast
                // icon.
                if (castState == 0 || castState == 3) {
                    drawable = ContextCompat.getDrawable(holder.getContext(), R.drawable.ic_show_live_broadcast);
                } else if (castState == 1 || castState == 2 || castState == 5) {
                    drawable = ContextCompat.getDrawable(holder.getContext(), R.drawable.ic_show_live_finished);
                } else {
                    drawable = ContextCompat.getDrawable(holder.getContext(), R.drawable.ic_show_live_broadcast);
                }
                // If the icon drawable cannot be loaded, the HTML title is shown without it.
                if (drawable != null) {
                    textView.setDrawableText(spanned, drawable);
                } else {
                    textView.setText(spanned);
                }
            });
        }
        // The share, comment and praise bar is bound last, after the title handling is queued.
        setBottomShareCommentPraise(holder,bean,position);
    }
}
