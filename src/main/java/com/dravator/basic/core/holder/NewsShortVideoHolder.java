/*
 * Binds a short-video news card: a 16:9 cover, an optional close button, the article title, time,
 * source and up to three tag labels, an optional praise counter, and theme colouring. bindData
 * drives everything, calling bindTagView for article items and setTheme at the very end. Which
 * optional parts appear depends on the adapter's listType: 107 enables the close button for items
 * that are not fixed, and 111 enables the praise counter.
 */
package com.dravator.basic.core.holder;

import app.util.ColorParser;
import app.util.StringUtils2;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.news.NewsArticleBean;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

import app.news.adapter.NewsListAdapter;
import app.news.adapter.BaseItemAdapter;

import app.config.AppFeatureConfig;
import app.config.DateUtils2;
import app.config.ReadStateColors;

import app.util2.ImageSizer;

public class NewsShortVideoHolder extends BaseNewsHolder<NewsListAdapter, XYBaseViewHolder, NewsItemBean> {
    /**
     * Cover view, looked up again on every bindData call and sized to 16:9 there.
     */
    ImageView iv;

    public NewsShortVideoHolder(NewsListAdapter adapter) {
        super(adapter);
    }


    /**
     * Colours the three tag labels with the app theme colour and, when present, styles the tv_top
     * label as a bordered tag.
     */
    private void setTheme(XYBaseViewHolder holder) {
        int theme = AppThemeInstance.getInstance().getThemeColor();
        holder.setTextColor(R.id.tv_news_special1, theme);
        holder.setTextColor(R.id.tv_news_special2, theme);
        holder.setTextColor(R.id.tv_news_special3, theme);
        TextView tvTop = holder.getTextView(R.id.tv_top);
        // Only styled when the layout yields a tv_top view.
        if (tvTop != null) {
            tvTop.setTextColor(theme);
            // The background is built from a 0.5 dp stroke in the theme colour, a fill of the
            // theme colour at 0.06 alpha, and 1 dp padding.
            int stroke = SizeUtils.dp2px(0.5f);
            int padding = SizeUtils.dp2px(1);
            int backColor = ColorUtils.setAlphaComponent(theme, 0.06f);
            tvTop.setBackground(ColorParser.createBackground(stroke, theme, backColor, padding));
        }
    }

    /**
     * Splits the comma-separated tally into at most three labels and hides each label that gets no
     * piece. For "A,B,C,D" the labels show A, B and C and D is dropped; for "A" only the first
     * label shows.
     */
    public void bindTagView(XYBaseViewHolder holder, NewsItemBean data) {
        TextView tvSpecial1 = holder.getView(R.id.tv_news_special1);
        TextView tvSpecial2 = holder.getView(R.id.tv_news_special2);
        TextView tvSpecial3 = holder.getView(R.id.tv_news_special3);
        String tally = data.getTally();
        if (TextUtils.isEmpty(tally)) {
            tvSpecial1.setVisibility(View.GONE);
            tvSpecial2.setVisibility(View.GONE);
            tvSpecial3.setVisibility(View.GONE);
        } else {
            String[] split = tally.split(",");
            if (split.length > 2) {
                tvSpecial3.setVisibility(View.VISIBLE);
                tvSpecial3.setText(split[2]);
            } else {
                tvSpecial3.setVisibility(View.GONE);
            }
            if (split.length > 1) {
                tvSpecial2.setVisibility(View.VISIBLE);
                tvSpecial2.setText(split[1]);
            } else {
                tvSpecial2.setVisibility(View.GONE);
            }
            // split can be empty even for a non-empty tally: "," yields zero pieces because
            // String.split drops trailing empty strings, so all three labels are hidden. "A,,C"
            // shows an empty middle label.
            if (split.length > 0) {
                tvSpecial1.setVisibility(View.VISIBLE);
                tvSpecial1.setText(split[0]);
            } else {
                tvSpecial1.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void bindData(XYBaseViewHolder holder, NewsItemBean data, int position) {
        iv = holder.getImageView(R.id.iv_news_pic);
        ImageSizer.getInstance().setRatioSize(holder.getContext(), iv, "16:9");
        // The close button shows only in list type 107 and only for items that are not fixed.
        holder.setVisibility(R.id.iv_news_close, getAdapter().listType == 107 && !data.isFixed()?View.VISIBLE:View.GONE);
        // The listener captures this bind's position and forwards the click to the adapter's item
        // click listener when one is set.
        holder.getView(R.id.iv_news_close).setOnClickListener(v -> {
            if (getAdapter().getItemViewClickListener() != null) {
                getAdapter().getItemViewClickListener().itemViewClick((BaseItemAdapter) getAdapter(), v, position);
            }
        });
        // Only article items fill the title, time, source and tag views.
        if (data.isArticle()) {
            TextView tvTitle = holder.getTextView(R.id.tv_news_title);
            holder.handleNewsTitleLines(tvTitle);
            NewsArticleBean article = data.getArticleBean();
            holder.setRadius(AppFeatureConfig.getBottomTabCount());
            holder.setImgView(R.id.iv_news_pic, article.getMCoverImg_s());
            // A non-empty short title takes precedence over the full title.
            holder.setText(R.id.tv_news_title, TextUtils.isEmpty(article.getShorttitle()) ? article.getTitle() : article.getShorttitle());
            ReadStateColors.applyReadTextColor(tvTitle, article.getId());
            holder.setText(R.id.tv_news_time, DateUtils2.formatDateTime(article.getPublishTime(), false, false));
            holder.setText(R.id.tv_news_source, article.getSourceName());
            bindTagView(holder, data);
        }
        // List type 111 shows the formatted praise count with an icon chosen by
        // mediaNewsIsPraise(); every other list type hides the counter.
        if (getAdapter().listType == 111) {
            TextView tvPraiseCount = holder.getTextView(R.id.tv_praise_count);
            tvPraiseCount.setVisibility(View.VISIBLE);
            tvPraiseCount.setText(StringUtils2.formatCount(data.getMediaDetailPraiseCount()));
            Drawable drawable;
            if (data.mediaNewsIsPraise()) {
                drawable = ContextCompat.getDrawable(holder.getContext(), R.drawable.ic_praise);
            } else {
                drawable = ContextCompat.getDrawable(holder.getContext(), R.drawable.ic_un_praise);
            }
            // setCompoundDrawables draws with the drawable's existing bounds, so they are set to
            // its minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvPraiseCount.setCompoundDrawables(drawable, null, null, null);
        } else {
            holder.setVisibility(R.id.tv_praise_count, View.GONE);
        }
        // Applied after everything else so the tag labels and tv_top end up in the theme colour.
        setTheme(holder);
    }

}
