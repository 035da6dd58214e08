/*
 * Bottom-sheet comment panel for one content item: it pages top-level comments from
 * CommentPresenter into a wrapped RecyclerView, expands reply threads on demand, posts comments
 * and replies, toggles praise and handles deletions. onCreate sets the style first, then
 * onCreateDialog parses arguments before building views, so the enabled and shielded flags are
 * known before the first page is requested. Presenter results come back through the listener,
 * callback and view interfaces and patch items in commentListAdapter in place, matched by comment
 * id. Each click handler sets isReplying before the input dialog opens, and submitComment uses it
 * to choose between a first-level comment and a child comment. Count changes go to an optional
 * CommentCountListener, and a CommentDeleteEvent on EventBus either removes an entry or reloads
 * the list.
 */
package comment.ui;

import app.util.AnalyticsReporter;
import app.util.ToastUtils2;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SizeUtils;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.dravator.basic.common.widget.EmptyLayout;
import com.dravator.basic.core.R;
import com.dravator.basic.core.holder.NewsMCommentPopHolder;
import com.dravator.basic.dao.model.params.subscribe.MAddChildCommentParams;
import com.dravator.basic.dao.model.params.subscribe.MAddFirstCommentParams;
import com.dravator.basic.dao.model.params.subscribe.MCommentPraiseParams;
import com.dravator.basic.dao.model.params.subscribe.MQueryChildCommentsParams;
import com.dravator.basic.dao.model.params.subscribe.MQueryCommentsParams;
import com.dravator.basic.dao.model.response.subscribe.ChildCommentClickBean;
import com.dravator.basic.dao.model.response.subscribe.MNewsCommentListResponse;
import com.dravator.basic.dao.model.response.subscribe.MNewsCommentResponse;
import com.dravator.module_uar.bean.param.PageInfoBean;

import app.news.adapter.CommentAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.util2.ListDividers;
import app.util2.PageStatsHelper;
import app.util2.RouteNavigator;
import app.util2.StatisticsDispatcher;

import presenter.CommentPresenter;

import app.analytics.AnalyticsManager;
import app.config.AppFeatureConfig;
import app.login.UserManager;

import event.CommentDeleteEvent;

import app.dialog2.CommentInputDialog;


import app.alert.AlertDialogBuilder;

/**
 * Serves as its own presenter listener, callback and view, and as the item-action listener for the
 * popup comment holders.
 */
public class CommentDialog extends BottomSheetDialogFragment implements View.OnClickListener, CommentPresenter.CommentPresenterListener, CommentPresenter.CommentPresenterCallback, NewsMCommentPopHolder.CommentActionListener, CommentPresenter.CommentPresenterView {


    /**
     * Argument keys that newInstance writes and parseArguments reads back.
     */
    public static String ARG_ID = "ID";
    public static String ARG_IS_COMMENT = "isComment";
    public static String ARG_PAGE_INFO = "PageInfoBean";
    public static String ARG_IS_SHIELD = "isShield";

    public String contentId;
    /**
     * A value of 0 hides the comment bar, and the value is also passed to the adapter as its pop
     * mode.
     */
    public int isCommentEnabled;
    /**
     * A value of 1 marks the content as shielded: no list is loaded and newly posted comments are
     * not inserted.
     */
    public int isShielded;

    public LRecyclerView recyclerView;
    public CommentAdapter commentListAdapter;
    /**
     * Wraps commentListAdapter, so its positions can differ from inner indexes; the praise updates
     * convert indexes with getAdapterPosition.
     */
    public com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter commentAdapter;
    public com.dravator.xinhuasdk.smartrefresh.itemdivider.DividerDecoration itemDivider;
    public BottomSheetBehavior behavior;
    public CommentPresenter commentPresenter;
    public EmptyLayout emptyLayout;
    public ImageView closeButton;
    public RelativeLayout commentLayout;
    public PageInfoBean pageInfo;
    public View rootView;

    /* 评论成功、刪除成功接口 */
    public interface CommentCountListener {
        void onCountChanged(boolean isAdd, int increment);
    }
    public CommentCountListener countListener;

    /**
     * Captured when the dialog is created and sent with every reply-page query.
     */
    public long openTime;
    public final int pageSize = 10;
    /**
     * The next page of top-level comments to request; it starts at 1 and advances only when a
     * response returns items.
     */
    public int pageNum = 1;
    public boolean isReplying;

