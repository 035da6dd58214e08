/*
 * Shows one top-level comment with its paged replies, and lets the user reply, praise or delete.
 * Setup reads the comment and its article from the launching intent, wires this screen as the
 * presenter's listener, view and callback, then requests page 1 of replies. The presenter's
 * results come back through the interface methods below. pageNum is shared by every load path:
 * refresh and empty-retry reset it to 1, and each successful reply page advances it. On finish,
 * the updated comment with up to two of its replies goes back to the caller as the activity
 * result.
 */
package com.dravator.basic.subscribe.activity;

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

import app.analytics.AnalyticsManager;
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
import com.dravator.basic.dao.model.params.subscribe.MAddChildCommentParams;
import com.dravator.basic.dao.model.params.subscribe.MCommentPraiseParams;
import com.dravator.basic.dao.model.params.subscribe.MQueryChildCommentsParams;
import com.dravator.basic.dao.model.response.news.CommentActionBean;
import com.dravator.basic.dao.model.response.subscribe.MNewsCommentListResponse;
import com.dravator.basic.dao.model.response.subscribe.MNewsCommentResponse;
import com.dravator.basic.subscribe.R;
import com.dravator.module_uar.bean.param.PageInfoBean;

import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import presenter.CommentPresenter;
import user.UserUtils;

import app.alert.AlertDialogBuilder;

