/*
 * Binds one question row of a Q&A list: the asker's avatar, name, signature and time, the question
 * as text or as a player view, then either the first reply, an unanswered badge or nothing, and
 * last the praise colour, icon and count. Every view is set visible or gone on each bind, because
 * the holder's views are reused between rows. Taps on the two player views and on the status label
 * go to the adapter's item-view click listener with the row position, so the adapter decides what
 * a tap does.
 */
package com.dravator.basic.subscribe.holder;

import app.login.UserManager;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dravator.basic.core.holder.BaseNewsHolder;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.core.widget.media.XYRecordPlayer;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.subscribe.SubscribeQABean;
import com.dravator.basic.dao.model.response.subscribe.SubscribeQAChildBean;
import com.dravator.basic.subscribe.R;

import subscribe.adapter.ChangeMediaContentAdapter;

import app.config.DateUtils2;

public class QueryQuestionByMediaHolder extends BaseNewsHolder<ChangeMediaContentAdapter, XYBaseViewHolder, SubscribeQABean> {

    /**
     * Holds the constructor's adapter; the status-label tap reads its listener from here, while
     * the other taps go through getAdapter().
     */
    private ChangeMediaContentAdapter commonAdapter;

    public QueryQuestionByMediaHolder(ChangeMediaContentAdapter adapter) {
        super(adapter);
        commonAdapter = adapter;
    }

