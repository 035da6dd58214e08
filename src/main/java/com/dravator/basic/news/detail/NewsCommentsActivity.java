/*
 * Shows the first-level comments of one article and pages through them with a CommentPresenter.
 * Comments whose text repeats are folded behind a footer that opens a dialog. The screen also
 * posts new comments and replies, and updates praise state from presenter callbacks and EventBus
 * events. The CommentActionBean from the intent is the shared state: its comment total is changed
 * locally as comments are added or deleted, and finish returns it with result code 10002.
 * initData2 must create the presenter and register the listeners before the first requestComments,
 * because every result arrives through those callbacks.
 */
package com.dravator.basic.news.detail;

import app.login.UserManager;

import app.alert.AlertDialogBuilder;

import app.model.AnalyticsItem;

import android.content.Intent;
import android.text.TextUtils;
import android.util.ArraySet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SizeUtils;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.dravator.basic.common.widget.EmptyLayout;
import com.dravator.basic.core.base.BaseActivity;
import com.dravator.basic.core.widget.RepeatCommentFooter;
import com.dravator.basic.dao.model.events.AddIntegralEvent;
import com.dravator.basic.dao.model.params.news.AddCommentParams;
import com.dravator.basic.dao.model.params.news.GetFirstCommentListParams;
import com.dravator.basic.dao.model.params.news.NormalCommentPraiseParams;
import com.dravator.basic.dao.model.response.news.CommentActionBean;
import com.dravator.basic.dao.model.response.news.CommentBean;
import com.dravator.basic.dao.model.response.news.CommentListResult;
import com.dravator.basic.news.R;
import com.dravator.module_uar.bean.param.PageInfoBean;
import com.dravator.xinhuasdk.smartrefresh.itemdivider.ItemDividerBuilder;

import app.presenter.CommentPresenter;

import app.config.AppFeatureConfig;

import app.dialog2.CommentDialog;
import app.dialog2.CommentFoldDialog;

import app.event.PraiseEvent;
import app.event.DeleteCommentEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.util2.PageStatsHelper;
import app.util2.RouteNavigator;
import app.util2.StatisticsDispatcher;

import app.news.adapter.BaseItemAdapter;
import app.news.adapter.CommentAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import org.greenrobot.eventbus.ThreadMode;

import app.dialog2.CommentInputDialog;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import app.analytics.AnalyticsManager;

import app.util.AnalyticsReporter;
import app.util.ClickUtils2;
import app.util.ToastUtils2;

/**
 * Comment list for one article, opened by route with a "comment_article" extra. Without that
 * extra, initData2 returns early: the comment bar stays hidden, no refresh listener is wired and
 * nothing is requested.
 */
@Route(path = "/news/NewsCommentsActivity")
public class NewsCommentsActivity extends BaseActivity implements OnRefreshLoadMoreListener, BaseItemAdapter.OnItemViewClickListener, CommentPresenter.CommentLoadListener, CommentPresenter.CommentPresenterView, CommentPresenter.CommentActionListener {

    /**
     * Created in initData2 before the intent checks, so onDestroy and DeleteCommentListener have a
     * presenter even when no article was passed.
     */
    public CommentPresenter presenter;

    public ImageButton leftButton;
    public TextView titleView;
    public LRecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    public View commentView;
    public CommentAdapter listAdapter;
    public LRecyclerViewAdapter adapter;
    /**
     * Holds the comments removed from the shown list as repeats. It gathers them across pages and
     * is cleared only when page 1 loads again. It is the list that CommentFoldDialog displays.
     */
    public final List<CommentBean> commentList = new ArrayList<>();
    /**
     * The article being commented on. It stays null when the intent lacks "comment_article", and
     * handlers that call its getters assume it is set.
     */
    public CommentActionBean commentAction;
    public PageInfoBean pageInfo;
    public EmptyLayout emptyLayout;
    public RelativeLayout titleLayout;
    /**
     * Comment texts already shown since the last page-1 load. A later comment is treated as a
     * repeat when its text is found here.
     */
    public final Set<String> commentContents = new ArraySet<>();
    public RelativeLayout commentLayout;

    /**
     * Static accessor that DeleteCommentListener uses to reach this activity's presenter.
     */
    public static CommentPresenter getPresenter(NewsCommentsActivity activity) {
        return activity.presenter;
    }

