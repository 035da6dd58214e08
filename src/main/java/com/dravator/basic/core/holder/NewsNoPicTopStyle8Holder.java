/*
 * Draws the no-picture row in style 8, matching the style 5 holder except that the title view is a
 * MarqueeTextView. The theme step strips the top label's background and sets 12sp text. The title
 * is rendered from HTML without a line-limit change. The top label is hidden when a
 * NoPicStyle5Adapter has its extra info enabled.
 */
package com.dravator.basic.core.holder;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import app.config.ReadStateColors;
import app.news.adapter.NewsListAdapter;
import app.news.adapter.NoPicStyle5Adapter;

import com.dravator.basic.core.R;
import com.dravator.basic.core.widget.marquee.MarqueeTextView;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

public class NewsNoPicTopStyle8Holder extends NewsNoPicHolder {

    public NewsNoPicTopStyle8Holder(NewsListAdapter adapter) {
        super(adapter);
    }

    @Override
    public void setThemeColor(XYBaseViewHolder holder) {
        super.setThemeColor(holder);
        TextView tvTop = holder.getTextView(R.id.tv_top);
        if (tvTop != null) {
            tvTop.setBackground(null);
            tvTop.setTextSize(12);
        }
    }

    @Override
    public void setTitle(XYBaseViewHolder holder, NewsItemBean itemBean, int position) {
        // The title view is cast and used without a null check, so layouts bound by this holder
        // must contain a MarqueeTextView with this id.
        MarqueeTextView marqueeTextView = (MarqueeTextView) holder.getTextView(R.id.tv_news_title);

        // Radio and television items skip the read-state colouring.
        if (!itemBean.isRadioAndTelevision()) {
            ReadStateColors.applyReadTextColor(marqueeTextView, itemBean.getId());
        }
        marqueeTextView.setText(Html.fromHtml(itemBean.getTitle()));
    }
    @Override
    public void setBottomInfo(XYBaseViewHolder holder, NewsItemBean itemBean, int position) {
        super.setBottomInfo(holder, itemBean, position);
        TextView tvTop = holder.getTextView(R.id.tv_top);
        if (tvTop != null) {
            NewsListAdapter adapter = getAdapter();
            // The extra-info flag is read only when the adapter is a NoPicStyle5Adapter; otherwise
            // the top label is left as set by the base.
            if (adapter instanceof NoPicStyle5Adapter) {
                boolean isShowComment = ((NoPicStyle5Adapter) adapter).getShowExtra();
                if (isShowComment) {
                    tvTop.setVisibility(View.GONE);
                }
            }
        }
    }
}
