/*
 * Binds a top-level comment row for the pop-up comment view and routes user actions to a
 * CommentActionListener set on the holder. Each bind posts the bean on the default EventBus and
 * fills avatar, name, region, date and praise state. It then builds a nested reply list from the
 * bean's own list and appends an expand row when more replies exist than are loaded. The body is
 * measured after layout: in pop mode a tap asks to reply, or a collapse does when the body spans
 * three or more lines, and a long press on one's own comment asks for the more menu.
 */
package com.dravator.basic.core.holder;

import app.util.ImageLoader;
import app.util.StringUtils2;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.dravator.basic.core.R;
import com.dravator.basic.core.widget.comment.ShrinkTextView;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.news.CommentBean;

import app.news.adapter.CommentAdapter;

import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import app.config.AppConfig;
import app.config.DateUtils2;

import org.greenrobot.eventbus.EventBus;

import account.CommentPermission;

public class NewsCommentPopHolder extends BaseNewsHolder<CommentAdapter, XYBaseViewHolder, CommentBean> {

    /**
     * Callbacks the host implements; each is called only when a listener is set, and several only
     * in pop mode or for the user's own comments.
     */
    public interface CommentActionListener {
        void onReplyClick(int position, CommentBean bean);

        void onDeleteClick(int position, String id);

        void onPraiseClick(int position, CommentBean bean);

        void onMoreClick(CommentBean commentBean, boolean isShrink);

        /**
         * @param commentPos 父级评论位置
         * @param childPos   子级评论位置
         * @param childData  子级评论数据
         */
        void onChildItemClick(int commentPos, int childPos, CommentBean childData);
    }

    /**
     * Read inside each click lambda at click time, so a listener set after binding still gets
     * events; null turns them off.
     */
    private CommentActionListener mItemActionListener;

    public void setItemActionListener(CommentActionListener itemActionListener) {
        mItemActionListener = itemActionListener;
    }