    @Override
    public int getLayoutId2() {
        return R.layout.layout_news_single_commet_detail;
    }

    @Override
    public void initData2() {
        initViews(rootView);
        TextView hintView = findViewById(R.id.tv_comment);
        // The hint is set only if the layout contains tv_comment. initViews uses the same id for
        // commentView, so the hint view and the clickable comment bar are one view.
        if (hintView!=null){
            hintView.setHint(AppFeatureConfig.getCommentHint(getApplicationContext()));
        }
        leftButton.setVisibility(View.VISIBLE);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.addItemDecoration(new ItemDividerBuilder.Builder(this)
                .setHeight(R.dimen.dimen0_5).setColor(R.color.common_line).marginResId(R.dimen.dimen12).build());
        recyclerView.setBackgroundColor(ContextCompat.getColor(this, R.color.login_register_bg));
        listAdapter = new CommentAdapter(activity);
        adapter = new LRecyclerViewAdapter(listAdapter);
        listAdapter.setItemViewClickListener(this);
        listAdapter.setCommentType(11);
        recyclerView.setAdapter(adapter);
        // The LRecyclerView's own pull-refresh and load-more are turned off. Paging is driven only
        // by the SmartRefreshLayout listener registered below.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadMoreEnabled(false);
        titleLayout.setVisibility(View.GONE);
        // Shown again below once the article is known and open for comments.
        commentLayout.setVisibility(View.GONE);
        // The presenter is created before the intent checks, so the later returns still leave a
        // usable presenter behind.
        presenter = new CommentPresenter(activity);
        if (getIntent() == null) {
            return;
        }
        if (getIntent().getParcelableExtra("comment_article") == null) {
            return;
        }
        // The extra is read again after the null check above. pageInfo may be absent; sendComment
        // then skips all analytics.
        commentAction = getIntent().getParcelableExtra("comment_article");
        pageInfo = getIntent().getParcelableExtra("comment_pageinfo");
        if (commentAction == null) {
            return;
        }
        // The adapter's pop mode is taken from the article's isComment flag, the same flag that
        // decides whether the comment bar is shown.
        listAdapter.setPopMode(commentAction.getIsComment());
        //设置标题
        titleView.setText(R.string.news_comment);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        presenter.setCommentLoadListener(this);
        presenter.setPresenterView(this);
        presenter.setCommentActionListener(this);
        emptyLayout.setOnLayoutClickListener(this::onEmptyLayoutClick);
        // The input bar is shown only when getIsComment() is exactly 1. Any other value keeps it
        // hidden, although the list still loads.
        commentLayout.setVisibility(commentAction.getIsComment() == 1 ? View.VISIBLE : View.GONE);
        //初始化请求数据
        requestComments();
    }


    private void initViews(View rootView) {

        commentView = rootView.findViewById(R.id.tv_comment);
        refreshLayout = rootView.findViewById(R.id.smart_refresh);
        recyclerView = rootView.findViewById(R.id.rlv_child);
        titleLayout = rootView.findViewById(R.id.rl_comment_title);
        commentLayout = rootView.findViewById(R.id.rl_comment);
        emptyLayout = rootView.findViewById(R.id.empty_view);
        titleView = rootView.findViewById(R.id.title_tv);
        leftButton = rootView.findViewById(R.id.left_btn);

        leftButton.setOnClickListener(this::onViewClick);
        commentView.setOnClickListener(this::onViewClick);
    }

    private void onViewClick(View view) {
        int id = view.getId();
        if (R.id.tv_comment == id) {
            //评论
            showCommentInput("", "", "");
        } else if (R.id.left_btn == id) {
            //返回
            finish();
        }
    }

    private void refreshComments() {
        onRefresh(refreshLayout);
    }

    private void onEmptyLayoutClick(View view) {
        // A retry from the empty view happens only for a non-shielded article. For a shielded one
        // the tap does nothing, and the "no comment" state stays.
        if (commentAction.getIsShield() == 0) {
            emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
            onRefresh(refreshLayout);
        }
    }

