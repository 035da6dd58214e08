/*
 * Shows a paged list of comments for one item, read from the CommentActionBean passed in the
 * intent, and lets the user post top-level comments, reply, praise, open a thread and delete. User
 * actions build parameter objects and go through CommentPresenter, and the presenter reports back
 * through the view, listener and callback methods here, which patch the adapter rows in place.
 * Paging runs through pageNum, which a refresh resets to 1 and each non-empty page advances. The
 * shared commentAction also carries the running comment total, which finish hands back to the
 * caller as its result.
 */
package com.dravator.basic.subscribe.activity;

import app.util.AnalyticsReporter;
import app.util.ToastUtils2;

import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dravator.xinhuasdk.smartrefresh.itemdivider.DividerDecoration;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SizeUtils;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.dravator.basic.common.widget.EmptyLayout;
import com.dravator.basic.core.base.BaseActivity;
import com.dravator.basic.dao.model.params.subscribe.MAddChildCommentParams;
import com.dravator.basic.dao.model.params.subscribe.MAddFirstCommentParams;
import com.dravator.basic.dao.model.params.subscribe.MCommentPraiseParams;
import com.dravator.basic.dao.model.params.subscribe.MQueryCommentsParams;
import com.dravator.basic.dao.model.response.news.CommentActionBean;
import com.dravator.basic.dao.model.response.subscribe.MNewsCommentListResponse;
import com.dravator.basic.dao.model.response.subscribe.MNewsCommentResponse;
import com.dravator.basic.subscribe.R;
import com.dravator.module_uar.bean.param.PageInfoBean;

import app.news.adapter.BaseItemAdapter;
import app.news.adapter.CommentAdapter;

import org.greenrobot.eventbus.Subscribe;

import java.util.HashMap;
import java.util.List;

import app.config.AppFeatureConfig;

import org.greenrobot.eventbus.ThreadMode;

import app.util2.PageStatsHelper;
import app.util2.RouteNavigator;
import app.util2.StatisticsDispatcher;

import app.dialog2.CommentDialog;

import app.login.UserManager;
import app.analytics.AnalyticsManager;

import event.CommentDeleteEvent;
import app.dialog2.CommentInputDialog;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import presenter.CommentPresenter;
import app.alert.AlertDialogBuilder;

/**
 * Every screen action goes through CommentPresenter, and this class also receives that presenter's
 * results; most handlers assume initData2 found the comment_article extra, so commentAction is
 * non-null.
 */
@Route(path = "/subscribe/MCommentsActivity")
public class MCommentsActivity extends BaseActivity implements BaseItemAdapter.OnItemViewClickListener, OnRefreshLoadMoreListener, CommentPresenter.CommentPresenterView, CommentPresenter.CommentPresenterListener, CommentPresenter.CommentPresenterCallback {
    public LRecyclerViewAdapter recyclerAdapter;

    public RelativeLayout titleLayout;
    public View commentView;
    public View backButtonView;
    public SmartRefreshLayout refreshLayout;
    public LRecyclerView recyclerView;
    public EmptyLayout emptyView;
    public RelativeLayout commentLayout;

    public ImageView headImage;
    public TextView userNameView;
    public TextView praiseView;
    public TextView titleView;
    public ImageButton leftButton;
    /**
     * Set just before the input dialog opens: true when replying to a row, false for a new
     * top-level comment; sendComment reads it to choose which add call to make.
     */
    public boolean isReplyMode;

    /**
     * The item being commented on, taken from the intent; its isShield and isComment flags decide
     * whether comments load and whether posting is offered.
     */
    public CommentActionBean commentAction;
    public CommentAdapter commentAdapter;
    public CommentPresenter commentPresenter;
    /**
     * Optional page details from the intent; when null, sendComment skips the page-view and event
     * reports.
     */
    public PageInfoBean pageInfo;

    /**
     * Static accessor that lets DeleteCommentCallback reach the presenter.
     */
    public static CommentPresenter getPresenter(MCommentsActivity activity) {
        return activity.commentPresenter;
    }

