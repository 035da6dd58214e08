/*
 * Shows one top-level comment of an article with its paged replies, and lets the user reply to,
 * praise, unpraise and delete them. initData2 reads a CommentActionBean from the launching intent,
 * binds the header views and wires a CommentPresenter as load, view and action listener. It then
 * requests page 1 of the replies. The presenter answers through the handle*, praise* and
 * addComment* callbacks, which update the header bean, the adapter and the pageNum counter. Header
 * clicks and list-item clicks both lead into doPraise, showReplyDialog and showMoreDialog. Praise
 * and delete events from EventBus are applied like direct results, and finish() writes the changed
 * CommentActionBean back as the activity result whenever one was loaded.
 */
package com.dravator.basic.news.detail;

import analytics.AnalyticsManager;
import app.behavior.BehaviorTracker;
import app.config.AppFeatureConfig;
import app.config.DateUtils2;
import app.dialog2.CommentDialog;
import app.login.UserManager;
import app.news.adapter.BaseItemAdapter;
import app.news.adapter.CommentAdapter;
import app.util.AnalyticsReporter;
import app.util.ImageLoader;
import app.util.StringUtils2;
import app.util.ToastUtils2;
import app.util2.PageStatsHelper;
import app.util2.RouteNavigator;
import app.util2.StatisticsDispatcher;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dravator.xinhuasdk.smartrefresh.itemdivider.DividerDecoration;

import app.dialog2.CommentInputDialog;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SizeUtils;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.dravator.basic.common.widget.EmptyLayout;
import com.dravator.basic.core.base.BaseActivity;
import com.dravator.basic.core.widget.comment.ShrinkTextView;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.events.AddIntegralEvent;
import com.dravator.basic.dao.model.params.news.AddCommentParams;
import com.dravator.basic.dao.model.params.news.GetChildCommentListParams;
import com.dravator.basic.dao.model.params.news.NormalCommentPraiseParams;
import com.dravator.basic.dao.model.response.news.CommentActionBean;
import com.dravator.basic.dao.model.response.news.CommentBean;
import com.dravator.basic.dao.model.response.news.CommentListResult;
import com.dravator.basic.news.R;
import com.dravator.module_uar.bean.param.PageInfoBean;

import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.event.PraiseEvent;
import app.event.DeleteCommentEvent;

import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import org.greenrobot.eventbus.ThreadMode;

import account.CommentPermission;
import app.presenter.CommentPresenter;

import app.model.AnalyticsItem;

import app.alert.AlertDialogBuilder;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

@Route(path = "/news/NewsCommentDetailActivity")
public class NewsCommentDetailActivity extends BaseActivity implements CommentPresenter.CommentLoadListener, BaseItemAdapter.OnItemViewClickListener, CommentPresenter.CommentPresenterView, CommentPresenter.CommentActionListener, OnRefreshLoadMoreListener {

    /**
     * The top-level comment shown in the header. Its id is the target of new replies and the key
     * for child-list requests. handleDelComment sets it to null just before finishing when this
     * comment itself is deleted.
     */
    public CommentBean comment;
    /**
     * Parcelable read from the "comment_article" extra. It holds the article id, the total comment
     * count, the isComment flag (1 allows replying, 0 hides the reply bar) and the header comment.
     * It is sent back as the result on finish.
     */
    public CommentActionBean actionBean;
    public CommentAdapter commentAdapter;
    public CommentPresenter presenter;
    public SmartRefreshLayout refreshLayout;

    public ImageView headImage;
    public TextView userNameText;
    public ShrinkTextView contentText;
    public TextView praiseText;
    public LRecyclerView childList;
    /**
     * Wraps commentAdapter for the LRecyclerView, so row positions given to notifyItemChanged must
     * be mapped through it with getAdapterPosition.
     */
    public LRecyclerViewAdapter loadMoreAdapter;
    public EmptyLayout emptyLayout;

    public RelativeLayout commentLayout;
    public TextView dateText;
    public TextView ipText;
    public TextView titleText;
    public TextView actionText;
    public ImageView moreImage;
    /**
     * Optional page metadata from the "comment_pageinfo" extra. When it is null, sendComment skips
     * every analytics call that needs it.
     */
    public PageInfoBean pageInfo;
    public int themeColor;

