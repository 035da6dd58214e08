/*
 * Binds one comment row: avatar, name, region, date, praise count and state, a nested list of
 * replies, and a comment body that can shrink to a few lines. Actions are not handled here but
 * forwarded to the CommentActionListener given to setItemActionListener, and each forwarding path
 * first checks that a listener is set. Content and reply-content taps are forwarded only while the
 * owning CommentAdapter reports pop mode. Each bind posts the comment to the default EventBus and
 * builds a fresh adapter for the replies.
 */
package com.dravator.basic.core.holder;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.dravator.basic.core.R;
import com.dravator.basic.core.widget.comment.ShrinkTextView;
import com.dravator.basic.dao.model.response.subscribe.MNewsCommentResponse;

import app.news.adapter.BaseItemAdapter;
import app.news.adapter.CommentAdapter;
import app.config.AppConfig;
import app.config.DateUtils2;
import app.util.ImageLoader;
import app.util.StringUtils2;

import org.greenrobot.eventbus.EventBus;

import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import user.UserUtils;

/**
 * 栏目号频道评论item holder
 */
public class NewsMCommentPopHolder extends BaseNewsHolder<CommentAdapter, XYBaseViewHolder, MNewsCommentResponse> {


    /**
     * Receives all forwarded row actions; while it is null, taps, praise and long presses forward
     * nothing.
     */
    private CommentActionListener mItemActionListener;


    public NewsMCommentPopHolder(CommentAdapter adapter) {
        super(adapter);
    }

    /**
     * Callbacks get the adapter position of the parent comment row, plus the reply index for
     * reply-content taps.
     */
    public interface CommentActionListener {
        void onReplyClick(int position, String commentId);

        void onDeleteRequest(MNewsCommentResponse data);

        void onPraiseClick(int position, MNewsCommentResponse data);

        void onContentClick(int position, MNewsCommentResponse data);

        void onChildContentClick(int position, int childPos, MNewsCommentResponse data);
    }

    public void setItemActionListener(CommentActionListener listener) {
        this.mItemActionListener = listener;
    }