    private void initViews(View view) {
        refreshLayout = view.findViewById(R.id.smart_refresh);
        headImage = view.findViewById(R.id.iv_head);
        userNameView = view.findViewById(R.id.tv_user_name);
        praiseView = view.findViewById(R.id.tv_comment_praise);
        recyclerView = view.findViewById(R.id.rlv_child);
        titleLayout = view.findViewById(R.id.rl_comment_title);
        commentLayout = view.findViewById(R.id.rl_comment);
        emptyView = view.findViewById(R.id.empty_view);
        titleView = view.findViewById(R.id.title_tv);
        leftButton = view.findViewById(R.id.left_btn);
        commentView = view.findViewById(R.id.tv_comment);
        // Looks up left_btn a second time, so backButtonView and leftButton refer to the same
        // view.
        backButtonView = view.findViewById(R.id.left_btn);
        commentView.setOnClickListener(v -> onCommentClick(v));
        backButtonView.setOnClickListener(v -> onBackClick(v));
    }

    /**
     * Both click listeners route here and branch on the view id: the comment bar opens a top-level
     * comment dialog with empty hint and ids, and the back button closes the screen.
     */
    private void handleClick(View view) {
        int id = view.getId();
        if (R.id.tv_comment == id) {
            isReplyMode = false;
            showCommentDialog("", "", "");
        } else if (R.id.left_btn == id) {
            finish();
        }
    }

    private void onCommentClick(View view) {
        handleClick(view);
    }

    private void onBackClick(View view) {
        handleClick(view);
    }

    /**
     * Tapping the empty layout retries only when the item is not shielded, showing the loading
     * state and then reloading from page 1.
     */
    private void onEmptyLayoutClick(View view) {
        if (commentAction.getIsShield() == 0) {
            emptyView.setErrorType(EmptyLayout.NETWORK_LOADING);
            onRefresh(refreshLayout);
        }
    }

    private void onReplySubmit(String replyId, String firstCommentId, View view, String content) {
        sendComment(replyId, content, firstCommentId);
    }

    /**
     * Checks run in order: not logged in opens login, logged in without a bound phone opens
     * /me/bindPhone, and empty text only shows a toast. Only after that is a comment sent. The
     * reports below fire as soon as the request is issued, not when it succeeds.
     */
    private void sendComment(String replyId, String content, String firstCommentId) {
        if (UserManager.getInstance().isLoggedIn()) {
            if (UserManager.getInstance().hasPhoneAndId()) {
                if (TextUtils.isEmpty(content)) {
                    ToastUtils2.show(getString(R.string.comment_empty_prompt));
                } else {
                    // A reply carries replyId and firstCommentId; a top-level comment needs only
                    // the content and the item id.
                    if (isReplyMode) {
                        MAddChildCommentParams params = new MAddChildCommentParams();
                        params.setContent(content);
                        params.setContentId(commentAction.getId());
                        params.setReplyId(replyId);
                        params.setFirstCommentId(firstCommentId);
                        commentPresenter.addChildComment(params);
                    } else {
                        MAddFirstCommentParams params = new MAddFirstCommentParams();
                        params.setContent(content);
                        params.setContentId(commentAction.getId());
                        commentPresenter.addFirstComment(params);
                    }
                    if (pageInfo != null) {
                        PageStatsHelper.trackPageView(pageInfo);
                        AnalyticsReporter.getInstance().reportComment(pageInfo.getUrl(), content);
                    }
                    AnalyticsManager.getInstance().trackCommentPost();
                    if (pageInfo != null) {
                        HashMap map = new HashMap();
                        map.put("id", pageInfo.getId());
                        map.put("title", pageInfo.getTitle());
                        map.put("url", pageInfo.getUrl());
                        map.put("channel_name", pageInfo.getChannelName());
                        map.put("comment_content", content);
                        map.put("content_type", "" + pageInfo.getContentType());
                        StatisticsDispatcher.getInstance().onEvent(map);
                    }
                }
            } else {
                ARouter.getInstance().build("/me/bindPhone").navigation();
            }
        } else {
            RouteNavigator.openLogin(activity);
        }
    }

