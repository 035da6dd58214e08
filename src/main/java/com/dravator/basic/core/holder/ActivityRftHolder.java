/*
 * Binds an Rft activity entry the same way as the live activity holder, but reads activityName and
 * activityType. The name is shown in tv_title with an indented first line, and the type selects
 * the tag_layout badge drawable.
 */
package com.dravator.basic.core.holder;

import app.util.DisplayUtils;

import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.LeadingMarginSpan;
import android.view.View;
import android.widget.TextView;

import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.rtf.RftActivityListResult;

import app.news.adapter.ActivityAdapter;

public class ActivityRftHolder extends BaseNewsHolder<ActivityAdapter, XYBaseViewHolder, RftActivityListResult> {

    public ActivityRftHolder(ActivityAdapter activityAdapter) {
        super(activityAdapter);
    }

    @Override
    public void bindData(XYBaseViewHolder holder, RftActivityListResult itemData, int position) {
        // Markup in the activity name becomes styled text, which is copied into a SpannableString
        // so a span can be attached.
        SpannableString sp = new SpannableString(Html.fromHtml(itemData.getActivityName()));
        //标题view向右移一定的距离
        LeadingMarginSpan.Standard leadingMarginSpan = new LeadingMarginSpan.Standard(DisplayUtils.dpToPx(38.0F), 0);
        // Only the first line of each paragraph is indented, by 38dp in pixels; the lines after it
        // use a margin of 0.
        sp.setSpan(leadingMarginSpan, 0, sp.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        TextView tvTitle = holder.getTextView(R.id.tv_title);
        tvTitle.setText(sp);
        tvTitle.setVisibility(View.VISIBLE);

        // Same mapping as the live activity list, plus type 15, which shares the survey badge with
        // type 3. Unlisted values such as 5 fall to the answer badge.
        switch (itemData.getActivityType()) {
            case 1:
            case 7:
                holder.setBackgroundResource(R.id.tag_layout, R.drawable.ic_live_vote);
                break;
            case 2:
            case 6:
                holder.setBackgroundResource(R.id.tag_layout, R.drawable.ic_live_entry);
                break;
            case 3:
                holder.setBackgroundResource(R.id.tag_layout, R.drawable.ic_live_survey);
                break;
            case 15:
                holder.setBackgroundResource(R.id.tag_layout, R.drawable.ic_live_survey);
                break;
            case 4:
                holder.setBackgroundResource(R.id.tag_layout, R.drawable.ic_live_lottery);
                break;
            default:
                holder.setBackgroundResource(R.id.tag_layout, R.drawable.ic_live_answer);
                break;
        }
    }
}