    public ImageButton backButton;

    public View moreView;
    public View backView;
    public View commentView;
    public View actionView;
    public View praiseView;

    /**
     * Static accessor that lets DeleteDialogCallback reach the presenter to start a delete.
     */
    public static CommentPresenter getPresenter(NewsCommentDetailActivity newsCommentDetailActivity) {
        return newsCommentDetailActivity.presenter;
    }

    /**
     * Checks run in order: not logged in opens login, no bound phone opens the bind-phone route,
     * and empty text shows a toast. Only when all three pass is the reply sent. The request
     * carries the article id, this page's top comment as first comment, and replyId, which is
     * either the top comment or the tapped reply. Tracking calls run right after the request is
     * issued, not after it succeeds.
     */
    private void sendComment(String replyId, String content) {
        if (!UserManager.getInstance().isLoggedIn()) {
            RouteNavigator.openLogin(this.activity);
        } else if (!UserManager.getInstance().hasPhoneAndId()) {
            ARouter.getInstance().build("/me/bindPhone").navigation();
        } else if (TextUtils.isEmpty(content)) {
            ToastUtils2.show(getString(R.string.comment_empty_prompt));
        } else {
            AddCommentParams addCommentParams = new AddCommentParams();
            addCommentParams.setContentId(this.actionBean.getId());
            addCommentParams.setFirstCommentId(this.comment.getId());
            addCommentParams.setTxt(content);
            addCommentParams.setReplyId(replyId);
            this.presenter.addComment(addCommentParams);
            if (this.pageInfo != null) {
                AnalyticsItem analyticsItem = new AnalyticsItem();
                analyticsItem.setId(this.pageInfo.getId());
                analyticsItem.setTitle(this.pageInfo.getTitle());
                analyticsItem.setUrl(this.pageInfo.getUrl());
                analyticsItem.setSource(this.pageInfo.getSource());
                analyticsItem.setChannelId(this.pageInfo.getChannelId());
                analyticsItem.setPublishTime(this.pageInfo.getPublishTime());
                AnalyticsManager.getInstance().trackItemComment(analyticsItem);
                PageStatsHelper.trackPageView(this.pageInfo);
                AnalyticsReporter.getInstance().reportComment(this.pageInfo.getUrl(), content);
            }
            BehaviorTracker.getInstance().trackComment();
            if (this.pageInfo != null) {
                HashMap hashMap = new HashMap();
                hashMap.put("id", this.pageInfo.getId());
                hashMap.put("title", this.pageInfo.getTitle());
                hashMap.put("url", this.pageInfo.getUrl());
                hashMap.put("channel_name", this.pageInfo.getChannelName());
                hashMap.put("comment_content", content);
                hashMap.put("content_type", this.pageInfo.getContentType() + "");
                StatisticsDispatcher.getInstance().onLoginEvent(hashMap);
            }
        }
    }

    private void onActionClick(View view) {
        handleClick(view);
    }

    private void onPraiseClick(View view) {
        handleClick(view);
    }

    private void onBackClick(View view) {
        handleClick(view);
    }

    private void onCommentClick(View view) {
        handleClick(view);
    }

    private void onMoreClick(View view) {
        handleClick(view);
    }

