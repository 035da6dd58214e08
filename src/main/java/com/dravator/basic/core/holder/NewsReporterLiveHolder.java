/*
 * Fills one reporter live-stream card from the MediaBean inside a NewsItemBean: name, like icon
 * and count, HTML title, last publish time, cover or avatar, and a live or finished status badge.
 * The adapter is read once in the constructor to decide whether the forbid or pause notice may
 * appear, and bindData then does all of the per-row work. Nothing is drawn when the item has no
 * MediaBean. The view fields and castState are reassigned on every bind, so they only describe the
 * row bound most recently.
 */
package com.dravator.basic.core.holder;

import app.util.ImageLoader;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.subscribe.MediaBean;

import app.news.adapter.ReporterLiveAdapter;

import app.config.DateUtils2;

public class NewsReporterLiveHolder extends BaseNewsHolder<ReporterLiveAdapter, XYBaseViewHolder, NewsItemBean> {


    private ReporterLiveAdapter adapter;
    /**
     * Taken from adapter.isLive() once, at construction; when true, bindData also shows
     * tvException for castState 1, 3 and 4.
     */
    private boolean isSelf;
    /**
     * Copied from the bound MediaBean at the start of bindData and only read within that same call
     * to choose the status branch.
     */
    private int castState;

    public NewsReporterLiveHolder(ReporterLiveAdapter adapter) {
        super(adapter);
        this.adapter = adapter;
        isSelf = adapter.isLive();
    }

    /**
     * Resolves a string resource through the row's own context, so the current resources of that
     * view are used.
     */
    private String getString(XYBaseViewHolder holder, int id) {
        return holder.getContext().getResources().getString(id);
    }

    private ImageView ivPic;
    private ImageView ivStatus;
    private TextView tvStatus;
    private TextView tvCount;
    private ImageView ivAvatar;
    private TextView tvException;
    private TextView tvName;
    private ImageView ivLike;
    private TextView tvLike;
    private TextView tvTitle;
    private TextView tvTime;

    @Override
    public void bindData(XYBaseViewHolder holder, NewsItemBean data, int position) {
        MediaBean bean = data.getMediaBean();
        if (bean != null) {
            castState = bean.getCastState();

            ivPic = (ImageView) holder.getView(R.id.iv_pic);
            ivStatus = holder.getImageView(R.id.iv_status);
            tvStatus = holder.getTextView(R.id.tv_status);
            tvCount = holder.getTextView(R.id.tv_count);
            ivAvatar = holder.getImageView(R.id.iv_avatar);
            tvException = holder.getTextView(R.id.tv_exception);
            tvName = holder.getTextView(R.id.tv_name);
            ivLike = holder.getImageView(R.id.iv_like);
            tvLike = holder.getTextView(R.id.tv_like);
            tvTitle = holder.getTextView(R.id.tv_title);
            tvTime = holder.getTextView(R.id.tv_time);

            tvName.setText(bean.getMediaName());
            // Only an isPraise value of exactly 1 shows the selected like icon; 0 or any other
            // value shows the white one.
            ivLike.setImageResource(bean.getIsPraise() == 1 ? R.drawable.ic_live_like_selected : R.drawable.ic_white_praise);
            tvLike.setText(String.valueOf(bean.getPraiseCount()));
            if (!TextUtils.isEmpty(bean.getTitle())) {
                // The whole word "red" inside HTML tags is replaced before the HTML is parsed;
                // the visible title text is left as it is.
                if (bean.getTitle().contains("red")) {
                    // Example: <font color="red">red</font> becomes <font
                    // color="#4385F4">red</font>, because the lookahead needs the next angle
                    // bracket after the word to be '>', which only holds inside a tag.
                    tvTitle.setText(Html.fromHtml(bean.getTitle().replaceAll("\\bred\\b(?=[^<>]*>)", "#4385F4")));
                } else {
                    tvTitle.setText(Html.fromHtml(bean.getTitle()));
                }
            }
            tvTime.setText(DateUtils2.formatTime(bean.getLastpublishTime(), false));
            ImageLoader.loadImage(3, holder.getContext(), ivAvatar, bean.getMediaHeadImg());

            // The small cover wins over the full cover; only when both are empty does the card use
            // the 9:16 default image and show the avatar instead of hiding it.
            if (!TextUtils.isEmpty(bean.getCoverImg_s())) {
                ImageLoader.loadImageWithPlaceholder(7, holder.getContext(), ivPic, bean.getCoverImg_s(), R.drawable.vc_default_image_9_16, R.drawable.vc_default_image_9_16);
                ivAvatar.setVisibility(View.GONE);
            } else if (!TextUtils.isEmpty(bean.getCoverImg())) {
                ImageLoader.loadImageWithPlaceholder(7, holder.getContext(), ivPic, bean.getCoverImg(), R.drawable.vc_default_image_9_16, R.drawable.vc_default_image_9_16);
                ivAvatar.setVisibility(View.GONE);
            } else {
                holder.setImgViewResource(R.id.iv_pic, R.drawable.vc_default_image_9_16);
                ivAvatar.setVisibility(View.VISIBLE);
            }

            // A castState outside 0 to 5 matches no case, so the badge, status text, exception
            // text and count are left as they were before this bind.
            switch (castState) {
                case 0:
                case 3:
                case 4:
                case 1:
                    tvException.setVisibility(View.INVISIBLE);
                    ivStatus.setImageResource(R.drawable.ic_live_living);
                    tvStatus.setText(R.string.live_living);
                    //会员本人显示异常状态
                    if (isSelf && (castState == 1 || castState == 3 || castState == 4)) {
                        tvException.setVisibility(View.VISIBLE);
                        tvException.setText(castState == 1 ? R.string.live_forbid : R.string.live_pause);
                    }
                    break;
                case 2:
                case 5:
                    tvException.setVisibility(View.INVISIBLE);
                    ivStatus.setImageResource(R.drawable.ic_live_finished);
                    tvStatus.setText(R.string.live_finished);
                    // This is the only branch that changes tvCount, and it hides it.
                    tvCount.setVisibility(View.GONE);

                    break;
            }
        }
    }


}
