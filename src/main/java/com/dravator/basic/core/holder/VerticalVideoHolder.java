/*
 * Binds a vertical-video card. bindData runs the parent bind, then the subscription header, title,
 * play-button position and bottom info. When an article is present, it sets the 9:16 cover with
 * its placeholder, and it finishes with the share, comment and praise row. Up to three tag labels
 * come from the comma-separated tally, and a click on the whole item goes to the adapter's
 * item-view click listener.
 */
package com.dravator.basic.core.holder;

import app.news.adapter.BaseItemAdapter;
import app.util.StringUtils2;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.NewsArticleBean;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

import app.news.adapter.NewsListAdapter;

public class VerticalVideoHolder extends NewsCardViewHolder {

    public VerticalVideoHolder(NewsListAdapter adapter) {
        super(adapter);
    }

    /**
     * The tally is split on commas, and the first three tags fill the three labels in order; any
     * further tags are ignored. For example, "a,b" shows a and b and hides the third label.
     */
    @Override
    public void bindTagView(XYBaseViewHolder holder, NewsItemBean item) {
        TextView tvSpecial1 = holder.getView(R.id.tv_news_special1);
        TextView tvSpecial2 = holder.getView(R.id.tv_news_special2);
        TextView tvSpecial3 = holder.getView(R.id.tv_news_special3);
        String tally = item.getTally();
        if (TextUtils.isEmpty(tally)) {
            tvSpecial1.setVisibility(View.GONE);
            tvSpecial2.setVisibility(View.GONE);
            tvSpecial3.setVisibility(View.GONE);
        } else {
            String[] tags = tally.split(",");
            if (tags.length > 2) {
                tvSpecial3.setVisibility(View.VISIBLE);
                tvSpecial3.setText(tags[2]);
            } else {
                tvSpecial3.setVisibility(View.GONE);
            }

            if (tags.length > 1) {
                tvSpecial2.setVisibility(View.VISIBLE);
                tvSpecial2.setText(tags[1]);
            } else {
                tvSpecial2.setVisibility(View.GONE);
            }

            // Java's split drops trailing empty strings, so a tally of "," gives zero tags and
            // hides all three labels.
            if (tags.length > 0) {
                tvSpecial1.setVisibility(View.VISIBLE);
                tvSpecial1.setText(tags[0]);
            } else {
                tvSpecial1.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setOnItemViewClickListener(View itemView, final int position) {
        // The adapter's listener is read at click time, so a null listener makes the click do
        // nothing. The position is the one captured when the listener was set.
        itemView.setOnClickListener(v -> {
            if (getAdapter().getItemViewClickListener() != null) {
                getAdapter().getItemViewClickListener().itemViewClick((BaseItemAdapter) getAdapter(), v, position);
            }
        });
    }

    @Override
    public void bindData(XYBaseViewHolder holder, NewsItemBean itemBean, int position) {
        super.bindData(holder, itemBean, position);
        setSubscribeHeader(holder, itemBean, position);
        setTitle(holder, itemBean, position);
        setVideoPlayBtnPosition(holder);

        setBottomInfo(holder, itemBean, position);
        NewsArticleBean articleBean = itemBean.getArticleBean();
        if (articleBean != null) {
            // news_layout is hidden only when an article bean exists; otherwise its visibility is
            // left as before.
            holder.setVisibility(R.id.news_layout, View.GONE);
            // 封面图
            String img = !TextUtils.isEmpty(articleBean.getCoverImg_s()) ?
                    articleBean.getCoverImg_s() : articleBean.getCoverImg(); //竖屏视频
            holder.setImgView(R.id.iv_pic, img,
                    R.drawable.vc_default_image_9_16, R.drawable.vc_default_image_9_16);
            // 点赞数
            holder.setText(R.id.tv_praise_count, StringUtils2.formatCount(itemBean.getPraiseCount()));
        }
        // tv_praise_count is hidden on every bind, after its text may have been set above and
        // before the bottom share, comment and praise row is bound.
        holder.setVisibility(R.id.tv_praise_count, View.GONE);
        setBottomShareCommentPraise(holder, itemBean, position);

    }
}
