/*
 * Shows the comments for one content item in a bottom sheet and lets the user page through them,
 * reply, praise, delete and open reply threads. newInstance packs the id, flags and page info into
 * arguments. onCreateDialog reads them, builds the views and asks CommentPresenter for page 1; the
 * presenter reports back through the load, action and view callbacks, which update listAdapter in
 * place. EventBus delivers praise, delete and holder-binding events to the subscriber methods
 * between registration in onCreateDialog and removal in onDestroyView. pageNum tracks top-level
 * paging and childClickBeans tracks paging of each expanded reply thread.
 */
package comment.ui;

import analytics.AnalyticsManager;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import app.alert.AlertDialogBuilder;
import com.dravator.xinhuasdk.smartrefresh.itemdivider.DividerDecoration;
import app.dialog2.CommentDialog;
import app.event.DeleteCommentEvent;
import app.event.PraiseEvent;
import app.login.UserManager;
import app.news.adapter.CommentAdapter;
import app.dialog2.CommentInputDialog;
import app.presenter.CommentPresenter;
import app.model.AnalyticsItem;
import app.util.AnalyticsReporter;
import app.util.AppContextHolder;
import app.util.ThemeHelper;
import app.util.ToastUtils2;
import app.util2.PageStatsHelper;
import app.util2.RouteNavigator;
import app.util2.StatisticsDispatcher;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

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
import com.dravator.basic.core.holder.NewsCommentPopHolder;
import com.dravator.basic.dao.model.events.AddIntegralEvent;
import com.dravator.basic.dao.model.params.news.AddCommentParams;
import com.dravator.basic.dao.model.params.news.GetChildCommentListParams;
import com.dravator.basic.dao.model.params.news.GetFirstCommentListParams;
import com.dravator.basic.dao.model.params.news.NormalCommentPraiseParams;
import com.dravator.basic.dao.model.response.news.CommentBean;
import com.dravator.basic.dao.model.response.news.CommentListResult;
import com.dravator.basic.dao.model.response.subscribe.ChildCommentClickBean;
import com.dravator.module_uar.bean.param.PageInfoBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// ============================================================================
// CommentBottomSheet - Bottom sheet for displaying comments
// ============================================================================

public class CommentBottomSheet extends BottomSheetDialogFragment implements View.OnClickListener, CommentPresenter.CommentLoadListener, CommentPresenter.CommentActionListener, NewsCommentPopHolder.CommentActionListener, CommentPresenter.CommentPresenterView {
    /**
     * Argument keys shared by newInstance and readArguments; the put and get calls must use the
     * same key and type.
     */
    public static String KEY_ID = "ID";
    public static String KEY_IS_COMMENT = "isComment";
    public static String KEY_IS_SHIELD = "isShield";
    public static String KEY_PAGE_INFO = "PageInfoBean";
    public View rootView;
    public EmptyLayout emptyLayout;
    public LRecyclerView commentList;
    public RelativeLayout commentLayout;
    public ImageView closeButton;
    public DividerDecoration itemDivider;

    public CommentAdapter<CommentBean> listAdapter;
    public LRecyclerViewAdapter commentAdapter;

    public String contentId;
    /**
     * Copied from the isComment argument; 0 hides the comment input bar, and the value is also
     * passed to the adapter's pop mode.
     */
    public int commentFlag;
    /**
     * Copied from the isShield argument; 1 skips loading and keeps new comments out of the list
     * after they are posted.
     */
    public int shieldFlag;
    /**
     * The page request passes its own literal 10, so changing this field alone does not change the
     * page size.
     */
    public final int pageSize = 10;
    /**
     * Next top-level page to request, starting at 1. It advances only when a non-empty page
     * arrives in showCommentList.
     */
    public int pageNum = 1;

    public CommentPresenter presenter;
    public CommentInputDialog popupDialog;