    /**
     * Requests the page in the current pageNum. pageNum is reset by onRefresh and advanced by
     * handleNormalComments. A shielded article (getIsShield() != 0) is never requested and shows
     * the "no comment" error at once.
     */
    private void requestComments() {
        if (commentAction.getIsShield() == 0) {
            GetFirstCommentListParams params = new GetFirstCommentListParams();
            params.setId(commentAction.getId());
            params.setPageNum(pageNum);
            params.setPageSize(pageSize);
            presenter.getFirstCommentList(params);
        } else {
            emptyLayout.showError(10, getString(R.string.error_no_comment));
        }
    }

    @Override
    public void handleNormalChildComments(CommentListResult result) {

    }

    @Override
    public void addCommentSuccess(String msg) {
        ToastUtils2.show(msg);
    }

    @Override
    public void addCommentFailure(int code, String msg) {
        ToastUtils2.show(msg);
    }

    @Override
    public void delPraiseSuccess(int praiseNum, int status, String commentId) {
        // Every item whose id matches is updated, because the loop has no break. The praise flag
        // is set to 0 here, whatever the status argument says.
        for (int i = 0; i < listAdapter.getItems().size(); i++) {
            CommentBean commentBean = (CommentBean) listAdapter.getItems().get(i);
            if (TextUtils.equals(commentId, commentBean.getId())) {
                commentBean.setPraiseNum(praiseNum);
                commentBean.setIsPraise(0);
                // The item index is mapped through the wrapping LRecyclerViewAdapter, because it may
                // add header or footer rows. The payload 1 lets the item rebind only the praise
                // part.
                adapter.notifyItemChanged(adapter.getAdapterPosition(false, i), 1);
            }
        }
    }

    @Override
    public void praiseSuccess(int praiseNum, int status, String commentId) {
        for (int i = 0; i < listAdapter.getItems().size(); i++) {
            CommentBean commentBean = (CommentBean) listAdapter.getItems().get(i);
            if (TextUtils.equals(commentId, commentBean.getId())) {
                commentBean.setPraiseNum(praiseNum);
                commentBean.setIsPraise(1);
                adapter.notifyItemChanged(adapter.getAdapterPosition(false, i), 1);
            }
        }
    }

    @Override
    public void addCommentSuccess(String msg, CommentBean bean, String comment) {
        // The toast shows on every success, but the local list and total are updated only for a
        // non-shielded article.
        ToastUtils2.show(msg);
        if (commentAction.getIsShield() != 0) {
            return;
        }
        int commentTotal = commentAction.getCommentTotal();
        commentAction.setCommentTotal(++commentTotal);
        // An empty firstCommentId marks a top-level comment, which goes to the top of the list.
        // Any other value is a reply, which is merged into the parent whose id equals that
        // firstCommentId.
        if (TextUtils.isEmpty(bean.getFirstCommentId())) {
            listAdapter.addItem(0, bean);
            listAdapter.notifyDataSetChanged();
        } else {
            for (int i = 0; i < listAdapter.getItems().size(); i++) {
                CommentBean commentBean = (CommentBean) listAdapter.getItems().get(i);
                if (TextUtils.equals(bean.getFirstCommentId(), commentBean.getId())) {
                    List<CommentBean> childList = commentBean.getList();
                    int childNum = commentBean.getChildNum();
                    // When childNum is 2 or more, the entry at index 1 is dropped before the new
                    // reply goes to index 0, so a two-entry preview stays at two. For example, [A,
                    // B] with childNum 2 becomes [new, A] with childNum 3.
                    if (childNum >= 2) {
                        childList.remove(1);
                    }
                    childList.add(0, bean);
                    commentBean.setChildNum(++childNum);
                    commentBean.setList(childList);
                    listAdapter.notifyItemChanged(i);
                }
            }
        }
    }