    /**
     * Looks up the header views inside the given root and attaches a click listener to each
     * clickable one. All five listeners end in handleClick, which tells them apart by view id.
     * actionView, praiseView, backView and moreView are the same views as actionText, praiseText,
     * backButton and moreImage.
     */
    private void bindViews(View view) {
        this.refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.smart_refresh);
        this.headImage = (ImageView) view.findViewById(R.id.iv_head);
        this.userNameText = (TextView) view.findViewById(R.id.tv_user_name);
        this.contentText = (ShrinkTextView) view.findViewById(R.id.tv_comment_content);
        this.praiseText = (TextView) view.findViewById(R.id.tv_comment_praise);
        this.childList = (LRecyclerView) view.findViewById(R.id.rlv_child);
        this.emptyLayout = (EmptyLayout) view.findViewById(R.id.empty_view);
        this.backButton = (ImageButton) view.findViewById(R.id.left_btn);
        this.dateText = (TextView) view.findViewById(R.id.tv_comment_date);
        this.commentLayout = (RelativeLayout) view.findViewById(R.id.rl_comment);
        this.titleText = (TextView) view.findViewById(R.id.title_tv);
        this.actionText = (TextView) view.findViewById(R.id.tv_comment_action);
        this.ipText = (TextView) view.findViewById(R.id.tv_comment_ip);
        this.moreImage = (ImageView) view.findViewById(R.id.iv_more);
        this.actionView = view.findViewById(R.id.tv_comment_action);
        this.praiseView = view.findViewById(R.id.tv_comment_praise);
        this.backView = view.findViewById(R.id.left_btn);
        this.commentView = view.findViewById(R.id.tv_comment);
        this.moreView = view.findViewById(R.id.iv_more);
        this.actionView.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                NewsCommentDetailActivity.this.onActionClick(view);
            }
        });
        this.praiseView.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                NewsCommentDetailActivity.this.onPraiseClick(view);
            }
        });
        this.backView.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                NewsCommentDetailActivity.this.onBackClick(view);
            }
        });
        this.commentView.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                NewsCommentDetailActivity.this.onCommentClick(view);
            }
        });
        this.moreView.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                NewsCommentDetailActivity.this.onMoreClick(view);
            }
        });
    }

    /**
     * Dispatches header clicks by view id. The reply count and the input bar both open a reply to
     * the top comment, but only when isComment is 1. Praise toggles: isPraise 0 sends a praise,
     * and any other value sends an unpraise. The more icon passes firstComment true, so a later
     * delete counts as deleting the page's top comment.
     */
    private void handleClick(View view) {
        if (R.id.tv_comment_action == view.getId() || R.id.tv_comment == view.getId()) {
            if (this.actionBean.getIsComment() == 1) {
                showReplyDialog(this.comment.getUsername(), this.comment.getId());
            }
        } else if (R.id.tv_comment_praise == view.getId()) {
            doPraise(this.comment.getIsPraise() == 0, this.comment);
        } else if (R.id.left_btn == view.getId()) {
            finish();
        } else if (R.id.iv_more == view.getId()) {
            showMoreDialog(this.comment, true);
        }
    }

    /**
     * Retrying from the empty or error layout resets pageNum to 1, so the response is handled as a
     * first page.
     */
    private void onEmptyRetry(View view) {
        this.pageNum = 1;
        requestChildComments();
    }

    private void initView() {
        ImageLoader.load(3, this.headImage.getContext(), this.headImage, this.comment.getHeadImg(), R.drawable.ic_circle_replace, R.drawable.ic_circle_replace);
        this.userNameText.setText(this.comment.getUsername());
        this.userNameText.setTextColor(this.themeColor);
        this.dateText.setText(DateUtils2.formatTime(this.comment.getCreateTime(), false));
        updatePraiseView(StringUtils2.formatCount(this.comment.getPraiseNum()));
        // Uses txt when it has text and otherwise falls back to content. showMoreDialog applies
        // the same rule.
        String txt = TextUtils.isEmpty(this.comment.getTxt()) ? this.comment.getContent() : this.comment.getTxt();
        this.contentText.setText(txt);
        // Deferred with post so setShrinkContent runs after layout, when contentText has a real
        // measured width.
        this.contentText.post(() -> NewsCommentDetailActivity.this.setShrinkContent(txt));
        if (TextUtils.isEmpty(this.comment.getProvince())) {
            this.ipText.setVisibility(View.GONE);
        } else {
            this.ipText.setVisibility(View.VISIBLE);
            this.ipText.setText(getString(R.string.from_format, new Object[]{this.comment.getProvince()}));
        }
        // The more icon is only made visible for the signed-in user's own comment. Nothing here
        // hides it, so other comments keep the visibility set in the layout.
        if (CommentPermission.isCurrentUser(this.comment.getUserId())) {
            this.moreImage.setVisibility(View.VISIBLE);
        }
        TextView textView = (TextView) findViewById(R.id.tv_comment);
        if (textView != null) {
            textView.setHint(AppFeatureConfig.getCommentHint(getApplicationContext()));
        }
    }

    public final void onReplySent(String replyId, View view, String content) {
        sendComment(replyId, content);
    }

    /**
     * Opens the input dialog labelled with the user being answered. On submit, replyId travels
     * with the text through onReplySent into sendComment.
     */
    private void showReplyDialog(String replyTo, String replyId) {
        CommentDialog commentDialog = new CommentDialog(this.context, replyTo);
        commentDialog.setSubmitListener((view, content) -> NewsCommentDetailActivity.this.onReplySent(replyId, view, content));
        commentDialog.show();
    }

    @Override
    public int getLayoutId2() {
        return R.layout.layout_news_single_commet_detail;
    }

    @Override
    public void initData2() {
        // Views are bound first because every later step in this method uses them.
        bindViews(this.floatWindowView);
        this.themeColor = AppThemeInstance.getInstance().getThemeColor();
        this.backButton.setVisibility(View.VISIBLE);
        this.commentAdapter = new CommentAdapter(this.activity);
        this.loadMoreAdapter = new LRecyclerViewAdapter(this.commentAdapter);
        this.commentAdapter.setCommentType(13);
        this.childList.setLayoutManager(new LinearLayoutManager(this.activity));
        this.childList.addItemDecoration(new DividerDecoration(this.activity));
        this.childList.setAdapter(this.loadMoreAdapter);
        this.childList.setLoadMoreEnabled(false);
        this.childList.setPullRefreshEnabled(false);
        this.commentAdapter.setItemViewClickListener(this);
        this.refreshLayout.setOnRefreshLoadMoreListener(this);
        this.emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        // The presenter is created before the intent check, so it exists, and onDestroy can
        // destroy it, even on the early return below.
        this.presenter = new CommentPresenter(this.activity);
        // Without an intent the page shows the no-comment error and stops. The listeners, the
        // header data and the first request below are then all skipped.
        if (getIntent() == null) {
            this.emptyLayout.showError(10, getString(R.string.error_no_comment));
            return;
        }
        this.actionBean = (CommentActionBean) getIntent().getParcelableExtra("comment_article");
        this.commentAdapter.setPopMode(this.actionBean.getIsComment());
        this.comment = this.actionBean.getCommentBean();
        this.pageInfo = (PageInfoBean) getIntent().getParcelableExtra("comment_pageinfo");
        this.emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                NewsCommentDetailActivity.this.onEmptyRetry(view);
            }
        });
        this.presenter.setLoadListener(this);
        this.presenter.setPresenterView(this);
        this.presenter.setActionListener(this);
        // isComment 0 hides both the reply input bar and the reply count. The count shows blank
        // instead of 0 when there are no replies.
        this.commentLayout.setVisibility(this.actionBean.getIsComment() == 0 ? View.GONE : View.VISIBLE);
        int childNum = this.comment.getChildNum();
        this.actionText.setText(childNum == 0 ? "" : String.valueOf(childNum));
        this.actionText.setVisibility(this.actionBean.getIsComment() == 0 ? View.GONE : View.VISIBLE);
        // initView reads comment, so it must come after the extras are read. The first child-page
        // request then runs with the current pageNum.
        initView();
        requestChildComments();
    }

    public final void setShrinkContent(String closeText) {
        // The view's width is passed in before setCloseText, which is why initView defers this
        // call until after layout.
        this.contentText.initWidth(this.contentText.getWidth());
        this.contentText.setCloseText(closeText);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // presenter is null if the activity is destroyed before initData2 has created it.
        CommentPresenter commentPresenter = this.presenter;
        if (commentPresenter != null) {
            commentPresenter.destroy();
        }
    }

    @Override
    public void addCommentFailure(int code, String msg) {
        ToastUtils2.show(msg);
    }

    @Override
    public void addCommentSuccess(String msg) {
        ToastUtils2.show(msg);
    }

    /**
     * Praise results are matched by comment id: the header comment first, otherwise every loaded
     * reply with that id. isPraise is set before updatePraiseView because that method picks colour
     * and icon from comment.getIsPraise().
     */
    @Override
    public void praiseSuccess(int praiseNum, int isPraise, String commentId) {
        if (TextUtils.equals(commentId, this.comment.getId())) {
            this.comment.setIsPraise(1);
            this.comment.setPraiseNum(praiseNum);
            this.comment.setIsPraise(1);
            updatePraiseView(StringUtils2.formatCount(praiseNum));
            return;
        }
        for (int i = 0; i < this.commentAdapter.getData().size(); i++) {
            CommentBean commentBean = (CommentBean) this.commentAdapter.getData().get(i);
            if (TextUtils.equals(commentBean.getId(), commentId)) {
                commentBean.setIsPraise(1);
                commentBean.setPraiseNum(praiseNum);
                LRecyclerViewAdapter adapter = this.loadMoreAdapter;
                // getAdapterPosition(false, i) maps the data index to the wrapping adapter's
                // position. The non-null payload lets RecyclerView rebind the row partly instead
                // of fully.
                adapter.notifyItemChanged(adapter.getAdapterPosition(false, i), 1);
            }
        }
    }

    /**
     * Mirror of praiseSuccess that sets the praise state to 0 and stores the new count, for the
     * header or for matching replies.
     */
    @Override
    public void delPraiseSuccess(int praiseNum, int isPraise, String commentId) {
        if (TextUtils.equals(commentId, this.comment.getId())) {
            this.comment.setIsPraise(0);
            this.comment.setPraiseNum(praiseNum);
            updatePraiseView(StringUtils2.formatCount(praiseNum));
            return;
        }
        for (int i = 0; i < this.commentAdapter.getData().size(); i++) {
            CommentBean commentBean = (CommentBean) this.commentAdapter.getData().get(i);
            if (TextUtils.equals(commentBean.getId(), commentId)) {
                commentBean.setIsPraise(0);
                commentBean.setPraiseNum(praiseNum);
                LRecyclerViewAdapter adapter = this.loadMoreAdapter;
                adapter.notifyItemChanged(adapter.getAdapterPosition(false, i), 1);
            }
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Pull-to-refresh resets to page 1, so handleNormalChildComments treats the response as
        // the first page.
        this.pageNum = 1;
        requestChildComments();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // pageNum is left as it is because handleNormalChildComments already advanced it after the
        // previous page arrived.
        requestChildComments();
    }

    /**
     * Requests one page of replies under this page's top comment, using the article id from
     * actionBean, replyId from comment, and the current pageNum and pageSize.
     */
    public final void requestChildComments() {
        GetChildCommentListParams getChildCommentListParams = new GetChildCommentListParams();
        getChildCommentListParams.setId(this.actionBean.getId());
        getChildCommentListParams.setPageNum(this.pageNum);
        getChildCommentListParams.setPageSize(this.pageSize);
        getChildCommentListParams.setReplyId(this.comment.getId());
        this.presenter.getChildComments(getChildCommentListParams);
    }

    @Override
    public void handleNormalComments(CommentListResult commentListResult) {
    }

    @Override
    public void handleNormalChildComments(CommentListResult commentListResult) {
        // A null result skips every list and paging update, but the empty-state check below still
        // runs.
        if (commentListResult != null) {
            // The server total overwrites the header comment's child count. returnResult passes
            // that count back, and handleDelComment subtracts it.
            this.comment.setChildNum(commentListResult.getTotal());
            int total = commentListResult.getTotal();
            // The title is the count followed by the reply-count label; for example, total 5 gives
            // "5" and then that string.
            this.titleText.setText(String.format("%d%s", new Object[]{Integer.valueOf(total), getString(R.string.string_reply_count)}));
            this.actionText.setText(total == 0 ? "" : String.valueOf(total));
            // The first argument is true only for page 1.
            this.commentAdapter.setItems(this.pageNum == 1, commentListResult.getList());
            // Load-more stays on while pages remain. With getPages() 3, pages 1 and 2 keep it
            // enabled and page 3 turns it off.
            this.refreshLayout.setEnableLoadMore(this.pageNum < commentListResult.getPages());
            if (this.pageNum == 1) {
                this.refreshLayout.finishRefresh();
            } else {
                this.refreshLayout.finishLoadMore();
            }
            // pageNum advances only after a successful page, since handleErrorMsg leaves it
            // unchanged, so the next request asks for the same page again.
            this.pageNum++;
        }
        // The empty state depends on what the adapter holds after this response, not on the size
        // of this page alone.
        if (this.commentAdapter.getItemCount() > 0) {
            this.emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        } else {
            this.emptyLayout.showError(10, getString(R.string.error_no_comment));
        }
    }

    @Override
    public void handleErrorMsg(int code, String msg) {
        // Both spinners are stopped because the failed request may have been either a refresh or a
        // load-more.
        this.refreshLayout.finishLoadMore();
        this.refreshLayout.finishRefresh();
        ToastUtils2.show(msg);
    }

    @Override
    public boolean isEventBus() {
        // Reports to the base class that this activity takes part in EventBus. The @Subscribe
        // handlers below rely on that.
        return true;
    }

    @Override
    public void itemViewClick(BaseItemAdapter baseItemAdapter, View view, int position) {
        // position indexes commentAdapter's data directly.
        CommentBean commentBean = (CommentBean) this.commentAdapter.getData().get(position);
        if (R.id.tv_comment_praise == view.getId()) {
            doPraise(commentBean.getIsPraise() == 0, commentBean);
        } else if (R.id.iv_comment_action == view.getId() && this.actionBean.getIsComment() == 1) {
            showReplyDialog(commentBean.getUsername(), commentBean.getId());
        } else if (R.id.iv_more == view.getId()) {
            // firstComment is false here, so deleting a reply only reloads the list instead of
            // closing the page.
            showMoreDialog(commentBean, false);
        }
    }

    /**
     * praise true sends a praise and false removes it. Only a praise also posts an
     * AddIntegralEvent carrying the comment id and its author's id. The UI is not changed here;
     * praiseSuccess and delPraiseSuccess update it.
     */
    public void doPraise(boolean praise, CommentBean commentBean) {
        NormalCommentPraiseParams normalCommentPraiseParams = new NormalCommentPraiseParams();
        normalCommentPraiseParams.setCommentId(commentBean.getId());
        this.presenter.praiseComment(praise, normalCommentPraiseParams);
        if (praise) {
            AddIntegralEvent addIntegralEvent = new AddIntegralEvent();
            addIntegralEvent.setOptionType(18);
            addIntegralEvent.setId(commentBean.getId());
            addIntegralEvent.setCommentUserId(commentBean.getUserId());
            EventBus.getDefault().post(addIntegralEvent);
        }
    }

    public final void showMoreDialog(CommentBean commentBean, boolean firstComment) {
        String txt = TextUtils.isEmpty(commentBean.getTxt()) ? commentBean.getContent() : commentBean.getTxt();
        // The menu dialog gets the comment text (txt, else content) and a callback that opens the
        // delete confirmation for the same comment.
        new CommentInputDialog(txt, () -> NewsCommentDetailActivity.this.showDeleteDialog(commentBean, firstComment)).showDialog(getSupportFragmentManager());
    }

    public final void showDeleteDialog(CommentBean commentBean, boolean firstComment) {
        // Confirming runs DeleteDialogCallback.onConfirm, which asks the presenter to delete by id
        // and passes firstComment along.
        new AlertDialogBuilder.AlertDialogBuilderImpl(this).setMessage(R.string.delete_comment_tips).setMessageColor(R.color.black).setMessagePadding(SizeUtils.dp2px(15.0f), SizeUtils.dp2px(25.0f), SizeUtils.dp2px(15.0f), SizeUtils.dp2px(25.0f)).setNegativeColor(R.color.color_ios_blue).setPositiveColor(R.color.color_ios_blue).setNegativeText(R.string.cancel_delete_comment).setPositiveText(R.string.string_delete).setListener(new DeleteDialogCallback(this, commentBean, firstComment)).build().show();
    }

    /**
     * Applies praise changes posted through EventBus the same way as direct presenter results, so
     * the header and matching replies stay in step.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentPraiseEvent(PraiseEvent commentPraiseEvent) {
        if (commentPraiseEvent.isPraise()) {
            praiseSuccess(commentPraiseEvent.getPraiseNum(), 0, commentPraiseEvent.getCommentId());
        } else {
            delPraiseSuccess(commentPraiseEvent.getPraiseNum(), 0, commentPraiseEvent.getCommentId());
        }
    }

    /**
     * Colour and icon follow the header comment's current isPraise, not countText, so callers must
     * set isPraise before calling.
     */
    public final void updatePraiseView(String countText) {
        this.praiseText.setText(countText);
        Drawable drawable;
        if (this.comment.getIsPraise() == 0) {
            this.praiseText.setTextColor(ContextCompat.getColor(this.activity, R.color.black_comment));
            drawable = ContextCompat.getDrawable(this.activity, R.drawable.ic_news_praise_xs);
        } else {
            this.praiseText.setTextColor(this.themeColor);
            drawable = ContextCompat.getDrawable(this.activity, R.drawable.ic_news_praise_selected_xs);
        }
        this.praiseText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    // Returns the comment with at most its first two replies, keeping their expand state.
    public final void returnResult() {
        // The result is set only when an action bean was loaded. After the header comment is
        // deleted, comment is null, so the bean goes back with its decreased total while its
        // stored comment bean is left unchanged.
        if (this.actionBean != null) {
            CommentBean commentBean = this.comment;
            if (commentBean != null) {
                List<CommentBean> list = new ArrayList<>();
                for (int i = 0; i < this.commentAdapter.getData().size(); i++) {
                    // With 5 replies loaded, only indexes 0 and 1 are kept. The inner loop matches
                    // each kept reply by id against comment.getList() to copy hasExpand.
                    if (i < 2) {
                        CommentBean commentBean2 = (CommentBean) this.commentAdapter.getData().get(i);
                        for (int j = 0; j < this.comment.getList().size(); j++) {
                            CommentBean commentBean3 = this.comment.getList().get(j);
                            if (TextUtils.equals(commentBean2.getId(), commentBean3.getId())) {
                                commentBean2.setHasExpand(commentBean3.isHasExpand());
                            }
                        }
                        list.add(commentBean2);
                    }
                }
                commentBean.setList(list);
                this.actionBean.setCommentBean(this.comment);
            }
            Intent intent = new Intent();
            intent.putExtra("comment_article", this.actionBean);
            // The bean goes back under "comment_article", the same key it was read from.
            setResult(10002, intent);
        }
    }

    @Override
    public void finish() {
        // The result must be set before super.finish() for the caller to receive it. The back
        // button and the deletion of the top comment both close the page through here.
        returnResult();
        super.finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleDelComment(DeleteCommentEvent deleteCommentEvent) {
        // Nothing happens while no replies are loaded.
        if (deleteCommentEvent != null && this.commentAdapter.getData() != null && !this.commentAdapter.getData().isEmpty()) {
            deleteCommentEvent.getCommentId();
            // Deleting the top comment removes it and all its replies from the article total; for
            // example, total 20 with 4 replies becomes 15. comment is cleared so returnResult does
            // not reattach it, and then the page closes.
            if (deleteCommentEvent.isFirstComment()) {
                this.actionBean.setCommentTotal((this.actionBean.getCommentTotal() - 1) - this.comment.getChildNum());
                this.comment = null;
                finish();
                return;
            }
            // Deleting a reply reloads the list from page 1 after a 500 ms delay.
            this.refreshLayout.postDelayed(new Runnable() {
                public final void run() {
                    NewsCommentDetailActivity.this.reloadComments();
                }
            }, 500);
        }
    }

    public final void reloadComments() {
        this.pageNum = 1;
        requestChildComments();
    }

    @Override
    public void addCommentSuccess(String msg, CommentBean commentBean, String firstCommentId) {
        // Each successful reply adds one to the article total.
        this.actionBean.setCommentTotal(this.actionBean.getCommentTotal() + 1);
        ToastUtils2.show(msg);
        // If firstCommentId matches a loaded reply, that reply's user name is stored on the new
        // comment as the name it answers.
        for (int i = 0; i < this.commentAdapter.getItemCount(); i++) {
            CommentBean commentBean2 = (CommentBean) this.commentAdapter.getData().get(i);
            if (TextUtils.equals(firstCommentId, commentBean2.getId())) {
                commentBean.setReplyUsername(commentBean2.getUsername());
            }
        }
        // The new reply goes at the top of the list. The empty layout is hidden because the list
        // now has at least one item.
        this.commentAdapter.addData(0, commentBean);
        this.commentAdapter.notifyDataSetChanged();
        this.emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
    }

    @Override
    public void handleRequestError(String msg, int code) {
        ToastUtils2.show(msg);
        if (this.commentAdapter.getData().isEmpty()) {
            this.emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
        } else {
            this.emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        }
    }
}