    @Override
    public void bindData(XYBaseViewHolder holder, SubscribeQABean item, int position) {
        final TextView statusTv = holder.getTextView(R.id.qa_status);
        final LinearLayout reply = holder.getView(R.id.rl_replay_container);
        final TextView praiseCount = holder.getTextView(R.id.qa_praise_count);

        // A null or empty portrait falls back to the placeholder circle, so a reused row never
        // keeps the previous asker's picture.
        if (!TextUtils.isEmpty(item.getUserPortrait())) {
            holder.setHeadImgCircle(R.id.iv_quest_img, item.getUserPortrait());
        } else {
            holder.setImgViewResource(R.id.iv_quest_img, R.drawable.ic_circle_replace);
        }
        holder.getTextView(R.id.tv_quest_name).setText(item.getUserName());
        // A null or empty signature is written as an empty string, which clears any text left from
        // a reused row.
        holder.setText(R.id.tv_quest_sign, TextUtils.isEmpty(item.getUserSign()) ? "" : item.getUserSign());
        holder.setText(R.id.tv_quest_time, DateUtils2.formatTime(item.getCreateTime(), false));

        final XYRecordPlayer mXyRecordPlayer = holder.getView(R.id.rpv_question);
        final View recordListContent = holder.getTextView(R.id.qa_personal_content);
        // Category 2 shows the player with the item's duration and hides the text; any other
        // category shows the text and hides the player. Both views are set each time so a reused
        // row's state does not carry over.
        if (item.getCategory() == 2) {
            mXyRecordPlayer.setDurationDp(item.getDuration(), 60);
            recordListContent.setVisibility(View.GONE);
            mXyRecordPlayer.setVisibility(View.VISIBLE);
        } else {
            holder.setText(R.id.qa_personal_content, item.getContent());
            mXyRecordPlayer.setVisibility(View.GONE);
            recordListContent.setVisibility(View.VISIBLE);
        }
        // The listener is looked up at tap time, not at bind time, so one set on the adapter after
        // binding still gets the tap; with none set the tap does nothing.
        mXyRecordPlayer.setOnClickListener(v -> {
            if (getAdapter().getItemViewClickListener() != null) {
                getAdapter().getItemViewClickListener().itemViewClick(getAdapter(), mXyRecordPlayer, position);
            }
        });

        // Only the first child of the list is shown as the reply, even when there are several.
        if (!item.getList().isEmpty()) {
            reply.setVisibility(View.VISIBLE);
            statusTv.setVisibility(View.GONE);
            SubscribeQAChildBean childBean = item.getList().get(0);

            // The placeholder resource is passed along as the fallback for the replier's portrait.
            holder.setImgViewCircle(R.id.iv_reply_img, childBean.getMediaPortrait(), R.drawable.ic_circle_replace);
            holder.setText(R.id.tv_reply_name, childBean.getMediaName());
            holder.setText(R.id.tv_reply_time, DateUtils2.formatTime(childBean.getCreateTime(), false));

            final TextView mediaContent = holder.getView(R.id.qa_replay_content);
            final XYRecordPlayer mediaXyRecordPlayer = holder.getView(R.id.rpv_replay);
            // Same category rule as for the question: 2 shows the reply player, anything else
            // shows the reply text.
            if (childBean.getCategory() == 2) {
                mediaXyRecordPlayer.setDurationDp(childBean.getDuration(), 60);
                mediaContent.setVisibility(View.GONE);
                mediaXyRecordPlayer.setVisibility(View.VISIBLE);
            } else {
                mediaContent.setText(childBean.getContent());
                mediaXyRecordPlayer.setVisibility(View.GONE);
                mediaContent.setVisibility(View.VISIBLE);
            }

            mediaXyRecordPlayer.setOnClickListener(v -> {
                if (getAdapter().getItemViewClickListener() != null) {
                    getAdapter().getItemViewClickListener().itemViewClick(getAdapter(), mediaXyRecordPlayer, position);
                }
            });

        } else if (UserManager.getInstance().containsMedia(item.getMediaId()) && item.getList().isEmpty()) {
            //自媒体用户,列表
            statusTv.setVisibility(View.VISIBLE);
            // Reached only when there is no reply and the logged-in user's media set contains this
            // item's media; the label then reads unanswered, on a blue badge for the blue theme
            // and a red one otherwise, with white text.
            reply.setVisibility(View.GONE);
            statusTv.setText(holder.getContext().getString(R.string.string_unanswered));
            statusTv.setBackgroundResource(AppThemeInstance.getInstance().isBlueTheme() ? R.drawable.politic_shape_reply_blue : R.drawable.politic_shape_complain_type_selected_red);
            statusTv.setTextColor(ContextCompat.getColor(holder.getContext(), R.color.white));
        } else {
            // For every other user an unanswered question shows neither the label nor a reply box.
            statusTv.setVisibility(View.GONE);
            reply.setVisibility(View.GONE);
        }
        holder.getTextView(R.id.qa_status).setOnClickListener(v -> {
            if (commonAdapter.getItemViewClickListener() != null) {
                commonAdapter.getItemViewClickListener().itemViewClick(getAdapter(), v, position);
            }
        });
        // Only an isPraise of exactly 1 counts as praised; every other value, 0 included, gets the
        // unpraised colour and icon.
        if (item.getIsPraise() == 1) {
            praiseCount.setTextColor(ContextCompat.getColor(holder.getContext(), R.color.color_theme_red));
        } else {
            praiseCount.setTextColor(ContextCompat.getColor(holder.getContext(), R.color.color_tit_99_66));
        }
        if (item.getIsPraise() == 1) {
            Drawable drawable = ContextCompat.getDrawable(holder.getContext(), R.mipmap.comment_praise_select);
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
            // minimum size first; zero-sized bounds would leave the icon invisible.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            praiseCount.setCompoundDrawables(drawable, null, null, null);
        } else {
            Drawable drawable = ContextCompat.getDrawable(holder.getContext(), R.mipmap.comment_praise_unselect);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            praiseCount.setCompoundDrawables(drawable, null, null, null);
        }
        // A count of zero still shows "0"; only a negative count hides the label.
        if (item.getPraiseCount() >= 0) {
            praiseCount.setVisibility(View.VISIBLE);
            praiseCount.setText(String.valueOf(item.getPraiseCount()));
        } else {
            praiseCount.setVisibility(View.GONE);
        }
    }


}