import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import event.CommentDeleteEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/subscribe/MCommentsDetailActivity")
public class MCommentsDetailActivity extends BaseActivity
        implements BaseItemAdapter.OnItemViewClickListener, OnRefreshLoadMoreListener, CommentPresenter.CommentPresenterListener, CommentPresenter.CommentPresenterView, CommentPresenter.CommentPresenterCallback {

    public SmartRefreshLayout refreshLayout;

    public CommentActionBean articleBean;

    public ImageView headImage, moreImage;
    public int praiseColor;

    public TextView nameText, dateText, praiseText, titleText, actionText;
    public ShrinkTextView contentText;

    public CommentAdapter commentAdapter;
    public LRecyclerView rlvData;
    public LRecyclerViewAdapter commentAdapterWrapper;
    public CommentPresenter commentPresenter;
    public EmptyLayout emptyLayout;
    public ImageButton backButton;
    public MNewsCommentResponse response;
    public RelativeLayout commentLayout;
    public View actionView, praiseView, backView, commentView, moreView;
    /**
     * Reply total from the last loaded page, raised locally when a reply is posted, and shown in
     * the title.
     */
    public int totalCount;
    /**
     * Page data from the intent, used only for analytics; when it is null those reports are
     * skipped.
     */
    public PageInfoBean pageInfo;

    @Override
    public int getLayoutId2() {
        return R.layout.layout_news_single_commet_detail;
    }

    @Override
    public void initData2() {
        // Bind the views first, because everything below uses the fields set here.
        initViews(floatWindowView);
        TextView tvAddComment = this.findViewById(com.dravator.basic.subscribe.R.id.tv_comment);
        if (null != tvAddComment) {
            tvAddComment.setHint(AppFeatureConfig.getCommentHint(getApplicationContext()));
        }
        praiseColor = AppThemeInstance.getInstance().getThemeColor();
        backButton.setVisibility(View.VISIBLE);
        commentAdapter = new CommentAdapter<>(activity);
        commentAdapter.setCommentType(23);
        rlvData.setLayoutManager(new LinearLayoutManager(activity));
        rlvData.addItemDecoration(new DividerDecoration(activity));
        commentAdapterWrapper = new LRecyclerViewAdapter(commentAdapter);
        rlvData.setAdapter(commentAdapterWrapper);
        // The list's own refresh and load-more are off, so paging is driven by the enclosing
        // SmartRefreshLayout instead.
        rlvData.setLoadMoreEnabled(false);
        rlvData.setPullRefreshEnabled(false);
        commentAdapter.setItemViewClickListener(this);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        // The loading state stays until the first reply page or an error arrives.
        emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        commentPresenter = new CommentPresenter(activity);
        Intent data = getIntent();
        // Without an intent the screen only shows the no-comment message. articleBean stays null,
        // the presenter gets no listeners, and setResultData returns early on finish.
        if (null == data) {
            emptyLayout.setErrorType(10, getString(R.string.error_no_comment));
            return;
        }
        articleBean = data.getParcelableExtra("comment_article");
        pageInfo = data.getParcelableExtra("comment_pageinfo");
        response = articleBean.getMNewsCommentResponse();
        emptyLayout.setOnLayoutClickListener(this::onEmptyRetry);
        commentPresenter.setListener(this);
        commentPresenter.setView(this);
        commentPresenter.setCallback(this);
        // isComment 0 hides the reply bar and reply count. handleClick and itemViewClick also
        // refuse replies unless it is 1.
        commentLayout.setVisibility(articleBean.getIsComment() == 0 ? View.GONE : View.VISIBLE);
        actionText.setVisibility(articleBean.getIsComment() == 0 ? View.GONE : View.VISIBLE);
        commentAdapter.setPopMode(articleBean.getIsComment());
        // initView reads response, so it must run after the intent is read.
        initView();
        loadChildComments();

    }

    /**
     * actionText/actionView, praiseText/praiseView, backButton/backView and moreImage/moreView are
     * each looked up from the same id, so each pair is one view. All five clicks go to
     * handleClick, which branches on the view id.
     */
    private void initViews(View view) {
        refreshLayout = view.findViewById(com.dravator.basic.subscribe.R.id.smart_refresh);
        headImage = view.findViewById(com.dravator.basic.subscribe.R.id.iv_head);
        nameText = view.findViewById(com.dravator.basic.subscribe.R.id.tv_user_name);
        contentText = view.findViewById(com.dravator.basic.subscribe.R.id.tv_comment_content);
        praiseText = view.findViewById(com.dravator.basic.subscribe.R.id.tv_comment_praise);
        rlvData = view.findViewById(com.dravator.basic.subscribe.R.id.rlv_child);
        emptyLayout = view.findViewById(com.dravator.basic.subscribe.R.id.empty_view);
        backButton = view.findViewById(com.dravator.basic.subscribe.R.id.left_btn);
        dateText = view.findViewById(com.dravator.basic.subscribe.R.id.tv_comment_date);
        commentLayout = view.findViewById(com.dravator.basic.subscribe.R.id.rl_comment);
        titleText = view.findViewById(com.dravator.basic.subscribe.R.id.title_tv);
        actionText = view.findViewById(com.dravator.basic.subscribe.R.id.tv_comment_action);
        moreImage = view.findViewById(com.dravator.basic.subscribe.R.id.iv_more);
        actionView = view.findViewById(com.dravator.basic.subscribe.R.id.tv_comment_action);
        praiseView = view.findViewById(com.dravator.basic.subscribe.R.id.tv_comment_praise);
        backView = view.findViewById(com.dravator.basic.subscribe.R.id.left_btn);
        commentView = view.findViewById(com.dravator.basic.subscribe.R.id.tv_comment);
        moreView = view.findViewById(com.dravator.basic.subscribe.R.id.iv_more);
        actionView.setOnClickListener(this::onActionClick);
        praiseView.setOnClickListener(this::onPraiseClick);
        backView.setOnClickListener(this::onBackClick);
        commentView.setOnClickListener(this::onCommentClick);
        moreView.setOnClickListener(this::onMoreClick);
    }

    private void onActionClick(View v) {
        handleClick(v);
    }

    private void onPraiseClick(View v) {
        handleClick(v);
    }

    private void onBackClick(View v) {
        handleClick(v);
    }

    private void onCommentClick(View v) {
        handleClick(v);
    }

    private void onMoreClick(View v) {
        handleClick(v);
    }


    /**
     * Tapping the reply count or the bottom input replies to the top comment, whose id serves as
     * both the reply target and the first-level id. Praise toggles: isPraise 0 sends a praise, any
     * other value removes one.
     */
    private void handleClick(View v) {
        if (com.dravator.basic.subscribe.R.id.tv_comment_action == v.getId() ||
                com.dravator.basic.subscribe.R.id.tv_comment == v.getId()) {
            if (articleBean.getIsComment() == 1) {
                showReplyDialog(response.getUserName(), response.getId(), response.getId());
            }
        } else if (com.dravator.basic.subscribe.R.id.tv_comment_praise == v.getId()) {
            doPraise(response.getIsPraise() == 0, response.getId(), response.getLevel());
        } else if (com.dravator.basic.subscribe.R.id.left_btn == v.getId()) {
            this.finish();
        } else if (com.dravator.basic.subscribe.R.id.iv_more == v.getId()) {
            showCommentMenu(response);
        }
    }

    /**
     * The menu dialog gets the comment text and a callback that opens the delete confirmation for
     * that same comment.
     */
    private void showCommentMenu(MNewsCommentResponse response) {
        String content = response.getContent();
        CommentInputDialog dialog = new CommentInputDialog(content, () -> {
            showDeleteConfirm(response);
        });
        dialog.showDialog(getSupportFragmentManager());
    }

    /**
     * Confirming deletes through DeleteCommentListener, which calls back into this activity's
     * presenter; cancel does nothing.
     */
    public final void showDeleteConfirm(final MNewsCommentResponse data) {
        new AlertDialogBuilder.AlertDialogBuilderImpl(this)
                .setMessage(R.string.delete_comment_tips)
                .setMessageColor(R.color.black)
                .setMessagePadding(SizeUtils.dp2px(15.0F), SizeUtils.dp2px(25.0F), SizeUtils.dp2px(15.0F), SizeUtils.dp2px(25.0F))
                .setNegativeTextColor(R.color.color_ios_blue)
                .setPositiveTextColor(R.color.color_ios_blue)
                .setNegativeText(R.string.cancel_delete_comment)
                .setPositiveText(R.string.string_delete)
                .setListener(new DeleteCommentListener(this, data))
                .build()
                .show();
    }

    private void initView() {
        ImageLoader.load(3, headImage.getContext(), headImage, response.getUserPortrait(), R.drawable.ic_circle_replace, R.drawable.ic_circle_replace);
        nameText.setText(response.getUserName());
        nameText.setTextColor(praiseColor);
        dateText.setText(DateUtils2.formatTime(response.getCreateTime(), false));
        String praiseNum = StringUtils2.formatCount(response.getPraiseNum());
        updatePraiseView(praiseNum);
        actionText.setText(String.valueOf(response.getChildNum()));
        contentText.setText(response.getContent());
        // Posted so it runs after layout, when getWidth returns the measured width rather than 0
        // for a view not yet laid out.
        contentText.post(() -> initCollapse());
        // The more icon, and with it the delete path for the top comment, is shown only to its
        // author and never hidden again here.
        if (UserUtils.isCurrentUser(response.getUserId())) {
            moreImage.setVisibility(View.VISIBLE);
        }
    }

    public final void initCollapse() {
        contentText.initWidth(contentText.getWidth());
        contentText.setCloseText(response.getContent());
    }

    /**
     * An unpraised comment shows the black count and the plain icon; a praised one uses the theme
     * colour and the selected icon. This reads response.getIsPraise, so set that before calling.
     */
    private void updatePraiseView(String praiseNum) {
        praiseText.setText(praiseNum);
        Drawable drawable;
        if (response.getIsPraise() == 0) {
            praiseText.setTextColor(ContextCompat.getColor(activity, com.dravator.basic.subscribe.R.color.black_comment));
            drawable = ContextCompat.getDrawable(activity, com.dravator.basic.subscribe.R.drawable.ic_news_praise_xs);
        } else {
            praiseText.setTextColor(praiseColor);
            drawable = ContextCompat.getDrawable(activity, com.dravator.basic.subscribe.R.drawable.ic_news_praise_selected_xs);
        }
        praiseText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    private void reloadData() {
        onRefresh(refreshLayout);
    }

    /**
     * Retry from the empty or error layout always restarts at page 1.
     */
    private void onEmptyRetry(View view) {
        pageNum = 1;
        loadChildComments();
    }

    /**
     * Uses the shared pageNum, which only handleMChildComments advances. A failed request leaves
     * it unchanged, so the same page is requested again.
     */
    private void loadChildComments() {
        MQueryChildCommentsParams params = new MQueryChildCommentsParams();
        params.setPageSize(pageSize);
        params.setPageNum(pageNum);
        params.setId(response.getId());
        commentPresenter.queryChildComments(params);
    }

    /**
     * Builds the result for the caller. The comment's reply list is replaced by at most the first
     * two loaded replies, each keeping the hasExpand flag of the entry with the same id in the old
     * list. For example, with 5 replies loaded and reply B expanded in the old list, the result
     * holds the first two, with B still expanded if it is one of them. If response was cleared
     * after a delete, only the article is returned.
     */
    private void setResultData() {
        if (null == articleBean) {
            return;
        }
        if (null != response) {
            List<MNewsCommentResponse> list = new ArrayList<>();
            for (int i = 0; i < commentAdapter.getItems().size(); i++) {
                if (i < 2) {
                    MNewsCommentResponse rsp = (MNewsCommentResponse) commentAdapter.getItems().get(i);
                    for (int j = 0; j < response.getList().size(); j++) {
                        MNewsCommentResponse data = response.getList().get(j);
                        if (TextUtils.equals(rsp.getId(), data.getId())) {
                            rsp.setHasExpand(data.isHasExpand());
                        }
                    }
                    list.add(rsp);
                }
            }
            response.setList(list);
            articleBean.setMNewsCommentResponse(response);
        }
        Intent intent = new Intent();
        intent.putExtra("comment_article", articleBean);
        setResult(10002, intent);
    }

    @Override
    public void finish() {
        setResultData();
        super.finish();
    }

    /**
     * commentId is the comment being answered. Both callers pass the top comment's id as
     * firstCommentId.
     */
    private void showReplyDialog(final String nickname, final String commentId, final String firstCommentId) {
        CommentDialog replyDialog = new CommentDialog(context, nickname);
        replyDialog.setSubmitListener((view, text) -> sendComment(commentId, text, firstCommentId));
        replyDialog.show();

    }

    /**
     * The guards run in order, and each one stops the send: not logged in opens login, no bound
     * phone opens the bind-phone screen, and empty text shows a toast. Analytics fire as soon as
     * the request is issued, not when it succeeds, and trackCommentPost fires even without
     * pageInfo.
     */
    private void sendComment(String replyId, String content, String firstCommentId) {
        if (!UserManager.getInstance().isLoggedIn()) {
            RouteNavigator.openLogin(activity);
            return;
        }
        if (!UserManager.getInstance().hasPhoneAndId()) {
            ARouter.getInstance().build("/me/bindPhone").navigation();
            return;
        }
        if (TextUtils.isEmpty(content)) {
            ToastUtils2.show(getString(R.string.comment_empty_prompt));
            return;
        }
        MAddChildCommentParams params = new MAddChildCommentParams();
        params.setContent(content);
        params.setContentId(articleBean.getId());
        params.setReplyId(replyId);
        params.setFirstCommentId(firstCommentId);
        commentPresenter.addChildComment(params);
        if (null != pageInfo) {
            PageStatsHelper.trackPageView(pageInfo);
            AnalyticsReporter.getInstance().reportComment(pageInfo.getUrl(), content);
        }
        AnalyticsManager.getInstance().trackCommentPost();
        if (null != pageInfo) {
            HashMap map = new HashMap();
            map.put("id",pageInfo.getId());
            map.put("title",pageInfo.getTitle());
            map.put("url",pageInfo.getUrl());
            map.put("channel_name",pageInfo.getChannelName());
            map.put("comment_content",content);
            map.put("content_type",pageInfo.getContentType()+"");
            StatisticsDispatcher.getInstance().onLoginEvent(map);
        }
    }

    @Override
    public void addMCommentSuccess(String message, MNewsCommentResponse data) {

    }

    @Override
    public void addMCommentSuccess(String message) {
        ToastUtils2.show(message);
    }

    @Override
    public void addMCommentFailure(int failureType, String msg) {
        ToastUtils2.show(msg);
    }

    /**
     * Ends both the pull-refresh and the load-more spinners, since either may have started the
     * failed request.
     */
    @Override
    public void handleErrorMsg(int failureType, String msg) {
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        ToastUtils2.show(msg);
    }

    /**
     * position is used as an index into commentAdapter's items. Replying to a reply targets that
     * reply's id while keeping the top comment's id as the first-level id.
     */
    @Override
    public void itemViewClick(BaseItemAdapter baseAdapter, View view, int position) {
        MNewsCommentResponse data = (MNewsCommentResponse) commentAdapter.getItems().get(position);
        if (com.dravator.basic.subscribe.R.id.tv_comment_praise == view.getId()) {
            doPraise(data.getIsPraise() == 0, data.getId(), data.getLevel());
        } else if (com.dravator.basic.subscribe.R.id.iv_comment_action == view.getId()) {
            if (articleBean.getIsComment() == 1) {
                showReplyDialog(data.getUserName(), data.getId(), response.getId());
            }
        } else if (com.dravator.basic.subscribe.R.id.iv_more == view.getId()) {
            showCommentMenu(data);
        }
    }

    @Override
    public void handleMComments(MNewsCommentListResponse bodyRsp) {
    }

    /**
     * setItems gets true only for page 1 and false for later pages. Load more stays enabled while
     * pageNum is below the page count: with 3 pages, loading page 1 or 2 leaves it on and page 3
     * turns it off. pageNum then advances, so the next onLoadMore requests the following page.
     */
    @Override
    public void handleMChildComments(MNewsCommentListResponse bodyRsp, String msg) {
        totalCount = bodyRsp.getTotal();
        updateReplyCount(totalCount);
        commentAdapter.setItems(this.pageNum == 1, bodyRsp.getList());
        refreshLayout.setEnableLoadMore(this.pageNum < bodyRsp.getPages());
        // Keeps the top comment's reply count in step with the server total, so the caller
        // receives it.
        response.setChildNum(bodyRsp.getTotal());
        if (this.pageNum == 1) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
        this.pageNum++;
        if (commentAdapter.getItemCount() > 0) {
            emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        } else {
            emptyLayout.setErrorType(10, getString(R.string.error_no_comment));
        }
    }

    /**
     * The new reply is labelled with the user name of the loaded reply whose id equals parentId,
     * if there is one. The article total and the local reply count each grow by one, and the reply
     * is inserted at the top without reloading.
     */
    @Override
    public void addMChildCommentSuccess(String message, String parentId, MNewsCommentResponse data) {
        int childCount = articleBean.getCommentTotal();
        for (int i = 0; i < commentAdapter.getItemCount(); i++) {
            MNewsCommentResponse rsp = (MNewsCommentResponse) commentAdapter.getItems().get(i);
            if (TextUtils.equals(parentId, rsp.getId())) {
                data.setBeCommentName(rsp.getUserName());
            }
        }
        articleBean.setCommentTotal(++childCount);
        ToastUtils2.show(message);
        commentAdapter.addItem(0, data);
        totalCount += 1;
        updateReplyCount(totalCount);
    }

    /**
     * The title reads as the count followed by the localized string_reply_count text.
     */
    public final void updateReplyCount(int count) {
        titleText.setText(String.format("%d%s", count, getString(R.string.string_reply_count)));
    }

    /**
     * Only an empty list shows the network-error page; when replies are already shown, the toast
     * alone reports the failure.
     */
    @Override
    public void handleRequestError(String msg, int failureType) {
        ToastUtils2.show(msg);
        if (commentAdapter.getItems().isEmpty()) {
            emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
        } else {
            emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        this.pageNum = 1;
        loadChildComments();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // pageNum is not changed here because it already points at the next page.
        loadChildComments();
    }

    /**
     * Callers pass isPraise == 0, so true means the comment is not yet praised and a praise is
     * sent; false removes it.
     */
    public void doPraise(boolean isCommentPraise, String commentId, int commentLevel) {
        MCommentPraiseParams params = new MCommentPraiseParams();
        params.setId(commentId);
        params.setLevel(commentLevel);
        commentPresenter.praise(isCommentPraise, params);
    }

    /**
     * The first argument is stored as the new praise count. For the top comment the header is
     * updated; otherwise every loaded reply with that id is marked praised and rebound. Its index
     * is mapped through getAdapterPosition to the wrapper's position and passed with a payload for
     * a partial update.
     */
    @Override
    public void praiseSuccess(int id, int level, String commentId) {
        if (TextUtils.equals(commentId, response.getId())) {
            response.setIsPraise(1);
            response.setPraiseNum(id);
            updatePraiseView(StringUtils2.formatCount(id));
        } else {
            for (int i = 0; i < commentAdapter.getItems().size(); i++) {
                MNewsCommentResponse data = (MNewsCommentResponse) commentAdapter.getItems().get(i);
                if (TextUtils.equals(data.getId(), commentId)) {
                    data.setIsPraise(1);
                    data.setPraiseNum(id);
                    commentAdapterWrapper.notifyItemChanged(commentAdapterWrapper.getAdapterPosition(false, i), 2);
                }
            }
        }
    }

    /**
     * Mirror of praiseSuccess: clears the praised flag and stores the first argument as the count.
     */
    @Override
    public void delPraiseSuccess(int id, int level, String commentId) {
        if (TextUtils.equals(commentId, response.getId())) {
            response.setIsPraise(0);
            response.setPraiseNum(id);
            updatePraiseView(StringUtils2.formatCount(id));
        } else {
            for (int i = 0; i < commentAdapter.getItems().size(); i++) {
                MNewsCommentResponse data = (MNewsCommentResponse) commentAdapter.getItems().get(i);
                if (TextUtils.equals(data.getId(), commentId)) {
                    data.setIsPraise(0);
                    data.setPraiseNum(id);
                    commentAdapterWrapper.notifyItemChanged(commentAdapterWrapper.getAdapterPosition(false, i), 2);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers the case where initData2 never created the presenter.
        if (commentPresenter != null) {
            commentPresenter.destroy();
        }
    }

    /**
     * Delivered on the main thread, so it can touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleDelComment(CommentDeleteEvent event) {
        if (null == event) {
            return;
        }
        if (TextUtils.isEmpty(event.getCommentId())) {
            return;
        }

        // With no replies loaded the event is ignored, except for a type-1 event about the top
        // comment.
        if (event.getType() != 1 && (commentAdapter.getItems() == null || commentAdapter.getItems().isEmpty())) {
            return;
        }
        // Type 1 closes the screen. The article total drops by the top comment plus its replies,
        // so 20 with 4 replies becomes 15. response is cleared so that setResultData returns only
        // the article.
        if (event.getType() == 1) {
            int commentTotal = articleBean.getCommentTotal() - 1;
            commentTotal -= response.getChildNum();
            articleBean.setCommentTotal(commentTotal);
            response = null;
            finish();
        } else {
            // Other deletions reload from page 1 after 500 ms instead of removing the item
            // locally.
            refreshLayout.postDelayed(() -> reloadData(), 500);
        }
    }

    /**
     * Gives DeleteCommentListener access to the presenter, which is null until initData2 has run.
     */
    public static CommentPresenter getPresenter(MCommentsDetailActivity activity) {
        return activity.commentPresenter;
    }
}
