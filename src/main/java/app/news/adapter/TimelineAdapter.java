/*
 * Renders a vertical timeline of news items, each with a time, a title, a dot and lines above and
 * below it. The layout variant and the colors are fixed at construction from the app
 * configuration. The lines are hidden at the ends, above the first row and below the last.
 */
package app.news.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import app.config.AppConfig;
import app.config.DateUtils2;

public class TimelineAdapter extends BaseQuickAdapter<NewsItemBean, BaseViewHolder> {

    public int accentColor;
    public int dividerColor;

    public TimelineAdapter(Context context) {
        // The layout is chosen once, so a later configuration change does not affect an existing
        // adapter.
        super(AppConfig.isYwStyle() ? R.layout.news_item_topic_timeline_yw : R.layout.news_item_topic_timeline);
        if (AppConfig.useNeutralColors()) {
            // Neutral mode uses fixed grey colors; otherwise the accent is the theme color.
            accentColor = ContextCompat.getColor(context, R.color.black_p20);
            dividerColor = ContextCompat.getColor(context, R.color.black_p50);
        } else {
            accentColor = AppThemeInstance.getInstance().getThemeColor();
            dividerColor = accentColor;
        }
    }

    @Override
    public void convert(BaseViewHolder holder, NewsItemBean item) {
        holder.setText(R.id.tv_time, DateUtils2.formatTime(item.getPublishTime(), true));
        holder.setText(R.id.tv_title, item.getTitle());
        final ImageView vOval = holder.getView(R.id.v_oval);
        final View vDividerTop = holder.getView(R.id.v_divider_top);
        final View vDividerBottom = holder.getView(R.id.v_divider_bottom);
        vOval.setColorFilter(accentColor);
        vDividerTop.setBackgroundColor(accentColor);
        vDividerBottom.setBackgroundColor(accentColor);

        int position = getItemPosition(item);
        // Both lines are reset to visible first, because a recycled row may still carry the hidden
        // state of an earlier first or last row.
        vDividerTop.setVisibility(View.VISIBLE);
        vDividerBottom.setVisibility(View.VISIBLE);
        // With three items, row 0 drops its top line, row 2 drops its bottom line and row 1 keeps
        // both; a single item shows neither line.
        if (position == 0) {
            vDividerTop.setVisibility(View.GONE);
        }
        if (position == getItemCount() - 1) {
            vDividerBottom.setVisibility(View.GONE);
        }

    }

}