    /**
     * One tracking entry per parent whose replies were requested, holding that thread's next reply
     * page; dismiss and reloadFirstPage clear it.
     */
    public List<ChildCommentClickBean> childCommentBeans = new ArrayList<>();

    public BottomSheetBehavior.BottomSheetCallback bottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {

        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {

        }
    };

    /**
     * Maps the ids onto submitComment: level1Id becomes the replied-to id and level2Id the
     * first-level id.
     */
    private void submitReplyFromDialog(String level1Id, String level2Id, View dialogView, String content) {
        submitComment(level1Id, content, level2Id);
    }

    private void openInputDialog(String replyTargetName, String level1Id, String level2Id) {
        // The input dialog does not open while the delete-action dialog is on screen.
        if (pendingDialog != null && pendingDialog.isDialogShowing())
            return;

        final app.dialog2.CommentDialog anchoredDialog = new app.dialog2.CommentDialog(getContext(), replyTargetName);
        anchoredDialog.setSubmitListener((dialogView, content) -> submitReplyFromDialog(level1Id, level2Id, dialogView, content));
        anchoredDialog.show();
    }
    @Override
    public void onReplyClick(int position, String commentId) {
        // Requests the next page of replies for a parent. The bean found or created here holds
        // that parent's page number, and handleMChildComments advances it after merging, so
        // repeated taps fetch page 1, then 2, and so on.
        isReplying = true;
        ChildCommentClickBean bean = null;
        boolean isQuery = false;
        if (childCommentBeans.size() > 0) {
            for (int i = 0; i < childCommentBeans.size(); i++) {
                if (TextUtils.equals(childCommentBeans.get(i).parentId, commentId)) {
                    isQuery = true;
                    bean =  childCommentBeans.get(i);
                    break;
                }
            }
            // No bean matched this parent, so its paging starts here.
            if (!isQuery) {
                bean = new ChildCommentClickBean(commentId, 1, position);
                childCommentBeans.add(bean);
            }
        } else {
            bean = new ChildCommentClickBean(commentId, 1, position);
            childCommentBeans.add(bean);
        }
        MQueryChildCommentsParams params = new MQueryChildCommentsParams();
        params.setPageSize(bean.pageSize);
        params.setPageNum(bean.pageNo);
        params.setCurrentTimeMillis(openTime);
        params.setId(commentId);
        commentPresenter.queryChildComments(params);
    }

    @Override
    public void onContentClick(int position, MNewsCommentResponse commentResponse) {
        isReplying = true;
        // Replying to a top-level comment uses its id as both the replied-to id and the
        // first-level id.
        openInputDialog(commentResponse.getUserName(), commentResponse.getId(), commentResponse.getId());
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Drops the reply paging state so that a later showing starts each thread again.
        if (!childCommentBeans.isEmpty()) {
            childCommentBeans.clear();
        }
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        openTime = System.currentTimeMillis();
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        rootView = View.inflate(getContext(), R.layout.layout_news_comment, null);
        dialog.setContentView(rootView);
        // Makes the sheet container transparent so only the inflated layout's own background
        // shows.
        dialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
        // Must run before initViews, which reads isCommentEnabled and isShielded to set visibility
        // and to decide whether to load.
        parseArguments();
        initViews();
        EventBus.getDefault().register(this);
        // The behavior belongs to the container that setContentView placed rootView in, so it is
        // looked up after attaching.
        behavior = BottomSheetBehavior.from((View) rootView.getParent());
        ViewGroup.LayoutParams params = rootView.getLayoutParams();
        // Fixes the sheet at 60% of screen height, e.g. 1200 px on a display 2000 px tall.
        params.height = (int) (getResources().getDisplayMetrics().heightPixels * 0.6);
        rootView.setLayoutParams(params);
        return dialog;
    }

    @Override
    public void addMChildCommentSuccess(String msg, String commentId, MNewsCommentResponse newlyAddedChild) {
        ToastUtils2.show(msg);
        if (countListener != null) {
            countListener.onCountChanged(true, 1);
        }
        // Prepends the new reply to the matching parent's reply list and raises its childNum by
        // one, e.g. from 4 to 5.
        for (int i = 0; i < commentListAdapter.getItems().size(); i++) {
            MNewsCommentResponse clickedComment = (MNewsCommentResponse) commentListAdapter.getItems().get(i);
            if (TextUtils.equals(clickedComment.getId(), commentId)) {
                List<MNewsCommentResponse> oldComments = clickedComment.getList();
                int num = clickedComment.getChildNum() + 1;
                oldComments.add(0, newlyAddedChild);
                clickedComment.setList(oldComments);
                clickedComment.setChildNum(num);
                commentListAdapter.notifyItemChanged(i);
            }
        }
    }

