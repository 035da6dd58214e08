/*
 * Draws the no-picture row in style 5. setThemeColor strips the top label's background and sets
 * its text to 12sp. setTitle replaces the base title with HTML-rendered text and no line cap.
 * setBottomInfo hides the top label when the owning adapter is a NoPicStyle5Adapter with its extra
 * info switched on. The theme and bottom-info overrides call the base version first; setTitle does
 * not call it.
 */
package com.dravator.basic.core.holder;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import app.config.ReadStateColors;
import app.news.adapter.NewsListAdapter;
import app.news.adapter.NoPicStyle5Adapter;

import com.dravator.basic.core.R;
import com.dravator.basic.core.widget.text.SpannableTextView;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

public class NewsNoPicTopStyle5Holder extends NewsNoPicHolder {

    public NewsNoPicTopStyle5Holder(NewsListAdapter adapter) {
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
        SpannableTextView tv_news_title = (SpannableTextView) holder.getTextView(R.id.tv_news_title);
        // Layouts without a title view are skipped, leaving the title untouched.
        if (tv_news_title == null) {
            return;
        }

        // Radio and television items keep their current text colour; all other items get the
        // read-state colour for their id.
        if (!itemBean.isRadioAndTelevision()) {
            ReadStateColors.applyReadTextColor(tv_news_title, itemBean.getId());
        }
        tv_news_title.setText(android.text.Html.fromHtml(itemBean.getTitle()));
        // Integer.MAX_VALUE lifts any line limit the layout or an earlier bind set, so the full
        // title wraps.
        tv_news_title.setMaxLines(Integer.MAX_VALUE);
    }
    @Override
    public void setBottomInfo(XYBaseViewHolder holder, NewsItemBean itemBean, int position) {
        super.setBottomInfo(holder, itemBean, position);
        TextView tvTop = holder.getTextView(R.id.tv_top);
        if (tvTop != null) {
            NewsListAdapter adapter = getAdapter();
            // Only a NoPicStyle5Adapter exposes getShowExtra. Under any other adapter, the top
            // label keeps the visibility the base bottom-info step gave it.
            if (adapter instanceof NoPicStyle5Adapter) {
                boolean isShowComment = ((NoPicStyle5Adapter) adapter).getShowExtra();
                if (isShowComment) {
                    tvTop.setVisibility(View.GONE);
                }
            }
        }
    }
}
