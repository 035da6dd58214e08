/*
 * Binds one top-level news comment row: avatar, name, region, date, pinned badge, praise state and
 * count, an owner-only more button, the body text, and a nested list of reply rows. The replies go
 * into a fresh CommentAdapter wrapped in an LRecyclerViewAdapter, with a synthetic row appended
 * when there are more than two. The body is sized after layout through a posted ShrinkTextView
 * call. Clicks on the action count, praise, more button and reply rows all go to the parent
 * adapter's item-view click listener with this row's position, so nothing is wired when that
 * listener is null.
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

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.dravator.basic.core.R;
import com.dravator.basic.core.widget.comment.ShrinkTextView;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.news.CommentBean;

import app.news.adapter.CommentAdapter;

import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import app.config.AppConfig;
import app.config.AppFeatureConfig;
import app.config.DateUtils2;

import account.CommentPermission;

public class NewsCommentHolder extends BaseNewsHolder<CommentAdapter, XYBaseViewHolder, CommentBean> {


    public NewsCommentHolder(CommentAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindData(XYBaseViewHolder holder, CommentBean bean, int position) {

        // The same drawable serves as both the placeholder and the error image, chosen by the
        // head-style flag.
        int errorDefaultId = AppConfig.isDgHeadStyle() ? R.drawable.ic_default_head_dg : R.drawable.ic_circle_replace;
        ImageLoader.load(3, holder.getContext(), holder.getImageView(R.id.iv_head)
                , bean.getHeadImg(), errorDefaultId, errorDefaultId);
        TextView tvCommentAction = holder.getTextView(R.id.iv_comment_action);
        int childCount = bean.getChildNum();
        // A count of zero shows empty text rather than "0"; the count view is shown only when the
        // parent adapter is in pop mode.
        tvCommentAction.setText(childCount == 0 ? "" : String.valueOf(childCount));
        tvCommentAction.setVisibility(getAdapter().isPopMode() ? View.VISIBLE : View.GONE);

        // An empty name hides the view as INVISIBLE, so it still holds its layout space, while an
        // empty region below uses GONE and collapses.
        if (TextUtils.isEmpty(bean.getUsername())) {
            holder.setVisibility(R.id.tv_user_name, View.INVISIBLE);
        } else {
            holder.setVisibility(R.id.tv_user_name, View.VISIBLE);
            holder.setText(R.id.tv_user_name, bean.getUsername());
        }
        String region = bean.getRegion();
        if (TextUtils.isEmpty(region)) {
            holder.setVisibility(R.id.tv_comment_ip, View.GONE);
        } else {
            holder.setVisibility(R.id.tv_comment_ip, View.VISIBLE);
            holder.setText(R.id.tv_comment_ip, holder.getContext().getString(R.string.from_format, region));
        }
        holder.setText(R.id.tv_comment_date, AppConfig.isRelativeTimeStyle() ? DateUtils2.formatRelativeTime(bean.getCreateTime()) : DateUtils2.formatTime(bean.getCreateTime(), false));

        TextView tvTop = holder.getTextView(R.id.tv_top);
        // The pinned badge needs both the dual-edition feature and a top value of exactly 1; any
        // other top value hides it, and its colour follows the current theme.
        if (AppFeatureConfig.isDualEditionEnabled() && bean.getTop() == 1) {
            tvTop.setVisibility(View.VISIBLE);
            tvTop.setTextColor(AppThemeInstance.getInstance().getThemeColor());
        } else {
            tvTop.setVisibility(View.GONE);
        }

        TextView ivPraise = holder.findViewById(R.id.tv_comment_praise);
        Drawable dPraise;
        // An isPraise of 0 gives the plain icon in the fixed comment colour. Any other value gives
        // the selected icon tinted with the theme colour through SRC_ATOP, which recolours it and
        // keeps its alpha shape; the tint is skipped if getDrawable returns null.
        if (bean.getIsPraise() == 0) {
            dPraise = ContextCompat.getDrawable(holder.getContext(), R.drawable.ic_news_praise_xs);
            ivPraise.setTextColor(ContextCompat.getColor(holder.getContext(), R.color.black_comment));
        } else {
            int color = AppThemeInstance.getInstance().getThemeColor();
            dPraise = ContextCompat.getDrawable(holder.getContext(), R.drawable.ic_news_praise_selected_xs);
            if (dPraise != null) {
                dPraise.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            }
            ivPraise.setTextColor(color);
        }
        ivPraise.setCompoundDrawablesWithIntrinsicBounds(dPraise, null, null, null);
        ivPraise.setText(StringUtils2.formatCount(bean.getPraiseNum()));


        ImageView ivMore = holder.getView(R.id.iv_more);
        ivMore.setVisibility(CommentPermission.isOwnComment(bean.getUserId()) ? View.VISIBLE : View.GONE);

        LRecyclerView childRecyc = holder.getView(R.id.rlv_child_comment);
        // A new nested adapter and wrapper are built on each bind, so the replies shown always
        // come from the current bean.
        CommentAdapter adapter = new CommentAdapter<>(holder.getContext());
        LRecyclerViewAdapter loadMoreWrapper = new LRecyclerViewAdapter(adapter);
        // A null or empty reply list hides the nested list entirely. Example: childNum 5 with two
        // replies loaded gives three rows, the two replies plus the total row.
        if (bean.getList() != null && !bean.getList().isEmpty()) {
            childRecyc.setVisibility(View.VISIBLE);
            // With more than two replies, a synthetic "view all" row holding the total count is
            // put after the replies.
            List<CommentBean> rows = new ArrayList<>(bean.getList());
            if (bean.getChildNum() > 2) {
                CommentBean childBean = new CommentBean();
                childBean.setViewAllReplies(true);
                childBean.setTxt(String.format(holder.getContext().getString(R.string.string_child_total), bean.getChildNum()));
                // The row is added to a copy, so the bean's own list never changes and rebinding
                // the same bean shows a single "view all" row.
                rows.add(childBean);
            }

            childRecyc.setLayoutManager(new LinearLayoutManager(holder.getContext()));
            adapter.setCommentType(12);
            adapter.setItems(true, rows);
            childRecyc.setAdapter(loadMoreWrapper);
            // Paging and pull-to-refresh are turned off, so the nested list is a fixed stack of
            // rows.
            childRecyc.setLoadMoreEnabled(false);
            childRecyc.setPullRefreshEnabled(false);
        } else {
            childRecyc.setVisibility(View.GONE);
        }

        // Text set with setTxt takes precedence, and the raw content is used only when txt is
        // empty.
        final String content = TextUtils.isEmpty(bean.getTxt()) ? bean.getContent() : bean.getTxt();
        ShrinkTextView tvContent = holder.getView(R.id.tv_comment_content);
        // Posted so it runs after the current layout pass; before layout getWidth() can still be
        // 0, and the ShrinkTextView needs the real width to decide where to cut the text.
        tvContent.post(() -> {
            tvContent.setViewWidth(tvContent.getWidth());
            tvContent.setCloseText(content);
        });

        // Each listener captures the bind-time position and passes the parent adapter, so the
        // receiver tells clicks apart by the view passed in.
        if (getAdapter().getItemViewClickListener() != null) {
            tvCommentAction.setOnClickListener(v -> getAdapter().getItemViewClickListener().itemViewClick(getAdapter(), v, position));
            ivPraise.setOnClickListener(v -> getAdapter().getItemViewClickListener().itemViewClick(getAdapter(), v, position));
            ivMore.setOnClickListener(v -> getAdapter().getItemViewClickListener().itemViewClick(getAdapter(), v, position));
            // Only a reply row with no id, such as the appended total row, reacts here; it reports
            // the nested list view rather than the tapped row.
            adapter.setItemClickListener((pos, data, v) -> {
                if (TextUtils.isEmpty(((CommentBean) adapter.getItems().get(pos)).getId())) {
                    getAdapter().getItemViewClickListener().itemViewClick(getAdapter(), childRecyc, position);
                }
            });
            adapter.setCommentListener(new CommentAdapter.CommentListener() {
                @Override
                public void onCommentPraise(int childPosition, CommentBean childBean) {
                    // The child holder fires this on plain taps and on collapse, and it is
                    // reported as a tap on the whole reply list.
                    getAdapter().getItemViewClickListener().itemViewClick(getAdapter(), childRecyc, position);
                }

                @Override
                public void onCommentClick(int position, CommentBean bean) {
                    // Marks the reply as expanded, so the next bind of that child calls
                    // setExpandText instead of setCloseText.
                    bean.setHasExpand(true);
                }
            });
        }
    }

}