    @Override
    public void addMCommentFailure(int errorId, String msg) {
        ToastUtils2.show(msg);
    }

    @Override
    public void addMCommentSuccess(String msg, MNewsCommentResponse newlyAdded) {
        ToastUtils2.show(msg);
        // Shielded content gets only the toast; the list and the counter stay unchanged.
        if (isShielded == 1) {
            return;
        }
        // A response with an empty id leaves the list and the count untouched.
        if (!TextUtils.isEmpty(newlyAdded.getId())) {
            // If this is the first comment, the empty view is hidden before the new item is
            // inserted at the top.
            if (commentListAdapter.getItems().isEmpty()) {
                emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                recyclerView.setVisibility(View.VISIBLE);
            }
            if (countListener != null) {
                countListener.onCountChanged(true, 1);
            }
            commentListAdapter.addItem(0, newlyAdded);
            commentListAdapter.notifyDataSetChanged();
        }
    }

    /* ========== Delete dialog ========== */
    public CommentInputDialog pendingDialog;

    @Override
    public void onDeleteRequest(MNewsCommentResponse targetComment) {
        // Opens an action dialog for the comment whose callback leads to the confirmation dialog.
        // The reference is kept so openInputDialog can check whether it is showing.
        pendingDialog = new CommentInputDialog(
                targetComment.getContent(),
                () -> showDeleteDialog(targetComment));
        pendingDialog.showDialog(getChildFragmentManager());
    }

    public final void showDeleteDialog(MNewsCommentResponse response) {
        // On confirm, DeleteCommentCallback asks the presenter to delete this comment; cancel does
        // nothing.
        AlertDialogBuilder.AlertDialogBuilderImpl builder = new AlertDialogBuilder.AlertDialogBuilderImpl(requireActivity())
                .setContent(R.string.delete_comment_tips)
                .setContentColor(R.color.black)
                .setContentPadding(SizeUtils.dp2px(15f), SizeUtils.dp2px(25f), SizeUtils.dp2px(15f), SizeUtils.dp2px(25f))
                .setNegativeColor(R.color.color_ios_blue)
                .setPositiveColor(R.color.color_ios_blue)
                .setNegativeText(R.string.cancel_delete_comment)
                .setPositiveText(R.string.string_delete)
                .setListener(new DeleteCommentCallback(this, response));
        builder.build().showDialog();
    }
    /* ========== Delete dialog End ========== */