    /**
     * If comments are already shown, the error is only toasted. If the list is empty, the
     * full-screen network error replaces it.
     */
    @Override
    public void handleRequestError(String msg, int code) {
        if (!listAdapter.getItems().isEmpty()) {
            ToastUtils2.show(msg);
        } else {
            emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A refresh always restarts from page 1, and handleNormalComments then clears the list,
        // the repeat store and the seen texts.
        pageNum = 1;
        requestComments();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // pageNum is not changed here, because handleNormalComments already advanced it after the
        // last load that left items in the list.
        requestComments();
    }

    @Override
    public void handleErrorMsg(int code, String msg) {
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        ToastUtils2.show(msg);
    }

    @Override
    public void handleNormalComments(CommentListResult commentListResult) {
        // On page 1 the old list, the seen texts and the folded repeats are all cleared, so repeat
        // detection starts over. Other pages only end the load-more animation and add to what is
        // there.
        if (pageNum == 1) {
            refreshLayout.finishRefresh();
            commentContents.clear();
            commentList.clear();
            listAdapter.clear();
        } else {
            refreshLayout.finishLoadMore();
        }
        List<CommentBean> list = commentListResult.getList();
        // A comment's text is taken from getTxt, or from getContent when txt is empty. A comment
        // with no text is never folded. For example, if a page holds "hi", "ok", "hi", the list
        // keeps "hi" and "ok" and the second "hi" moves to commentList. A repeat of a text seen on
        // an earlier page is folded as well.
        if (AppFeatureConfig.isFoldRepeatComment() && list != null && !list.isEmpty()) {
            Iterator<CommentBean> iterator = list.iterator();
            while (iterator.hasNext()) {
                CommentBean bean = iterator.next();
                String content;
                if (TextUtils.isEmpty(bean.getTxt())) {
                    content = bean.getContent();
                } else {
                    content = bean.getTxt();
                }
                if (!TextUtils.isEmpty(content)) {
                    //如果内容重复  则从列表中删除 并添加到新的重复列表
                    if (commentContents.contains(content)) {
                        iterator.remove();
                        commentList.add(bean);
                    } else {
                        commentContents.add(content);
                    }
                }
            }
        }
        listAdapter.setItems(pageNum == 1, list);
        // This check runs before pageNum is advanced. With getPages() = 3, loading page 3 gives 3
        // < 3 = false, so load-more turns off.
        refreshLayout.setEnableLoadMore(pageNum < commentListResult.getPages());
        // The adapter's items include earlier pages. So once any comment is shown, pageNum
        // advances after every result, even one with an empty list.
        if (!listAdapter.getItems().isEmpty()) {
            pageNum++;
            emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            // The repeat footer is added at most once, the first time folded comments exist and
            // the adapter has no footer yet.
            if (!commentList.isEmpty() && listAdapter.getFooterLayoutCount() == 0) {
                RepeatCommentFooter childView = new RepeatCommentFooter(this);
                childView.setOnClickListener(this::onRepeatFooterClick);
                listAdapter.addFooterView(childView);
            }
        } else {
            emptyLayout.showError(10, getString(R.string.error_no_comment));
        }
    }

    public final void onRepeatFooterClick(View view) {
        // Fast repeat taps are ignored, so one burst of taps opens only one fold dialog.
        if (ClickUtils2.isFastClick()) return;
        CommentFoldDialog foldDialog = new CommentFoldDialog(commentList);
        foldDialog.showDialog(getSupportFragmentManager());
    }

    @Override
    public boolean isEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentPraiseEvent(PraiseEvent event) {
        // The list is updated through the same methods as the presenter callbacks, with status 0.
        // A praise made on another screen is reflected here without a new request.
        if (event.isPraise()) {
            praiseSuccess(event.getPraiseNum(), 0, event.getCommentId());
        } else {
            delPraiseSuccess(event.getPraiseNum(), 0, event.getCommentId());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleDelComment(DeleteCommentEvent event) {
        if (event == null) {
            return;
        }
        String commentId = event.getCommentId();
        if (TextUtils.isEmpty(commentId)) {
            return;
        }
        if (listAdapter.getItems() == null || listAdapter.getItems().isEmpty()) {
            return;
        }
        // A first-level delete is applied locally: the item is removed and the total drops by the
        // comment plus its replies. For example, a total of 10 minus a comment with childNum 3
        // gives 6. Any other delete reloads page 1 after 500 ms instead.
        if (event.isFirstComment()) {
            int pos = -1;
            int childNum = 0;
            for (int i = 0; i < listAdapter.getItems().size(); i++) {
                CommentBean bean = (CommentBean) listAdapter.getItem(i);
                if (TextUtils.equals(bean.getId(), commentId)) {
                    pos = i;
                    childNum = bean.getChildNum();
                    break;
                }
            }
            // If the id is not in the list, nothing is removed and the total is left as it is.
            if (pos >= 0) {
                listAdapter.removeItem(pos);
                if (listAdapter.getItems().isEmpty()) {
                    emptyLayout.showError(10, getString(R.string.error_no_comment));
                }
                commentAction.setCommentTotal(commentAction.getCommentTotal() - 1 - childNum);
            }
        } else {
            refreshLayout.postDelayed(this::refreshComments, 500);
        }
    }

    @Override
    public void itemViewClick(BaseItemAdapter itemAdapter, View view, int pos) {
        // pos indexes the inner CommentAdapter's items, not the wrapping LRecyclerViewAdapter.
        CommentBean bean = (CommentBean) listAdapter.getItems().get(pos);
        if (R.id.iv_comment_action == view.getId()) {
            //回复二级评论
            showCommentInput(bean.getUsername(), bean.getId(), bean.getId());
        } else if (R.id.rlv_child_comment == view.getId()) {
            //三级评论
            commentAction.setPosition(pos);
            commentAction.setCommentBean(bean);
            RouteNavigator.openNewsCommentDetail(commentAction, activity, pageInfo);
        } else if (R.id.tv_comment_praise == view.getId()) {
            //评论点赞
            NormalCommentPraiseParams params = new NormalCommentPraiseParams();
            params.setCommentId(bean.getId());
            // The action follows the current flag: isPraise 0 sends a praise, and any other value
            // sends an unpraise. The integral event below is posted only for a praise.
            presenter.praiseComment(bean.getIsPraise() == 0, params);
            if (bean.getIsPraise() == 0) {
                AddIntegralEvent event = new AddIntegralEvent();
                event.setOptionType(18);
                event.setId(bean.getId());
                event.setCommentUserId(bean.getUserId());
                EventBus.getDefault().post(event);
            }
        } else if (R.id.iv_more==view.getId()){
            showMoreDialog(bean);
        }
    }

    /**
     * The dialog shows the comment's text, taken from txt or else from content. Its callback opens
     * the delete confirmation for the same bean.
     */
    public final void showMoreDialog(CommentBean bean) {
        String txt ;
        if (TextUtils.isEmpty(bean.getTxt())) {
            txt = bean.getContent();
        } else {
            txt = bean.getTxt();
        }
        CommentInputDialog inputDialog = new CommentInputDialog(txt,()-> showDeleteDialog(bean) );
        inputDialog.showDialog(getSupportFragmentManager());
    }

    /**
     * Confirming goes through DeleteCommentListener, which asks the presenter to delete this
     * bean's id. The list itself changes only in the callbacks and events handled above.
     */
    public final void showDeleteDialog(CommentBean bean) {
        new AlertDialogBuilder.AlertDialogBuilderImpl(this)
                .setMessage(R.string.delete_comment_tips)
                .setMessageColor(R.color.black)
                .setMessagePadding(SizeUtils.dp2px(15.0f), SizeUtils.dp2px(25.0f), SizeUtils.dp2px(15.0f), SizeUtils.dp2px(25.0f))
                .setNegativeColor(R.color.color_ios_blue)
                .setPositiveColor(R.color.color_ios_blue)
                .setNegativeText(R.string.cancel_delete_comment)
                .setPositiveText(R.string.string_delete)
                .setListener(new DeleteCommentListener(this,bean))
                .build()
                .showDialog();
    }

    /**
     * The comment bar passes empty strings for hint, replyId and firstCommentId. addCommentSuccess
     * then reads an empty firstCommentId as a top-level comment.
     */
    public final void showCommentInput(String hint, String replyId, String firstCommentId) {
        CommentDialog dialog = new CommentDialog(context, hint);
        dialog.setOnSendListener((view, text) -> sendCommentFromInput(replyId, firstCommentId, view, text));
        dialog.show();
    }

    public final void sendCommentFromInput(String replyId, String firstCommentId, View view, String text) {
        sendComment(replyId, text, firstCommentId);
    }

    private void sendComment(String replyId, String comment, String firstCommentId) {
        // The checks run in this order: a guest is sent to login, a user without a bound phone is
        // routed to "/me/bindPhone", and empty text only raises a toast. Only a comment that
        // passes all three reaches the presenter.
        if (UserManager.getInstance().isLoggedIn()) {
            if (UserManager.getInstance().hasPhoneAndId()) {
                if (TextUtils.isEmpty(comment)) {
                    ToastUtils2.show(getString(R.string.comment_empty_prompt));
                } else {
                    AddCommentParams params = new AddCommentParams();
                    params.setReplyId(replyId);
                    params.setTxt(comment);
                    params.setFirstCommentId(firstCommentId);
                    params.setContentId(commentAction.getId());
                    presenter.addComment(params);
                    // Analytics run only when page info came with the intent. They run right after
                    // the request is made, not after it succeeds.
                    if (pageInfo != null) {
                        AnalyticsItem item = new AnalyticsItem();
                        item.setId(pageInfo.getId());
                        item.setTitle(pageInfo.getTitle());
                        item.setUrl(pageInfo.getUrl());
                        item.setPageType(pageInfo.getPageType());
                        item.setChannelId(pageInfo.getChannelId());
                        item.setPageSource(pageInfo.getPageSource());
                        // This AnalyticsManager is named by its full package and is a different
                        // class from the imported app.analytics.AnalyticsManager used just below.
                        analytics.AnalyticsManager.getInstance().trackItemComment(item);
                        PageStatsHelper.trackPageView(pageInfo);
                        AnalyticsManager
                                .getInstance()
                                .trackArticleComment(params.getContentId(), pageInfo.getChannelId(),
                                        pageInfo.getChannelName(), pageInfo.getTitle(), pageInfo.getUrl(), replyId);
                        AnalyticsReporter.getInstance().reportComment(pageInfo.getUrl(), comment);
                        HashMap<String, String> map = new HashMap<>();
                        map.put("id", pageInfo.getId());
                        map.put("title", pageInfo.getTitle());
                        map.put("url", pageInfo.getUrl());
                        map.put("channel_name", pageInfo.getChannelName());
                        map.put("comment_content", comment);
                        StatisticsDispatcher.getInstance().onLoginEvent(map);
                    }
                }
            } else {
                ARouter.getInstance().build("/me/bindPhone").navigation();
            }
        } else {
            RouteNavigator.openLogin(activity);
        }
    }

    @Override
    public void finish() {
        // The current commentAction is always sent back with result 10002. This includes the
        // totals changed here, and it is null if no article was passed.
        Intent intent = new Intent();
        intent.putExtra("comment_article", commentAction);
        setResult(10002, intent);
        super.finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // presenter is null only if initData2 never ran.
        if (presenter != null) {
            presenter.destroy();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a 10001 request that returns result 10002 is handled. The returned total only ever
        // raises the local one: with 5 here, a returned 7 gives 7, while a returned 4 keeps 5.
        if (10001 == requestCode && 10002 == resultCode) {
            if (data == null) {
                return;
            }
            CommentActionBean action = data.getParcelableExtra("comment_article");
            if (action == null) {
                return;
            }
            if (action.getCommentTotal() > commentAction.getCommentTotal()) {
                commentAction.setCommentTotal(action.getCommentTotal());
            }
            CommentBean bean = action.getCommentBean();
            if (bean == null) {
                return;
            }
            if (listAdapter == null || listAdapter.getItems().isEmpty()) {
                return;
            }
            for (int i = 0; i < listAdapter.getItems().size(); i++) {
                CommentBean commentBean = (CommentBean) listAdapter.getItems().get(i);
                if (TextUtils.equals(commentBean.getId(), bean.getId())) {
                    // The returned bean replaces this item's replies, reply count and praise state
                    // only when its praise flag or reply count differs. If only the praise count
                    // changed, the row is left as it is.
                    if (bean.getIsPraise() != commentBean.getIsPraise() || bean.getChildNum() != commentBean.getChildNum()) {
                        commentBean.setList(bean.getList());
                        commentBean.setChildNum(bean.getChildNum());
                        commentBean.setIsPraise(bean.getIsPraise());
                        commentBean.setPraiseNum(bean.getPraiseNum());
                        listAdapter.notifyItemChanged(i);
                    }
                }
            }
        }
    }

}