    /**
     * Requests page pageNum of size pageSize. For a shielded item (isShield not 0) no request is
     * made and the empty view shows the no-comment message.
     */
    private void loadComments() {
        if (commentAction.getIsShield() == 0) {
            MQueryCommentsParams params = new MQueryCommentsParams();
            params.setPageSize(pageSize);
            params.setPageNum(pageNum);
            params.setId(commentAction.getId());
            commentPresenter.queryComments(params);
        } else {
            emptyView.showError(10, getString(R.string.error_no_comment));
        }
    }

    /**
     * Does nothing unless isComment is 1. The dialog keeps the replyId and firstCommentId given
     * here and passes them to sendComment when the user sends.
     */
    private void showCommentDialog(String hint, String replyId, String firstCommentId) {
        if (commentAction.getIsComment() != 1) {
            return;
        }
        CommentDialog dialog = new CommentDialog(context, hint);
        dialog.setOnSendListener((view, content) -> onReplySubmit(replyId, firstCommentId, view, content));
        dialog.show();
    }

    @Override
    public int getLayoutId2() {
        return R.layout.layout_news_single_commet_detail;
    }

    @Override
    public void initData2() {
        initViews(floatWindowView);
        TextView editText = findViewById(R.id.tv_comment);
        if (editText != null) {
            editText.setHint(AppFeatureConfig.getCommentHint(getApplicationContext()));
        }
        recyclerView.setBackgroundColor(ContextCompat.getColor(this, R.color.login_register_bg));
        leftButton.setVisibility(View.VISIBLE);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.addItemDecoration(new DividerDecoration(activity));
        commentAdapter = new CommentAdapter(activity);
        commentAdapter.setItemViewClickListener(this);
        commentAdapter.setCommentType(21);
        // The CommentAdapter is wrapped in an LRecyclerViewAdapter, so praise updates convert each
        // data index to the wrapper's position.
        recyclerAdapter = new LRecyclerViewAdapter(commentAdapter);
        recyclerView.setAdapter(recyclerAdapter);
        // The list's own pull-refresh and load-more are turned off; paging is driven by the
        // SmartRefreshLayout listener set below.
        recyclerView.setLoadMoreEnabled(false);
        recyclerView.setPullRefreshEnabled(false);
        titleLayout.setVisibility(View.GONE);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        commentPresenter = new CommentPresenter(activity);
        if (getIntent() == null) {
            return;
        }
        Parcelable parcelableExtra = getIntent().getParcelableExtra("comment_article");
        if (parcelableExtra == null) {
            return;
        }
        commentAction = (CommentActionBean) getIntent().getParcelableExtra("comment_article");
        commentAdapter.setPopMode(commentAction.getIsComment());
        pageInfo = getIntent().getParcelableExtra("comment_pageinfo");
        titleView.setText(R.string.news_comment);
        commentPresenter.attachView(this);
        commentPresenter.attachListener(this);
        commentPresenter.attachCallback(this);
        emptyView.setOnLayoutClickListener(view -> onEmptyLayoutClick(view));
        // The comment bar is visible only when isComment is 1, the same flag that
        // showCommentDialog checks.
        commentLayout.setVisibility(commentAction.getIsComment() == 1 ? View.VISIBLE : View.GONE);
        loadComments();
    }

    @Override
    public void addMChildCommentSuccess(String message, String replyId, MNewsCommentResponse response) {
        for (int i = 0; i < commentAdapter.getData().size(); i++) {
            MNewsCommentResponse body = (MNewsCommentResponse) commentAdapter.getData().get(i);
            if (TextUtils.equals(body.getId(), replyId)) {
                List<MNewsCommentResponse> childs = body.getList();
                int childNum = body.getChildNum();
                // only the two newest replies are shown inline
                if (childNum >= 2) {
                    childs.remove(1);
                }
                childNum += 1;
                childs.add(0, response);
                body.setList(childs);
                body.setChildNum(childNum);
                commentAdapter.notifyItemChanged(i);
            }
        }
    }

    @Override
    public void addMCommentFailure(int code, String message) {
        ToastUtils2.show(message);
    }