    @Override
    public void delPraiseSuccess(int praiseNum, int code, String commentId) {
        // Stores the praise count and marks the comment as not praised. Payload 2 asks for a
        // partial rebind, and getAdapterPosition maps the inner index to the wrapper's position.
        for (int i = 0; i < commentListAdapter.getItems().size(); i++) {
            MNewsCommentResponse comment = (MNewsCommentResponse) commentListAdapter.getItems().get(i);
            if (TextUtils.equals(comment.getId(), commentId)) {
                comment.setPraiseNum(praiseNum);
                comment.setIsPraise(0);
                commentAdapter.notifyItemChanged(commentAdapter.getAdapterPosition(false, i), 2);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleDelComment(CommentDeleteEvent event) {
        // Null events, empty ids and an empty list are ignored.
        if (event == null) {
            return;
        }
        String deletedCommentId = event.getCommentId();
        if (TextUtils.isEmpty(deletedCommentId)) {
            return;
        }
        if (commentListAdapter.getItems() == null || commentListAdapter.getItems().isEmpty()) {
            return;
        }
        // Type 1 removes a top-level comment locally; any other type reloads from the first page.
        if (event.getType() == 1) {
            int reduceNum = 0;
            int targetIndex = -1;
            for (int i = 0; i < commentListAdapter.getItems().size(); i++) {
                MNewsCommentResponse comment = (MNewsCommentResponse) commentListAdapter.getItem(i);
                if (TextUtils.equals(comment.getId(), deletedCommentId)) {
                    targetIndex = i;
                    // The counter drops by the comment plus its replies, e.g. childNum 3 gives
                    // onCountChanged(false, 4).
                    reduceNum = comment.getChildNum();
                    break;
                }
            }
            if (targetIndex >= 0) {
                commentListAdapter.removeAt(targetIndex);
                if (commentListAdapter.getItems().isEmpty()) {
                    emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                    recyclerView.setVisibility(View.VISIBLE);
                }
                if (countListener != null) {
                    countListener.onCountChanged(false, reduceNum + 1);
                }
            }
        } else {
            // Shows the loading state and reloads after 500 ms through reloadFirstPage, which
            // resets paging and the reply beans.
            emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
            emptyLayout.postDelayed(this::reloadFirstPage, 500);
        }
    }

    @Override
    public void handleErrorMsg(int errorId, String msg) {
        ToastUtils2.show(msg);
    }

    @Override
    public void handleMChildComments(MNewsCommentListResponse content, String commentId) {
        // An empty page leaves the thread and its page number unchanged.
        if (content.getList() == null || content.getList().isEmpty()) return;
        for (int j = 0; j < childCommentBeans.size(); j++) {
            ChildCommentClickBean bean = childCommentBeans.get(j);
            if (TextUtils.equals(bean.parentId, commentId)) {
                int targetIndex = -1;
                for (int k = 0; k < commentListAdapter.getItems().size(); k++) {
                    if (TextUtils.equals(((MNewsCommentResponse) commentListAdapter.getItems().get(k)).getId(), commentId)) {
                        targetIndex = k;
                        break;
                    }
                }
                // Skips this bean when its parent is no longer in the list.
                if (targetIndex < 0) continue;
                MNewsCommentResponse targetComment = (MNewsCommentResponse) commentListAdapter.getItems().get(targetIndex);
                List<MNewsCommentResponse> comments = targetComment.getList();
                // the first page starts with the two replies the parent already shows
                if (bean.pageNo == 1) {
                    content.getList().remove(0);
                    if (!content.getList().isEmpty()) {
                        content.getList().remove(0);
                    }
                }
                // insert before the trailing entry of the reply list
                comments.addAll(Math.max(comments.size() - 1, 0), content.getList());
                // Once the list without its trailing entry holds childNum replies, the trailing
                // entry is dropped. For example, with childNum 5 and a list of 2 replies plus the
                // trailing entry, page 1 returns 5 replies, 2 are removed, and the 3 left are
                // inserted, giving 6 entries; 6-1=5 is at least 5, so the trailing entry goes.
                if (comments.size() - 1 >= targetComment.getChildNum()) {
                    comments.remove(comments.size() - 1);
                }
                targetComment.setList(comments);
                commentListAdapter.notifyItemChanged(targetIndex);
                // The next tap on this parent requests the following page.
                bean.pageNo++;
            }
        }
    }

    @Override
    public void handleMComments(MNewsCommentListResponse content) {
        // Ends the pending load before the list changes.
        recyclerView.refreshComplete(pageSize);
        // Load-more stays on only while more pages exist than the one just fetched: with pages 3
        // and pageNum 1 it is on and pageNum becomes 2; with pages 1 it turns off.
        recyclerView.setLoadMoreEnabled(content.getPages() > pageNum);
        if (content.getList() != null && content.getList().size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            commentListAdapter.addItems(content.getList());
            pageNum++;
        } else {
            // An empty later page keeps the loaded items visible; the no-comment message appears
            // only when nothing is loaded.
            if (commentListAdapter.getItemCount() > 0) {
                emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                recyclerView.setVisibility(View.VISIBLE);
            } else {
                recyclerView.setVisibility(View.GONE);
                emptyLayout.setEmptyMessage(10, getString(R.string.error_no_comment));
            }
        }
    }

    @Override
    public void handleRequestError(String msg, int code) {
        ToastUtils2.show(msg);
        recyclerView.refreshComplete(pageSize);
        // Loaded items stay visible after a failure; the network error view appears only when the
        // list is empty.
        if (commentListAdapter.getItems().size() <= 0) {
            emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
        }
    }

    @Override
    public void praiseSuccess(int praiseNum, int code, String commentId) {
        // Stores the praise count and marks the comment as praised, with the same position mapping
        // and payload as delPraiseSuccess.
        for (int i = 0; i < commentListAdapter.getItems().size(); i++) {
            MNewsCommentResponse comment = (MNewsCommentResponse) commentListAdapter.getItems().get(i);
            if (TextUtils.equals(comment.getId(), commentId)) {
                comment.setPraiseNum(praiseNum);
                comment.setIsPraise(1);
                commentAdapter.notifyItemChanged(commentAdapter.getAdapterPosition(false, i), 2);
            }
        }
    }

    public void submitComment(String commentId, String content, String firstId) {
        // Posting is gated: a logged-out user goes to login, a user without a bound phone goes to
        // the bind-phone route, and empty text only raises a toast.
        if (UserManager.getInstance().isLoggedIn()) {
            if (UserManager.getInstance().hasPhoneAndId()) {
                if (TextUtils.isEmpty(content)) {
                    ToastUtils2.show(getContext().getString(R.string.comment_empty_prompt));
                } else {
                    // With isReplying set, a child comment is posted with commentId as the
                    // replied-to id and firstId as the first-level id; otherwise a first-level
                    // comment is posted on contentId.
                    if (isReplying) {
                        MAddChildCommentParams params = new MAddChildCommentParams();
                        params.setContent(content);
                        params.setContentId(contentId);
                        params.setReplyId(commentId);
                        params.setFirstCommentId(firstId);
                        commentPresenter.addChildComment(params);
                    } else {
                        MAddFirstCommentParams params = new MAddFirstCommentParams();
                        params.setContent(content);
                        params.setContentId(contentId);
                        commentPresenter.addFirstComment(params);
                    }
                    // Page analytics run only when pageInfo was passed; trackCommentPost runs for
                    // every non-empty submit.
                    if (pageInfo != null) {
                        PageStatsHelper.trackPageView(pageInfo);
                        AnalyticsReporter.getInstance().reportComment(pageInfo.getUrl(), content);
                    }
                    AnalyticsManager.getInstance().trackCommentPost();
                    if (pageInfo != null) {
                        HashMap talkingDataMap = new HashMap<>();
                        talkingDataMap.put("id", pageInfo.getId());
                        talkingDataMap.put("title", pageInfo.getTitle());
                        talkingDataMap.put("url", pageInfo.getUrl());
                        talkingDataMap.put("channel_name", pageInfo.getChannelName());
                        talkingDataMap.put("comment_content", content);
                        talkingDataMap.put("content_type", "" + pageInfo.getContentType());
                        StatisticsDispatcher.getInstance().onLoginEvent(talkingDataMap);
                    }
                }
            } else {
                ARouter.getInstance().build("/me/bindPhone").navigation();
            }
        } else {
            RouteNavigator.openLogin(getContext());
        }
    }

    private void reloadFirstPage() {
        // The reply beans are cleared too, so their page numbers do not carry over to the freshly
        // loaded threads.
        pageNum = 1;
        commentListAdapter.clear();
        childCommentBeans.clear();
        refreshComments();
    }

    public final void parseArguments() {
        // Without arguments the fields keep their defaults: contentId stays null and both flags
        // stay 0, which hides the comment bar.
        if (getArguments() == null) return;
        Bundle bundle = getArguments();
        contentId = bundle.getString(ARG_ID);
        isCommentEnabled = bundle.getInt(ARG_IS_COMMENT);
        isShielded = bundle.getInt(ARG_IS_SHIELD);
        pageInfo = bundle.getParcelable(ARG_PAGE_INFO);
    }

    public final void initViews() {
        pageNum = 1;
        itemDivider = ListDividers.createSplitDivider(requireContext());

        recyclerView = rootView.findViewById(R.id.rlv_comment);
        commentLayout = rootView.findViewById(R.id.rl_comment);
        closeButton = rootView.findViewById(R.id.iv_close_pop);
        emptyLayout = rootView.findViewById(R.id.empty_view);
        TextView commentButton = rootView.findViewById(R.id.tv_comment);
        commentButton.setOnClickListener(this);
        // onListTouch decides whether the sheet may take over the drag.
        recyclerView.setOnTouchListener(this::onListTouch);
        recyclerView.addItemDecoration(itemDivider);
        commentListAdapter = new CommentAdapter<>(getContext());
        commentListAdapter.setCommentType(24);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        commentAdapter = new com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter(commentListAdapter);
        recyclerView.setAdapter(commentAdapter);
        recyclerView.setRefreshProgressStyle(23);
        recyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        recyclerView.setLoadingMoreProgressStyle(23);
        recyclerView.setFooterViewHint(getString(R.string.list_footer_loading), getString(R.string.list_footer_end), getString(R.string.list_footer_network_error));
        // Load-more simply requests pageNum, which handleMComments advanced after the last
        // non-empty page; pull-to-refresh stays off.
        recyclerView.setOnLoadMoreListener(this::loadNextPage);
        recyclerView.setPullRefreshEnabled(false);
        closeButton.setOnClickListener(this);
        commentLayout.setVisibility(isCommentEnabled == 0 ? View.GONE : View.VISIBLE);
        commentListAdapter.setPopMode(isCommentEnabled);
        commentPresenter = new CommentPresenter(getActivity());
        commentPresenter.setCommentListener(this);
        commentPresenter.setCommentCallback(this);
        commentPresenter.setCommentView(this);
        // Shielded content shows the no-comment message and never queries the server.
        if (isShielded == 1) {
            emptyLayout.setEmptyMessage(10, getString(R.string.error_no_comment));
        } else {
            emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
            refreshComments();
        }
        commentButton.setHint(AppFeatureConfig.getCommentHint(requireContext()));
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // The comment bar starts a first-level comment, so isReplying is cleared and the input
        // dialog has no reply target.
        if (R.id.iv_close_pop == viewId) {
            dismiss();
        } else if (R.id.tv_comment == viewId) {
            isReplying = false;
            openInputDialog("", "", "");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set here, before onCreateDialog builds the dialog.
        setStyle(STYLE_NORMAL, com.dravator.basic.common.R.style.Theme_Dialog_BottomSheet);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the presenter and undoes the EventBus registration made in onCreateDialog; the
        // isRegistered check allows a second call.
        if (commentPresenter != null) {
            commentPresenter.destroy();
        }
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    // the list keeps the touch only while it can still scroll up
    public final boolean onListTouch(View v, MotionEvent event) {
        // At the top of the list the parent may intercept, so the drag reaches the sheet;
        // otherwise the list keeps scrolling. Returning false leaves the event to the list's
        // normal handling.
        if (!recyclerView.canScrollVertically(-1)) {
            recyclerView.requestDisallowInterceptTouchEvent(false);
        } else {
            recyclerView.requestDisallowInterceptTouchEvent(true);
        }
        return false;
    }

    /**
     * Any MNewsCommentResponse posted on the bus re-attaches this dialog as the item-action
     * listener of the adapter's popup holder, if one exists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setListener(MNewsCommentResponse event) {
        if (commentListAdapter.getMPopCommentHolder() != null) {
            commentListAdapter.getMPopCommentHolder().setItemActionListener(this);
        }
    }

    public void loadNextPage() {
        refreshComments();
    }

    /**
     * Requests whatever pageNum currently holds; only reloadFirstPage and initViews reset it to 1.
     */
    public void refreshComments() {
        MQueryCommentsParams params = new MQueryCommentsParams();
        params.setPageSize(pageSize);
        params.setPageNum(pageNum);
        params.setId(contentId);
        commentPresenter.queryComments(params);
    }

    /**
     * Packs the arguments that parseArguments reads when the dialog is created.
     */
    public static CommentDialog newInstance(String contentId, int isComment, int isShielded, PageInfoBean pageInfoBean) {
        CommentDialog fragment = new CommentDialog();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_ID, contentId);
        bundle.putInt(ARG_IS_COMMENT, isComment);
        bundle.putInt(ARG_IS_SHIELD, isShielded);
        bundle.putParcelable(ARG_PAGE_INFO, pageInfoBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void show(FragmentManager manager) {
        // Uses the class's simple name as the fragment tag.
        show(manager, CommentDialog.class.getSimpleName());
    }

    public void setCountListener(CommentCountListener listener) {
        this.countListener = listener;
    }

    @Override
    public void onChildContentClick(int position, int childPosition, MNewsCommentResponse replyResponse) {
        // Replying to a reply: the reply's id is the replied-to id, and the parent at position in
        // the inner adapter supplies the first-level id.
        MNewsCommentResponse parent = (MNewsCommentResponse) commentListAdapter.getItems().get(position);
        isReplying = true;
        openInputDialog(replyResponse.getUserName(), replyResponse.getId(), parent.getId());
    }

    @Override
    public void onPraiseClick(int position, MNewsCommentResponse commentResponse) {
        MCommentPraiseParams params = new MCommentPraiseParams();
        params.setLevel(commentResponse.getLevel());
        params.setId(commentResponse.getId());
        // The first argument is true when isPraise is 0, i.e. the comment is not yet praised.
        commentPresenter.praiseComment(commentResponse.getIsPraise() == 0, params);
    }

    @Override
    public void addMCommentSuccess(String msg) {
        ToastUtils2.show(msg);
    }
}