    @Override
    public void bindData(XYBaseViewHolder holder, MNewsCommentResponse data, int position) {
        EventBus.getDefault().post(data);
        int defaultPlaceIcon = AppConfig.isDarkMode() ? R.drawable.ic_default_head_dg : R.drawable.ic_circle_replace;
        ImageLoader.loadImage(3, holder.getContext(), holder.getImageView(R.id.iv_head),
                data.getUserPortrait(), defaultPlaceIcon, defaultPlaceIcon);
        // A missing name hides the view with INVISIBLE, so it keeps its space; a missing region
        // below uses GONE, which collapses the view.
        if (TextUtils.isEmpty(data.getUserName())) {
            holder.setVisibility(R.id.tv_user_name, View.INVISIBLE);
        } else {
            holder.setVisibility(R.id.tv_user_name, View.VISIBLE);
            holder.setText(R.id.tv_user_name, data.getUserName());
        }
        String region = data.getRegion();
        if (TextUtils.isEmpty(region))
            holder.setVisibility(R.id.tv_comment_ip, View.GONE);
        else {
            holder.setVisibility(R.id.tv_comment_ip, View.VISIBLE);
            holder.setText(R.id.tv_comment_ip, holder.getContext().getString(R.string.from_format, region));
        }
        // Creation time is shown either as relative time or as a formatted date-time, depending on
        // the app configuration.
        holder.setText(R.id.tv_comment_date, AppConfig.isRelativeTimeEnabled() ? DateUtils2.formatRelativeTime(data.getCreateTime()) : DateUtils2.formatDateTime(data.getCreateTime(), false));
        TextView tvPraise = holder.findViewById(R.id.tv_comment_praise);
        tvPraise.setText(StringUtils2.formatCount(data.getPraiseNum()));
        Drawable drawable;
        // An isPraise of 0 means not praised and gets the plain icon with the secondary text
        // colour; any other value gets the selected icon in theme red.
        if (data.getIsPraise() == 0) {
            drawable = ContextCompat.getDrawable(holder.getContext(), R.drawable.icon_praise_small);
            tvPraise.setTextColor(holder.getActivity().getResources().getColor(R.color.theme_second_text_color));
        } else {
            drawable = ContextCompat.getDrawable(holder.getContext(), R.drawable.icon_praise_small_selected);
            tvPraise.setTextColor(holder.getActivity().getResources().getColor(R.color.color_theme_red));
        }
        tvPraise.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        tvPraise.setCompoundDrawablePadding(4);
        tvPraise.setOnClickListener(v -> {
            if (mItemActionListener != null)
                mItemActionListener.onPraiseClick(position, data);
        });

        // 回复栏
        LRecyclerView rlvChildComment = holder.getView(R.id.rlv_child_comment);
        // A new reply adapter is built on every bind, so its listeners always capture the current
        // row position and comment.
        CommentAdapter adapter = new CommentAdapter(holder.getContext());
        LRecyclerViewAdapter loadMoreAdapter = new LRecyclerViewAdapter(adapter);
        if (data.getList() != null && !data.getList().isEmpty()) {
            rlvChildComment.setVisibility(View.VISIBLE);
            // When more replies exist than the two delivered, an extra item holding only the
            // expand text is appended. For example, childNum 5 with 2 replies gives a list of 3.
            // This changes the list itself, so a later bind sees size 3 and appends nothing.
            if (data.getChildNum() > 2 && data.getList().size() == 2) {
                MNewsCommentResponse expand = new MNewsCommentResponse();
                expand.setContent(holder.getContext().getString(R.string.string_expand_more));
                data.getList().add(expand);
            }
            rlvChildComment.setLayoutManager(new LinearLayoutManager(holder.getContext()));
            adapter.setCommentType(25);
            adapter.setItems(true, data.getList());
            adapter.setMCommentListener(new CommentAdapter.MCommentListener() {
                @Override
                public void onCommentPraise(int pos, MNewsCommentResponse data) {
                    // A praise on a reply only marks that reply as expanded; it is not forwarded
                    // to the row listener.
                    data.setHasExpand(true);
                }

                @Override
                public void onCommentClick(int pos, MNewsCommentResponse data) {
                    if (mItemActionListener != null){
                        // Reply-content taps reach the row listener only in pop mode.
                        if (getAdapter().isPopMode()){
                            mItemActionListener.onChildContentClick(position,pos,data);
                        }
                    }
                }
            });
            adapter.setItemClickListener((pos, data1, v) -> {
                // An item with no id, such as the appended expand item, starts a reply to the
                // parent comment; a tap on a real reply forwards nothing here.
                MNewsCommentResponse childData = (MNewsCommentResponse) adapter.getItems().get(pos);
                if (TextUtils.isEmpty(childData.getId())) {
                    if (mItemActionListener != null)
                        mItemActionListener.onReplyClick(position, data.getId());
                }
            });
            adapter.setItemLongClickListener((pos, data12) -> {
                MNewsCommentResponse childData = (MNewsCommentResponse) adapter.getItems().get(pos);
                // A long press on a reply asks for deletion only when the current user wrote that
                // reply.
                if (mItemActionListener != null && UserUtils.isCurrentUser(childData.getUserId()))
                    mItemActionListener.onDeleteRequest(childData);
            });
            // Pull refresh and load more are switched off, so the nested list shows only the
            // replies delivered with this comment.
            rlvChildComment.setAdapter(loadMoreAdapter);
            rlvChildComment.setPullRefreshEnabled(false);
            rlvChildComment.setLoadMoreEnabled(false);
        } else {
            rlvChildComment.setVisibility(View.GONE);
        }

        String content = data.getContent();
        ShrinkTextView shrinkTextView = holder.getView(R.id.tv_comment_content);
        // The text setup is posted so that it runs after layout, when getWidth returns the real
        // width the ShrinkTextView needs to work out line breaks.
        shrinkTextView.post(() -> {
            shrinkTextView.setTextWidth(shrinkTextView.getWidth());
            shrinkTextView.setCloseText(content);
            // Text of three or more lines gets the expand callback, which forwards a content tap
            // in pop mode; shorter text gets a plain click listener that does the same.
            if (shrinkTextView.getLineCount() >= 3) {
                shrinkTextView.setContentListener(new ShrinkTextView.ContentListener() {
                    @Override
                    public void onExpand() {
                        if (mItemActionListener != null){
                            if (getAdapter().isPopMode()){
                                mItemActionListener.onContentClick(position,data);
                            }
                        }
                    }

                    @Override
                    public void onCollapse() {

                    }
                });
            }else {
                shrinkTextView.setOnClickListener(v -> {
                    if (mItemActionListener != null){
                        if (getAdapter().isPopMode()){
                            mItemActionListener.onContentClick(position,data);
                        }
                    }
                });
            }

            // The long press is consumed only when it leads to a delete request for the current
            // user's own comment; otherwise returning false leaves the event unhandled.
            shrinkTextView.setOnLongClickListener(v -> {
                if (mItemActionListener != null && UserUtils.isCurrentUser(data.getUserId())) {
                    mItemActionListener.onDeleteRequest(data);
                    return true;
                } else {
                    return false;
                }
            });
        });

        // When the adapter has an item view click listener, this replaces the praise listener, so
        // a praise tap goes to that listener with this row's position and onPraiseClick is not
        // called.
        if (getAdapter().getItemViewClickListener() != null)
            tvPraise.setOnClickListener(v -> getAdapter().getItemViewClickListener().
                    itemViewClick((BaseItemAdapter) getAdapter(), v, position));
    }

}