    public BottomSheetBehavior behavior;
    /**
     * One paging entry per expanded parent comment, added in onDeleteClick only when its parentId
     * is new and cleared in dismiss.
     */
    public List<ChildCommentClickBean> childClickBeans = new ArrayList<>();

    public BottomSheetBehavior.BottomSheetCallback sheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onSlide(View bottomSheet, float slideOffset) {
        }

        @Override
        public void onStateChanged(View bottomSheet, int newState) {
            // dragging snaps the sheet back to collapsed
            if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
        }
    };


    public PageInfoBean pageInfo;

    /**
     * Arguments go into a Bundle, not constructor fields, so the platform can restore them when it
     * recreates the fragment.
     */
    public static CommentBottomSheet newInstance(String id, int isComment, int isShield, PageInfoBean pageInfo) {
        CommentBottomSheet fragment = new CommentBottomSheet();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_ID, id);
        bundle.putInt(KEY_IS_COMMENT, isComment);
        bundle.putInt(KEY_IS_SHIELD, isShield);
        bundle.putParcelable(KEY_PAGE_INFO, pageInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Without arguments the fields keep their defaults: null id and page info, and both flags 0.
     */
    private void readArguments() {
        if (getArguments() == null) {
            return;
        }

        Bundle bundle = getArguments();
        contentId = bundle.getString(KEY_ID);
        shieldFlag = bundle.getInt(KEY_IS_SHIELD);
        commentFlag = bundle.getInt(KEY_IS_COMMENT);
        pageInfo = bundle.getParcelable(KEY_PAGE_INFO);
    }

    /**
     * Needs the arguments already read, because commentFlag and shieldFlag decide the layout and
     * whether the first request is sent.
     */
    private void initViews() {
        // Reset so that a rebuilt view requests page 1 again.
        pageNum = 1;

        ThemeHelper mgr = ThemeHelper.getInstance();
        // The divider color follows the app's dark mode setting at creation time and is not
        // updated later.
        int lineColor;
        if (mgr.isDarkMode()) {
            lineColor = AppContextHolder.getAppContext().getResources().getColor(R.color.color_313136);
        } else {
            lineColor = requireContext().getResources().getColor(R.color.theme_small_bg_color);
        }

        itemDivider =
                new DividerDecoration.Builder(AppContextHolder.getAppContext())
                        .setHeightRes(R.dimen.lrecyclerview_divider_height)
                        .setPaddingRes(R.dimen.lrecyclerview_divider_padding)
                        .setColor(lineColor)
                        .build();

        commentList = rootView.findViewById(R.id.rlv_comment);
        commentLayout = rootView.findViewById(R.id.rl_comment);
        closeButton = rootView.findViewById(R.id.iv_close_pop);
        emptyLayout = rootView.findViewById(R.id.empty_view);

        rootView.findViewById(R.id.tv_comment).setOnClickListener(this);
        // Touch handling lets the sheet and the list share vertical drags; see onListTouch.
        commentList.setOnTouchListener((v, event) -> onListTouch(v, event));
        commentList.addItemDecoration(itemDivider);

        listAdapter = new CommentAdapter<>(getContext());
        // The comment type and the progress style numbers are library and adapter codes passed
        // through unchanged.
        listAdapter.setCommentType(14);

        commentList.setLayoutManager(new LinearLayoutManager(getContext()));
        // LRecyclerViewAdapter wraps listAdapter with header and footer rows, so wrapper positions
        // differ from inner list indexes.
        commentAdapter = new LRecyclerViewAdapter(listAdapter);
        commentList.setAdapter(commentAdapter);
        commentList.setRefreshProgressStyle(23);
        commentList.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        commentList.setLoadingMoreProgressStyle(23);
        commentList.setFooterViewHint(getString(R.string.list_footer_loading), getString(R.string.list_footer_end), getString(R.string.list_footer_network_error));
        commentList.setOnLoadMoreListener(() -> onLoadMore());
        // Pull-to-refresh is off; new pages arrive only through the load-more footer.
        commentList.setPullRefreshEnabled(false);

        closeButton.setOnClickListener(this);

        commentLayout.setVisibility(commentFlag == 0 ? View.GONE : View.VISIBLE);

        // All listeners must be set before the first request below, or the results would have
        // nowhere to go.
        presenter = new CommentPresenter(getActivity());
        listAdapter.setPopMode(commentFlag);
        presenter.setActionListener(this);
        presenter.setLoadListener(this);
        presenter.setView(this);

        // A shielded item shows the no-comment message at once and sends no network request.
        if (shieldFlag == 1) {
            emptyLayout.setErrorTypeWithMessage(10, getString(R.string.error_no_comment));
        } else {
            emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
            requestFirstPage("");
        }
    }

    /**
     * Used after a failed delete event: page numbering restarts at 1 so showCommentList replaces
     * the list.
     */
    private void refreshFirstPage() {
        pageNum = 1;
        requestFirstPage("");
    }

    /**
     * While the list is at its top it cannot scroll up, so the parent may intercept the drag and
     * move the sheet; once scrolled, the list keeps the gesture. Returning false lets the list
     * still handle the event.
     */
    private boolean onListTouch(View v, MotionEvent event) {
        if (!commentList.canScrollVertically(-1)) {
            commentList.requestDisallowInterceptTouchEvent(false);
        } else {
            commentList.requestDisallowInterceptTouchEvent(true);
        }
        return false;
    }

    /**
     * Requests page pageNum, which showCommentList has already advanced past the last loaded page.
     */
    private void onLoadMore() {
        loadFirstPage();
    }

    public void loadFirstPage() {
        requestFirstPage("");
    }

    /**
     * The loginMobile argument is not used; each request depends only on contentId and pageNum.
     */
    public void requestFirstPage(String loginMobile) {
        GetFirstCommentListParams commentPageParam = new GetFirstCommentListParams();
        commentPageParam.setId(contentId);
        commentPageParam.setPageSize(10);
        commentPageParam.setPageNum(pageNum);
        presenter.loadFirstComments(commentPageParam);
    }

    /**
     * 回复相关
     * @param content
     * @param replyId  回复的哪所评论id
     * @param firstCommentId
     */
    private void submitReply(String content, String replyId,String firstCommentId, View sender) {
        // The sender view is dropped; only the text and the two ids reach sendComment.
        sendComment(replyId, content,firstCommentId);
    }


    /**
     * @param targetName    回复的哪个用户名
     * @param replyId           回复的哪所评论id
     * @param firstCommentId
     */
    private void showCommentInput(String targetName, String replyId,String firstCommentId) {
        // No input dialog opens while the more-actions dialog from onMoreClick is showing.
        if (popupDialog != null && popupDialog.isDialogShowing()) {
            return;
        }
        CommentDialog dialog = new CommentDialog(getContext(), targetName);
        // The ids are captured now, so a submit always replies to the comment that was tapped when
        // the dialog opened.
        dialog.setSubmitListener((sender,content) -> submitReply(content, replyId,firstCommentId, sender));
        dialog.show();
    }

    /**
     * Replying to a top-level comment passes its id as both replyId and firstCommentId;
     * addCommentSuccess later uses firstCommentId to find the parent row.
     */
    @Override
    public void onReplyClick(int position, CommentBean comment) {
       // 点击回复
        showCommentInput(comment.getUsername(), comment.getId(),comment.getId());
    }

    /**
     * Clearing the thread paging state means a reopened sheet loads each reply thread from page 1
     * again.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (!childClickBeans.isEmpty()) {
            childClickBeans.clear();
        }
    }

    /**
     * Order matters here: the content view must be set before the bottom sheet container and
     * rootView's parent exist, and the arguments must be read before initViews uses them.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recorded once per dialog and sent with every reply-page request in onDeleteClick.
        openTime = System.currentTimeMillis();
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        rootView = View.inflate(getContext(), R.layout.layout_news_comment, null);
        dialog.setContentView(rootView);

        View bottomSheet = dialog.getWindow().findViewById(R.id.design_bottom_sheet);
        bottomSheet.setBackgroundResource(android.R.color.transparent);

        readArguments();
        initViews();
        EventBus.getDefault().register(this);
        // rootView's parent is the sheet container that BottomSheetDialog created in
        // setContentView, and the behavior is attached to it.
        behavior = BottomSheetBehavior.from((View) rootView.getParent());
        ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
        // The sheet content takes 60% of the screen height; on a 2000 px tall display that gives
        // 1200 px.
        layoutParams.height = (int) (getResources().getDisplayMetrics().heightPixels * 0.6);
        rootView.setLayoutParams(layoutParams);

        return dialog;
    }

    /**
     * Asks for confirmation before the presenter deletes the comment; cancelling does nothing.
     */
    public final void confirmDelete(CommentBean comment, boolean isChildComment) {
        Activity activity = requireActivity();
        AlertDialogBuilder alertDialog = new AlertDialogBuilder.AlertDialogBuilderImpl(activity)
                .setMessage(R.string.delete_comment_tips)
                .setMessageColor(R.color.black)
                .setPadding(SizeUtils.dp2px(15.0F), SizeUtils.dp2px(25.0F), SizeUtils.dp2px(15.0F), SizeUtils.dp2px(25.0F))
                .setConfirmColor(R.color.color_ios_blue)
                .setCancelColor(R.color.color_ios_blue)
                .setCancelText(R.string.cancel_delete_comment)
                .setConfirmText(R.string.string_delete)
                .setListener(new AlertDialogBuilder.AlertDialogListener() {
                    @Override
                    public void onConfirm() {
                        // isChildComment is passed through so the presenter knows whether the id
                        // is a reply or a top-level comment.
                        presenter.deleteComment(comment.getId(), isChildComment);
                    }

                    @Override
                    public void onCancel() {
                        // nothing
                    }

                    @Override
                    public void onInput(String text) {
                    }
                })
                .build();
        alertDialog.show();
    }


    /**
     * Shows the comment's txt, or its content when txt is empty, and offers delete through
     * confirmDelete.
     */
    @Override
    public void onMoreClick(CommentBean comment, boolean isChildComment) {
        // 点击更多
        String firstTextTip = TextUtils.isEmpty(comment.getTxt()) ? comment.getContent() : comment.getTxt();
        // Kept in popupDialog so that showCommentInput can refuse to open while this dialog is
        // showing.
        popupDialog = new CommentInputDialog(firstTextTip, () -> confirmDelete(comment, isChildComment));
        popupDialog.show(getChildFragmentManager());
    }


    /**
     * Despite its name this loads the next page of replies for the parent parentId. The page
     * number comes from that parent's ChildCommentClickBean and advances only in
     * handleNormalChildComments, so a second tap before the response arrives requests the same
     * page again.
     */
    @Override
    public void onDeleteClick(int position, String parentId) {
        // position是父评论的位置
        // 从pageNo=1 开始
        ChildCommentClickBean model = null;
        boolean found = false;
        // Linear search by parentId keeps at most one paging entry for each parent.
        if (childClickBeans.size() > 0) {
            for (int i = 0; i < childClickBeans.size(); i++) {
                if (TextUtils.equals(childClickBeans.get(i).parentId, parentId)) {
                    // 找到了
                    model = childClickBeans.get(i);
                    found = true;
                    break;
                }
            }
        }
        // A parent seen for the first time starts at page 1 and records its list position;
        // handleNormalChildComments later finds the parent item by its id.
        if (!found) {
            model = new ChildCommentClickBean(parentId, 1, position);
            childClickBeans.add(model);
        }
        GetChildCommentListParams childCommentParam = new GetChildCommentListParams();
        childCommentParam.setId(contentId);
        childCommentParam.setReplyId(parentId);
        // The dialog's open time goes with every reply page, so all pages of one thread are
        // requested with the same timestamp.
        childCommentParam.setCurrentTimeMillis(openTime);
        childCommentParam.setPageSize(model.pageSize);
        childCommentParam.setPageNum(model.pageNo);
        presenter.loadChildComments(childCommentParam);

    }

    @Override
    public void addCommentFailure(int errCode, String msg) {
        ToastUtils2.showToast(msg);
    }

    /**
     * Runs after the presenter has added a comment. Reply rows are filled in locally instead of
     * reloading the page.
     */
    @Override
    public void addCommentSuccess(String msg, CommentBean item, String firstCommentId) {
        ToastUtils2.showToast(msg);
        // The count listener is not told about comments posted on a shielded item.
        if (shieldFlag == 1) {
            return;
        }
        // Missing name and avatar are filled in from the logged-in user so the new row can be
        // drawn at once.
        if (TextUtils.isEmpty(item.getUsername())) {
            item.setUsername(UserManager.getInstance().getUserInfo().getUsername());
        }
        if (TextUtils.isEmpty(item.getHeadImg())) {
            item.setHeadImg(UserManager.getInstance().getUserInfo().getHeadimg());
        }
        // The outside count goes up by one before the state check below, so it also counts
        // comments that are not inserted into the list.
        if (countListener != null) {
            countListener.onCommentCountChanged(true, 1);
        }
        // An empty firstCommentId marks a top-level comment; otherwise firstCommentId names the
        // parent row.
        if (TextUtils.isEmpty(item.getFirstCommentId())) {
            // 一级评论
            if (item.getState() == 1) {
                if (listAdapter.getItems().isEmpty()) {
                    emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                    commentList.setVisibility(View.VISIBLE);
                }
                // A new top-level comment goes to index 0, the top of the list.
                listAdapter.getItems().add(0, item);
                commentAdapter.notifyDataSetChanged();
            }
        } else {
            // 二级评论
            // 拿到父评论
            for (int i = 0; i < listAdapter.getItems().size(); i++) {
                CommentBean parent = listAdapter.getItems().get(i);
                if (TextUtils.equals(parent.getId(), item.getFirstCommentId())) {
                    // 找到父评论
                    List<CommentBean> list = parent.getList();
                    // The reply target's name comes from the parent when replyId equals
                    // firstCommentId, otherwise from the loaded child whose id equals replyId.
                    for (int k = 0; k < list.size(); k++) {
                        CommentBean data = list.get(k);
                        if (TextUtils.equals(item.getReplyId(),item.getFirstCommentId())){
                            item.setReplyUsername(parent.getUsername());
                        }else  if (TextUtils.equals(item.getReplyId(),data.getId())){
                            item.setReplyUsername(data.getUsername());
                        }
                    }
                    // The new reply goes first in the parent's shown replies, and childNum goes up
                    // by one; for example 4 becomes 5.
                    if (item.getState() == 1) {
                        int childNum = parent.getChildNum();
                        childNum = childNum + 1;
                        list.add(0, item);
                        parent.setChildList(list);
                        parent.setChildNum(childNum);
                        listAdapter.getItems().set(i, parent);
                        listAdapter.notifyItemChanged(i);
                    }
                }
            }
        }
    }

    /**
     * Finds top-level comments only and forces isPraise to 0; the isPraise argument is not used.
     */
    @Override
    public void delPraiseSuccess(int praiseNum, int isPraise, String commentId) {
        for (int i = 0; i < listAdapter.getItems().size(); i++) {
            CommentBean bean = listAdapter.getItems().get(i);
            if (TextUtils.equals(bean.getId(), commentId)) {
                bean.setPraiseNum(praiseNum);
                bean.setIsPraise(0);
                // getAdapterPosition(false, i) turns the inner index into the wrapper's position,
                // and the payload 1 asks for a partial rebind of that row.
                commentAdapter.notifyItemChanged(commentAdapter.getAdapterPosition(false, i), 1);
            }
        }
    }

    /**
     * 删除评论事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleDelComment(DeleteCommentEvent event) {
        // Null events, empty ids and an empty list all end the handler early.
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

        // A successful event removes the matching top-level row; a failed one reloads the list
        // from page 1.
        if (event.isSuccess()) {
            // 删除
            int position = -1;
            //当前删除父评论里面的回复数
            int childNum = 0;
            // Only top-level rows are searched; an id that matches no row leaves the list and the
            // count unchanged.
            for (int i = 0; i < listAdapter.getItems().size(); i++) {
                CommentBean commentBean = listAdapter.getItemOrNull(i);
                if (TextUtils.equals(commentBean.getId(), commentId)) {
                    position = i;
                    childNum = commentBean.getChildNum();
                    break;
                }
            }
            if (position >= 0) {
                listAdapter.removeItem(position);
                if (listAdapter.getItems().isEmpty()) {
                    emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                    commentList.setVisibility(View.VISIBLE);
                }
                if (countListener != null) {
                    // The count drops by the comment itself plus its replies; a comment with 3
                    // replies lowers it by 4.
                    countListener.onCommentCountChanged(false, childNum + 1);
                }
            }
        } else {
            emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
            // Shows the loading state, then after 500 ms reloads from page 1 through
            // refreshFirstPage.
            emptyLayout.postDelayed(this::refreshFirstPage, 500);
        }
    }

    @Override
    public void handleErrorMsg(int code, String msg) {
        ToastUtils2.showToast(msg);
    }

    /**
     * Adds one page of replies to the expanded parent and advances that parent's page number.
     */
    @Override
    public void handleNormalChildComments(CommentListResult model) {
        // An empty or null child list is ignored; the first item's first-comment id picks which
        // expanded parent the page belongs to.
        if (model.getList() == null || model.getList().isEmpty()) {
            return;
        }
        // The first reply's firstCommentId picks the ChildCommentClickBean, so the whole page goes
        // to one parent.
        CommentBean firstChild = model.getList().get(0);
        for (int i = 0; i < childClickBeans.size(); i++) {
            ChildCommentClickBean clickBean = childClickBeans.get(i);
            if (TextUtils.equals(clickBean.parentId, firstChild.getFirstCommentId())) {
                // 说明找到对应的父item了
                int pos = findParentPosition(clickBean.parentId);
                // The parent row may have been removed since the request was sent; in that case
                // nothing is changed.
                if (pos < 0) {
                    continue;
                }
                CommentBean parent = listAdapter.getItems().get(pos);
                List<CommentBean> list = parent.getList();
                // On the first reply page the first two returned replies are dropped before
                // merging.
                if (clickBean.pageNo == 1) {
                    // 第一次加载
                    model.getList().remove(0);
                    if (!model.getList().isEmpty()) {
                        model.getList().remove(0);
                    }
                }
                // New replies go in before the last item of the parent's list. With [a,b,c] and
                // incoming [z,w] the list becomes [a,b,z,w,c].
                list.addAll(Math.max(list.size() - 1, 0), model.getList());
                // The last item is removed once the other items number at least childNum. In the
                // example above, childNum 4 gives [a,b,z,w], while childNum 5 keeps c.
                if (list.size() - 1 >= parent.getChildNum()) {
                    list.remove(list.size() - 1);
                }
                parent.setList(list);
                listAdapter.getItems().set(pos, parent);
                listAdapter.notifyItemChanged(pos);
                clickBean.pageNo++;
            }
        }
    }

    /**
     * Returns the inner index of the top-level row with this id, or -1 when no row has it.
     */
    private int findParentPosition(String parentId) {
        for (int j = 0; j < listAdapter.getItems().size(); j++) {
            if (TextUtils.equals(listAdapter.getItems().get(j).getId(), parentId)) {
                return j;
            }
        }
        return -1;
    }

    /**
     * An empty or missing page shows the no-comment message and leaves pageNum as it was.
     */
    @Override
    public void handleNormalComments(CommentListResult model) {
        if (model.getList() == null || model.getList().isEmpty()) {
            emptyLayout.setErrorTypeWithMessage(10, getString(R.string.error_no_comment));
            return;
        }
        showCommentList(model);
    }

    /**
     * Ends the footer's loading state. The network error view appears only when no comments are on
     * screen, so a failed later page keeps the rows already loaded.
     */
    @Override
    public void handleRequestError(String msg, int code) {
        ToastUtils2.showToast(msg);
        commentList.refreshComplete(10);
        if (listAdapter.getItems().size() <= 0) {
            emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
        }
    }


    /**
     * Sends a praise when the comment is not praised yet, otherwise an un-praise. The counts are
     * updated later by the presenter's praise callbacks.
     */
    @Override
    public void onPraiseClick(int position, CommentBean comment) {
        NormalCommentPraiseParams praiseParam = new NormalCommentPraiseParams();
        praiseParam.setCommentId(comment.getId());
        presenter.praise(0 == comment.getIsPraise(), praiseParam);
        // The integral event is posted only when adding a praise, not when removing one.
        if (comment.getIsPraise() == 0) {
            AddIntegralEvent event = new AddIntegralEvent();
            event.setOptionType(18);
            event.setId(comment.getId());
            event.setCommentUserId(comment.getUserId());
            EventBus.getDefault().post(event);
        }
    }

    /**
     * Checks run in order: not logged in opens login, no phone and id opens phone binding, and
     * empty text shows a prompt. Each check stops the send.
     */
    public void sendComment(String replyId, String replyContent, String firstCommentId) {
        if (!UserManager.getInstance().isLoggedIn()) {
            RouteNavigator.openLogin(getContext());
            return;
        }
        if (!UserManager.getInstance().hasPhoneAndId()) {
            ARouter.getInstance().build("/me/bindPhone").navigation();
            return;
        }

        // 发送评论
        if (TextUtils.isEmpty(replyContent)) {
            ToastUtils2.showToast(getContext().getString(R.string.comment_empty_prompt));
            return;
        }

        AddCommentParams commentParam = new AddCommentParams();
        commentParam.setTxt(replyContent);
        commentParam.setContentId(contentId);
        commentParam.setReplyId(replyId);
        // Top-level comments send empty replyId and firstCommentId, as passed from onClick.
        commentParam.setFirstCommentId(firstCommentId);

        presenter.addComment(commentParam);
        // All tracking and reporting below is skipped when no PageInfoBean was passed to
        // newInstance.
        if (pageInfo != null) {
            AnalyticsItem analyticsItem = new AnalyticsItem();
            analyticsItem.setId(pageInfo.getContentId());
            analyticsItem.setTitle(pageInfo.getTitle());
            analyticsItem.setUrl(pageInfo.getUrl());
            analyticsItem.setChannelId(pageInfo.getChannelCode());
            analyticsItem.setChannelName(pageInfo.getChannelId());
            analyticsItem.setContentType(pageInfo.getSourceType());
            AnalyticsManager.getInstance().trackItemComment(analyticsItem);
            PageStatsHelper.trackPageView(pageInfo);
            app.analytics.AnalyticsManager.getInstance().trackCommentPost(contentId, pageInfo.getChannelId(), pageInfo.getChannelName(), pageInfo.getTitle(), pageInfo.getUrl());

            HashMap<String, String> params = new HashMap<>();
            params.put("id", contentId);
            params.put("title", pageInfo.getTitle());
            params.put("url", pageInfo.getUrl());
            params.put("channel_name", pageInfo.getChannelName());
            params.put("comment_content", replyContent);
            params.put("content_type", "" + pageInfo.getContentType());
            StatisticsDispatcher.getInstance().onLoginEvent(params);
            // 上报内容评论
            AnalyticsReporter.getInstance().reportComment(pageInfo.getUrl(), replyContent);
        }
    }

    /**
     * Time in milliseconds when the dialog was created, set in onCreateDialog.
     */
    public long openTime;

    /**
     * Load-more is enabled while the server reports more pages than the one just loaded. With
     * pages 3 and pageNum 1 it stays enabled; after page 3 loads it is disabled, because 3 > 3 is
     * false.
     */
    public final void showCommentList(CommentListResult model) {
        commentList.refreshComplete(10);
        commentList.setLoadMoreEnabled(model.getPages() > pageNum);
        if (model.getList() != null && model.getList().size() > 0) {
            commentList.setVisibility(View.VISIBLE);
            emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            // The first argument is true only for page 1; pageNum then moves to the next page.
            listAdapter.setItems(pageNum == 1, model.getList());
            pageNum++;
        } else {
            // An empty later page keeps the rows already loaded visible instead of showing the
            // empty message.
            if (listAdapter.getItems().size() > 0) {
                emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                commentList.setVisibility(View.VISIBLE);
            } else {
                commentList.setVisibility(View.GONE);
                emptyLayout.setErrorTypeWithMessage(10, getString(R.string.error_no_comment));
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Closing goes through the dismiss override so the reply-thread paging state is cleared.
        if (R.id.iv_close_pop == id) {
            dismiss();
        } else if (R.id.tv_comment == id) {
            // Empty name and ids mean a new top-level comment rather than a reply.
            showCommentInput("", "","");
        }
    }

    /**
     * Praise changes posted on the event bus reuse the presenter callbacks; the 0 passed as
     * isPraise is ignored by both.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentPraiseEvent(PraiseEvent event) {
        if (event.isPraise()) {
            praiseSuccess(event.getPraiseNum(), 0, event.getCommentId());
        } else {
            delPraiseSuccess(event.getPraiseNum(), 0, event.getCommentId());
        }
    }

    /**
     * Finds top-level comments only and sets isPraise to 1 whatever the argument says.
     */
    @Override
    public void praiseSuccess(int praiseNum, int isPraise, String commentId) {
        for (int i = 0; i < listAdapter.getItems().size(); i++) {
            CommentBean bean = listAdapter.getItems().get(i);
            if (TextUtils.equals(bean.getId(), commentId)) {
                bean.setPraiseNum(praiseNum);
                bean.setIsPraise(1);
                commentAdapter.notifyItemChanged(commentAdapter.getAdapterPosition(false, i), 1);
            }
        }

    }

    /**
     * Releases the presenter and removes the EventBus subscription that onCreateDialog registered,
     * so events stop reaching a destroyed view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (presenter != null) {
            presenter.release();
        }

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * A reply to a reply keeps the top-level parent's id as firstCommentId, so addCommentSuccess
     * files it under that parent row.
     */
    @Override
    public void onChildItemClick(int parentPosition, int position, CommentBean item) {
        // 点击子item
        CommentBean commentBean = listAdapter.getItems().get(parentPosition);
        //回复子类评论
        showCommentInput(item.getUsername(), item.getId(),commentBean.getId());
    }
    /**
     * Optional; when null, comment count changes are not reported outside the sheet.
     */
    public CommentCountListener countListener;

    /**
     * Any CommentBean posted on the bus makes the adapter's pop holder, when it exists, send its
     * item actions back to this sheet.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setListener(CommentBean commentBean) {
        if (listAdapter.getPopCommentHolder() != null) {
            listAdapter.getPopCommentHolder().setItemActionListener(this);
        }

    }

    @Override
    public void addCommentSuccess(String msg) {
        ToastUtils2.showToast(msg);
    }

    /**
     * 监听评论数量
     *
     */
    public void setCountListener(CommentCountListener countListener) {
        this.countListener = countListener;
    }

    /**
     * add is true for a new comment and false for a deletion; count is the number of comments
     * added or removed.
     */
    public interface CommentCountListener {
        void onCommentCountChanged(boolean add, int count);
    }


    /**
     * Uses the simple class name as the fragment tag.
     */
    public void showDialog(FragmentManager manager) {
        show(manager, CommentBottomSheet.class.getSimpleName());
    }


}