    public NewsCommentPopHolder(CommentAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindData(XYBaseViewHolder holder, CommentBean bean, int position) {
        // Every bind, including rebinds while scrolling, delivers this bean to subscribers of its
        // type on the default bus.
        EventBus.getDefault().post(bean);

        int errorDefaultId = AppConfig.isDgHeadStyle() ? R.drawable.ic_default_head_dg : R.drawable.ic_circle_replace;
        ImageLoader.load(3, holder.getContext(), holder.getImageView(R.id.iv_head)
                , bean.getHeadImg(), errorDefaultId, errorDefaultId);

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
        Drawable dPraise;
        TextView ivPraise = holder.findViewById(R.id.tv_comment_praise);
        ivPraise.setText(StringUtils2.formatCount(bean.getPraiseNum()));
        // An isPraise of 0 gives the plain icon in the comment colour; any other value gives the
        // selected icon tinted with the theme colour.
        if (bean.getIsPraise() == 0) {
            dPraise = ContextCompat.getDrawable(holder.getContext(), R.drawable.ic_news_praise_xs);
            ivPraise.setTextColor(holder.getActivity().getResources().getColor(R.color.black_comment));
        } else {
            int color = AppThemeInstance.getInstance().getThemeColor();
            dPraise = ContextCompat.getDrawable(holder.getContext(), R.drawable.ic_news_praise_selected_xs);
            if (dPraise != null) {
                dPraise.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            }
            ivPraise.setTextColor(color);
        }
        ivPraise.setCompoundDrawablesWithIntrinsicBounds(dPraise, null, null, null);
        // This handler is replaced further down whenever the adapter has an item-view click
        // listener, because a view holds only one click listener.
        ivPraise.setOnClickListener(v -> {
            if (mItemActionListener != null) {
                mItemActionListener.onPraiseClick(position, bean);
            }
        });

        LRecyclerView recyclerView = holder.getView(R.id.rlv_child_comment);
        CommentAdapter adapter = new CommentAdapter<>(holder.getContext());
        LRecyclerViewAdapter loadMoreWrapper = new LRecyclerViewAdapter(adapter);
        if (bean.getList() != null && bean.getList().size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            // The expand row is added to the bean's own list, which then holds three entries, so a
            // rebind of the same bean fails the size check and does not add it again. Example:
            // childNum 4 with two loaded replies shows the two replies plus the expand row.
            if (bean.getChildNum() > 2 && bean.getList().size() == 2) {
                CommentBean childBean = new CommentBean();
                childBean.setTxt(holder.getContext().getString(R.string.string_expand_more));
                bean.getList().add(childBean);
            }
            recyclerView.setLayoutManager(new LinearLayoutManager(holder.getContext()));
            adapter.setCommentType(15);
            adapter.setItems(true, bean.getList());
            adapter.setCommentListener(new CommentAdapter.CommentListener() {
                @Override
                public void onCommentPraise(int childPosition, CommentBean childBean) {
                    // Taps on a reply reach onChildItemClick only in pop mode, with both the
                    // parent row position and the reply position.
                    if (mItemActionListener != null && getAdapter().isPopMode()) {
                        mItemActionListener.onChildItemClick(position, childPosition, childBean);
                    }
                }

                @Override
                public void onCommentClick(int position, CommentBean bean) {
                    // Marks the reply as expanded, so its next bind uses the expanded text.
                    bean.setHasExpand(true);
                }
            });
            // Only the id-less expand row reacts; it calls onDeleteClick with this row's position
            // and the parent comment's id.
            adapter.setItemClickListener((pos, data, v) -> {
                if (TextUtils.isEmpty(((CommentBean) adapter.getItems().get(pos)).getId())) {
                    if (mItemActionListener != null) {
                        mItemActionListener.onDeleteClick(position, bean.getId());
                    }
                }
            });
            // A long press on a reply opens the more action only for the user's own reply, with
            // isShrink false; a long press on the parent body below passes true.
            adapter.setItemLongClickListener((pos, data) -> {
                CommentBean commentBean = (CommentBean) adapter.getItems().get(pos);
                if (mItemActionListener != null && CommentPermission.isOwnComment(commentBean.getUserId())) {
                    mItemActionListener.onMoreClick(commentBean, false);
                }
            });
            recyclerView.setAdapter(loadMoreWrapper);
            // Paging and pull-to-refresh are off, so the nested list shows only the given rows.
            recyclerView.setPullRefreshEnabled(false);
            recyclerView.setLoadMoreEnabled(false);
        } else {
            recyclerView.setVisibility(View.GONE);
        }

        final String content = TextUtils.isEmpty(bean.getTxt()) ? bean.getContent() : bean.getTxt();
        ShrinkTextView tvContent = holder.getView(R.id.tv_comment_content);
        // Posted so the width is read after layout; ShrinkTextView needs it to decide how to cut
        // the text before the line count is checked.
        tvContent.post(() -> {
            tvContent.setViewWidth(tvContent.getWidth());
            tvContent.setCloseText(content);
            // For three or more lines, expanding does nothing and collapsing asks to reply;
            // shorter text asks to reply on a plain tap.
            if (tvContent.getLineCount() >= 3) {
                tvContent.setContentListener(new ShrinkTextView.ContentListener() {
                    @Override
                    public void onExpand() {

                    }

                    @Override
                    public void onCollapse() {
                        if (mItemActionListener != null && getAdapter().isPopMode()) {
                            mItemActionListener.onReplyClick(position, bean);
                        }
                    }
                });
            } else {
                tvContent.setOnClickListener(view -> {
                    if (mItemActionListener != null && getAdapter().isPopMode()) {
                        mItemActionListener.onReplyClick(position, bean);
                    }
                });
            }
            // Returning true consumes the long press so no click follows it; false lets other
            // handling run.
            tvContent.setOnLongClickListener(view -> {
                if (mItemActionListener != null && CommentPermission.isOwnComment(bean.getUserId())) {
                    mItemActionListener.onMoreClick(bean, true);
                    return true;
                }
                return false;
            });
        });

        // When the adapter has an item-view listener, that listener takes over praise taps and
        // onPraiseClick is no longer called for this row.
        if (getAdapter().getItemViewClickListener() != null) {
            ivPraise.setOnClickListener(v -> getAdapter().getItemViewClickListener().itemViewClick(getAdapter(), v, position));
        }

    }

}
