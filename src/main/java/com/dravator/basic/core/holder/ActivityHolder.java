/*
 * Binds a live activity entry: the HTML title is shown in tv_title with an indented first line,
 * and the activity type picks the background drawable of the tag_layout badge.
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
import com.dravator.basic.dao.model.response.live.LiveActivityListResult;

import app.news.adapter.ActivityAdapter;

public class ActivityHolder extends BaseNewsHolder<ActivityAdapter, XYBaseViewHolder, LiveActivityListResult> {

    public ActivityHolder(ActivityAdapter activityAdapter) {
        super(activityAdapter);
    }

    @Override
    public void bindData(XYBaseViewHolder holder, LiveActivityListResult itemData, int position) {
        // Html.fromHtml turns markup in the title into styled text, and wrapping it in a
        // SpannableString lets the indent span be attached.
        SpannableString sp = new SpannableString(Html.fromHtml(itemData.getTitle()));
        //标题view向右移一定的距离
        LeadingMarginSpan.Standard leadingMarginSpan2 = new LeadingMarginSpan.Standard(DisplayUtils.dpToPx(38.0F), 0);
        // LeadingMarginSpan.Standard(first, rest) indents only the first line of each paragraph by
        // 38dp converted to pixels; the following lines use a margin of 0.
        sp.setSpan(leadingMarginSpan2, 0, sp.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        TextView tvTitle = holder.getTextView(R.id.tv_title);
        tvTitle.setText(sp);
        tvTitle.setVisibility(View.VISIBLE);

        // Types 1 and 7 share the vote badge, 2 and 6 the entry badge, 3 gets survey and 4
        // lottery; any other value, including 0, falls to the answer badge.
        switch (itemData.getType()) {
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
            case 4:
                holder.setBackgroundResource(R.id.tag_layout, R.drawable.ic_live_lottery);
                break;
            default:
                holder.setBackgroundResource(R.id.tag_layout, R.drawable.ic_live_answer);
                break;
        }
    }
}
