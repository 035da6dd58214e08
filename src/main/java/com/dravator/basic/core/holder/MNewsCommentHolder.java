/*
 * Binds one top-level comment row: avatar, author name, region, formatted time, praise state and
 * count, an owner-only more button, and a nested list of replies built from the entry's child
 * list. Each bind creates a new CommentAdapter, wrapped in an LRecyclerViewAdapter, for the
 * replies. The reply count, praise label, more button and reply list forward their clicks, with
 * this row's position, to the outer adapter's item click listener. These clicks are only wired
 * when that listener exists.
 */
package com.dravator.basic.core.holder;

import app.util.ImageLoader;
import app.util.StringUtils2;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.dravator.basic.core.R;
import com.dravator.basic.core.widget.comment.ShrinkTextView;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.subscribe.MNewsCommentResponse;

import app.news.adapter.CommentAdapter;

import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import app.config.AppConfig;
import app.config.DateUtils2;
import user.UserUtils;

public class MNewsCommentHolder extends BaseNewsHolder<CommentAdapter, XYBaseViewHolder, MNewsCommentResponse> {
    public MNewsCommentHolder(CommentAdapter commentAdapter) {
        super(commentAdapter);
    }

    @Override
    public void bindData(XYBaseViewHolder holder, MNewsCommentResponse entry, int position) {
        // The same placeholder drawable fills both image slots passed to the loader, and which
        // drawable is used depends on the AppConfig style.
        int headPlaceHolder = AppConfig.isDgStyle() ? R.drawable.ic_default_head_dg : R.drawable.ic_circle_replace;
        ImageLoader.loadImage(3, holder.getContext(), holder.getImageView(R.id.iv_head), entry.getUserPortrait(), headPlaceHolder, headPlaceHolder);
        TextView ivCommentAction = holder.getTextView(R.id.iv_comment_action);
        int childNum = entry.getChildNum();
        // A reply count of zero shows an empty label rather than "0". Outside pop mode the label
        // is hidden whatever the count.
        ivCommentAction.setText(childNum == 0 ? "" : String.valueOf(childNum));
        ivCommentAction.setVisibility(getAdapter().isPopMode() ? View.VISIBLE : View.GONE);
        if (TextUtils.isEmpty(entry.getUserName())) {
            // INVISIBLE rather than GONE keeps the name's space in the layout, so neighbouring
            // views do not shift. A recycled row that hid the name is made visible again below.
            holder.setVisibility(R.id.tv_user_name, View.INVISIBLE);
        } else {
            holder.setVisibility(R.id.tv_user_name, View.VISIBLE);
            holder.setText(R.id.tv_user_name, entry.getUserName());
        }
        String address = entry.getRegion();
        if (TextUtils.isEmpty(address)) {
            // Unlike the name, a missing region uses GONE, so the region line takes no space.
            holder.setVisibility(R.id.tv_comment_ip, View.GONE);
        } else {
            holder.setVisibility(R.id.tv_comment_ip, View.VISIBLE);
            holder.setText(R.id.tv_comment_ip, holder.getContext().getString(R.string.from_format, address));
        }
        // The time style is a global AppConfig switch between relative time and a full date-time.
        String time = AppConfig.isRelativeTimeStyle() ? DateUtils2.formatRelativeTime(entry.getCreateTime()) : DateUtils2.formatDateTime(entry.getCreateTime(), false);
        holder.setText(R.id.tv_comment_date, time);
        Drawable praiseIcon;
        TextView tvPraise = holder.findViewById(R.id.tv_comment_praise);
        // Only zero counts as not praised; any other value takes the themed branch.
        if (entry.getIsPraise() == 0) {// 未点赞
            praiseIcon = ContextCompat.getDrawable(holder.getContext(), R.drawable.ic_news_praise_xs);
            tvPraise.setTextColor(ContextCompat.getColor(holder.getContext(), R.color.black_comment));
        } else {
            // The theme value is passed straight in as a colour, both for the icon tint and for
            // the text colour.
            int colorResId = AppThemeInstance.getInstance().getThemeColor();
            praiseIcon = ContextCompat.getDrawable(holder.getContext(), R.drawable.ic_news_praise_selected_xs);
            // ContextCompat.getDrawable can return null. The tint is then skipped, and a null left
            // drawable simply shows no icon.
            if (praiseIcon != null) {
                praiseIcon.setColorFilter(colorResId, PorterDuff.Mode.SRC_ATOP);
            }
            tvPraise.setTextColor(colorResId);
        }
        // Intrinsic bounds give the icon its natural size so it can be drawn left of the count.
        tvPraise.setCompoundDrawablesWithIntrinsicBounds(praiseIcon, null, null, null);

        tvPraise.setText(StringUtils2.formatCount(entry.getPraiseNum()));
        ImageView ivMore = holder.getView(R.id.iv_more);
        // The more button appears only on comments whose user id matches the current user.
        ivMore.setVisibility(UserUtils.isCurrentUser(entry.getUserId()) ? View.VISIBLE : View.GONE);
        LRecyclerView rv = holder.getView(R.id.rlv_child_comment);
        // This adapter is created even when there are no replies, because the reply listener set
        // further down attaches to this instance.
        CommentAdapter commentAdapter = new CommentAdapter(holder.getContext());
        LRecyclerViewAdapter loadMoreAdapter = new LRecyclerViewAdapter(commentAdapter);
        if (entry.getList() == null || entry.getList().isEmpty()) {
            rv.setVisibility(View.GONE);
        } else {
            rv.setVisibility(View.VISIBLE);

            // With more than two replies, a summary row is shown as the last visible child. A
            // three-item list has its third item replaced, so at most three rows show. Any other
            // size gets the row appended. A copy of the entry's list is changed, so a rebind of
            // the same entry never stacks a second summary row.
            ArrayList<MNewsCommentResponse> childList = new ArrayList<>(entry.getList());
            // The summary row reports getChildNum, the server total, not the list size. For
            // example, a total of 5 with three replies loaded shows reply one, reply two, then the
            // summary. With two replies loaded, the summary is appended as a third row.
            if (entry.getChildNum() > 2) {
                MNewsCommentResponse showMoreComment = new MNewsCommentResponse();
                showMoreComment.setContent(String.format(holder.getContext().getString(R.string.string_child_total), entry.getChildNum()));
                if (childList.size() == 3) {
                    childList.set(2, showMoreComment);
                } else {
                    childList.add(showMoreComment);
                }
            }

            rv.setLayoutManager(new LinearLayoutManager(holder.getContext()));
            commentAdapter.setCommentType(22);
            commentAdapter.setItems(true, childList);
            rv.setAdapter(loadMoreAdapter);

            // Paging and pull-to-refresh are off, so the nested list shows exactly the rows given.
            rv.setLoadMoreEnabled(false);
            rv.setPullRefreshEnabled(false);
        }

        ShrinkTextView detailsContentTv = holder.getView(R.id.tv_comment_content);
        // The view has no width until layout, so the width is read in a posted task, and it is set
        // before the text is given to the shrink view.
        detailsContentTv.post(() -> {
            detailsContentTv.setShrinkWidth(detailsContentTv.getWidth());
            detailsContentTv.setCloseText(entry.getContent());
        });
        if (getAdapter().getItemViewClickListener() != null) {
            // The clicked view itself is passed, so one outer listener can tell the count, praise
            // and more controls apart.
            ivCommentAction.setOnClickListener(v -> getAdapter().getItemViewClickListener().itemViewClick(getAdapter(), v, position));
            tvPraise.setOnClickListener(v -> getAdapter().getItemViewClickListener().itemViewClick(getAdapter(), v, position));
            ivMore.setOnClickListener(v -> getAdapter().getItemViewClickListener().itemViewClick(getAdapter(), v, position));
            commentAdapter.setMCommentListener(new CommentAdapter.MCommentListener() {
                @Override
                public void onCommentPraise(int childPosition, MNewsCommentResponse childEntry) {
                    // Praising a reply only marks that child as expanded and is not forwarded to
                    // the outer listener.
                    childEntry.setHasExpand(true);
                }

                @Override
                public void onCommentClick(int childPosition, MNewsCommentResponse childEntry) {
                    // Any reply click reports the whole nested list view and the parent row's
                    // position, not the child's position.
                    getAdapter().getItemViewClickListener().itemViewClick(getAdapter(), rv, position);
                }
            });
        }
    }
}