    /**
     * After the toast, a new top-level comment is added to the list only for an unshielded item.
     * It is inserted at the top, and the empty view is hidden first if the list was empty.
     */
    @Override
    public void addMCommentSuccess(String message, MNewsCommentResponse response) {
        ToastUtils2.show(message);
        if (commentAction.getIsShield() != 0) {
            return;
        }
        if (commentAdapter == null) {
            return;
        }
        if (commentAdapter.getData().isEmpty()) {
            emptyView.setErrorType(EmptyLayout.HIDE_LAYOUT);
        }
        commentAdapter.addData(0, response);
        commentAdapter.notifyDataSetChanged();
    }

    /**
     * Opens a dialog showing the comment text, whose callback leads on to the delete confirmation
     * for the same comment.
     */
    public final void showMoreMenu(MNewsCommentResponse response) {
        String content = response.getContent();
        new CommentInputDialog(content, () -> showDeleteDialog(response)).showDialog(getSupportFragmentManager());
    }

    @Override
    public void delPraiseSuccess(int praiseNum, int praiseStatus, String commentId) {
        for (int i = 0; i < commentAdapter.getData().size(); i++) {
            MNewsCommentResponse body = (MNewsCommentResponse) commentAdapter.getData().get(i);
            if (TextUtils.equals(commentId, body.getId())) {
                body.setPraiseNum(praiseNum);
                body.setIsPraise(0);
                recyclerAdapter.notifyItemChanged(recyclerAdapter.getAdapterPosition(false, i), 2);
            }
        }
    }

    @Override
    public void finish() {
        Intent intent = new Intent();
        intent.putExtra("comment_article", commentAction);
        setResult(10002, intent);
        super.finish();
    }

    /**
     * Builds the confirm dialog with both buttons in the same colour; only the confirm button
     * acts, through DeleteCommentCallback.
     */
    public final void showDeleteDialog(MNewsCommentResponse response) {
        AlertDialogBuilder.AlertDialogBuilderImpl builder = new AlertDialogBuilder.AlertDialogBuilderImpl(this).setContent(R.string.delete_comment_tips)
                .setContentColor(R.color.black).setContentPadding(SizeUtils.dp2px(15.0F), SizeUtils.dp2px(25.0F),
                        SizeUtils.dp2px(15.0F), SizeUtils.dp2px(25.0F)).setCancelColor(R.color.color_ios_blue)
                .setConfirmColor(R.color.color_ios_blue).setCancelText(R.string.cancel_delete_comment)
                .setConfirmText(R.string.string_delete).setListener(new DeleteCommentCallback(this, response));
        builder.build().showDialog();
    }

    public final void refreshComments() {
        onRefresh(refreshLayout);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleDelComment(CommentDeleteEvent event) {
        if (event == null) {
            return;
        }
        String commentId = event.getCommentId();
        if (TextUtils.isEmpty(commentId)) {
            return;
        }
        if (commentAdapter.getData() == null || commentAdapter.getData().isEmpty()) {
            return;
        }
        // a deleted first-level comment is removed locally, anything else reloads the list
        if (event.getLevel() == 1) {
            // Example: deleting a first-level comment with childNum 2 lowers the total by 3, the
            // comment itself plus its replies. If the id is not in the loaded list, nothing
            // changes.
            int childNum = 0;
            int index = -1;
            for (int i = 0; i < commentAdapter.getData().size(); i++) {
                MNewsCommentResponse body = (MNewsCommentResponse) commentAdapter.getItem(i);
                if (TextUtils.equals(body.getId(), commentId)) {
                    childNum = body.getChildNum();
                    index = i;
                    break;
                }
            }
            if (index >= 0) {
                commentAdapter.removeItem(index);
                if (commentAdapter.getData().size() == 0) {
                    emptyView.showError(10, getString(R.string.error_no_comment));
                }
                commentAction.setCommentTotal(commentAction.getCommentTotal() - 1 - childNum);
            }
        } else {
            // Any other level reloads from page 1 after 500 ms rather than editing the rows here.
            refreshLayout.postDelayed(() -> refreshComments(), 500);
        }
    }

    @Override
    public void handleErrorMsg(int msgType, String msg) {
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        ToastUtils2.show(msg);
    }

    @Override
    public void handleMChildComments(MNewsCommentListResponse childComments, String pid) {

    }

    @Override
    public void handleMComments(MNewsCommentListResponse comments) {
        if (pageNum == 1) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
        commentAdapter.setItems(pageNum == 1, comments.getList());
        refreshLayout.setEnableLoadMore(pageNum < comments.getPages());
        if (commentAdapter.getData().size() > 0) {
            pageNum += 1;
            emptyView.setErrorType(EmptyLayout.HIDE_LAYOUT);
        } else {
            emptyView.showError(10, getString(R.string.error_no_comment));
        }
    }

    @Override
    public void handleRequestError(String msg, int msgType) {
        if (commentAdapter.getData().size() > 0) {
            ToastUtils2.show(msg);
        } else {
            emptyView.setErrorType(EmptyLayout.NETWORK_ERROR);
        }
    }

    @Override
    public void itemViewClick(BaseItemAdapter adapter, View view, int position) {
        MNewsCommentResponse body = (MNewsCommentResponse) commentAdapter.getData().get(position);
        if (R.id.iv_comment_action == view.getId()) {
            isReplyMode = true;
            showCommentDialog(body.getUserName(), body.getId(), body.getId());
        } else if (R.id.rlv_child_comment == view.getId()) {
            commentAction.setPosition(position);
            commentAction.setMNewsCommentResponse(body);
            RouteNavigator.openCommentsDetailActivity(commentAction, this.activity, pageInfo);
        } else if (R.id.tv_comment_praise == view.getId()) {
            MCommentPraiseParams params = new MCommentPraiseParams();
            params.setLevel(body.getLevel());
            params.setId(body.getId());
            commentPresenter.praiseComment(body.getIsPraise() != 0 ? false : true, params);
        } else if (R.id.iv_more == view.getId()) {
            showMoreMenu(body);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Accepts only request 10001 with result 10002, carrying a CommentActionBean in the same
        // shape this activity's finish returns. The total is copied even when no comment comes
        // back.
        if (10001 == requestCode && 10002 == resultCode) {
            if (data == null) {
                return;
            }
            CommentActionBean bean = data.getParcelableExtra("comment_article");
            if (bean == null) {
                return;
            }
            int commentTotal = bean.getCommentTotal();
            commentAction.setCommentTotal(commentTotal);
            MNewsCommentResponse response = bean.getMNewsCommentResponse();
            if (response == null) {
                return;
            }
            if (commentAdapter == null || commentAdapter.getData().isEmpty()) {
                return;
            }
            for (int i = 0; i < commentAdapter.getData().size(); i++) {
                MNewsCommentResponse newsCommentResponse = (MNewsCommentResponse) commentAdapter.getData().get(i);
                if (!TextUtils.equals(newsCommentResponse.getId(), response.getId())) {
                    continue;
                }
                // A row is rewritten only if its praise state or reply count changed; praiseNum
                // alone differing does not trigger an update.
                if (response.getIsPraise() != newsCommentResponse.getIsPraise()
                        || response.getChildNum() != newsCommentResponse.getChildNum()) {
                    newsCommentResponse.setList(response.getList());
                    newsCommentResponse.setChildNum(response.getChildNum());
                    newsCommentResponse.setIsPraise(response.getIsPraise());
                    newsCommentResponse.setPraiseNum(response.getPraiseNum());
                    commentAdapter.notifyItemChanged(i);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (commentPresenter != null) {
            // The presenter exists only after initData2 ran, hence the null check.
            commentPresenter.destroy();
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Keeps the current pageNum, which handleMComments already advanced past the last loaded
        // page.
        loadComments();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Starting again from page 1 makes handleMComments treat the result as the first page and
        // stop the refresh spinner.
        pageNum = 1;
        loadComments();
    }

    @Override
    public void praiseSuccess(int praiseNum, int praiseStatus, String commentId) {
        for (int i = 0; i < commentAdapter.getData().size(); i++) {
            MNewsCommentResponse body = (MNewsCommentResponse) commentAdapter.getData().get(i);
            if (TextUtils.equals(commentId, body.getId())) {
                body.setPraiseNum(praiseNum);
                body.setIsPraise(1);
                recyclerAdapter.notifyItemChanged(recyclerAdapter.getAdapterPosition(false, i), 2);
            }
        }
    }

    @Override
    public void addMCommentSuccess(String message) {
        ToastUtils2.show(message);
    }
}
