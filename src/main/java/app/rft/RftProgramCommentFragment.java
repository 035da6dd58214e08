/*
 * Shows the paged comments of one on-demand program and lets a logged-in user post and delete
 * comments. Requests go through a presenter created on first use, and results come back through
 * the handle methods. The list handler replaces rows on refresh and appends them on load-more, a
 * new comment reloads from the refresh page, and a deletion removes one row. Deletion starts at a
 * row's more icon and passes through a menu dialog, a confirm dialog and DeleteCommentListener.
 */
package app.rft;

import app.rft.adapter.RftCommentAdapter;
import app.login.UserManager;
import app.util2.RouteNavigator;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.dialog2.CommentInputDialog;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.core.base.BaseRecyclerFragment;
import com.dravator.basic.core.widget.BottomBar;
import com.dravator.basic.dao.model.params.BaseListParam;
import com.dravator.basic.dao.model.params.rft.RftProgramAddCommentParams;
import com.dravator.basic.dao.model.response.rtf.RftProgramCommentBean;
import com.dravator.basic.dao.model.response.rtf.RftProgramCommentResult;
import com.dravator.basic.dao.model.response.rtf.VodProgramListResult;
import com.dravator.basic.dao.presenter.rtf.RftProgramVodListPresenter;
import com.dravator.basic.dao.wrapper.rtf.RftProgramVodListWrapper;
import com.dravator.basic.rft.R;
import com.dravator.basic.rft.databinding.FragmentRftProgramCommentListBinding;
import com.dravator.xinhuasdk.smartrefresh.itemdivider.DividerItemDecoration;
import com.dravator.xinhuasdk.utils.DeviceUtils;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;

import app.alert.AlertDialogBuilder;

@Route(path = "/rft/RftProgramCommentFragment")
public class RftProgramCommentFragment extends BaseRecyclerFragment<FragmentRftProgramCommentListBinding>
        implements RftProgramVodListWrapper.View, OnItemChildClickListener {
    /**
     * Comes from the vodId argument or setVodId; it is sent as the list query key and as the
     * program id of a new comment.
     */
    public String vodId;
    /**
     * Created lazily by sendComment or loadCommentList when null, or injected through
     * setPresenter; destroyed and cleared in onDestroy so a later request builds a new one.
     */
    public RftProgramVodListWrapper.Presenter presenter;

    /**
     * Navigates to this class's own route and passes vodId under the key that initBundle reads
     * back; the cast assumes navigation returns this fragment.
     */
    public static RftProgramCommentFragment newInstance(String vodId) {
        return (RftProgramCommentFragment) ARouter.getInstance()
                .build("/rft/RftProgramCommentFragment")
                .withString("vodId", vodId)
                .navigation();
    }

    /**
     * Changing the id reloads the list at once through onRefresh.
     */
    public void setVodId(String vodId) {
        this.vodId = vodId;
        onRefresh(refreshLayout);
    }

    /**
     * Any failed request, whether list, add or delete, shows the empty/error state only when no
     * comments are shown, and always stops the spinner; the arguments are not inspected.
     */
    @Override
    public void handleError(boolean showToast, String requestLogic, int responseCode, String errorMessage) {
        // The arguments are ignored; rows that are already shown stay visible after a failure.
        if (adapter.getData().isEmpty()) {
            showNoContent();
        }
        finishRefreshLayout();
    }

    /**
     * Used by both the error path and the empty-result path, so both show the same empty-view
     * state.
     */
    private void showNoContent() {
        viewBinding.emptyView.setErrorType(9);
    }

    @Override
    public void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        if (bundle != null) {
            vodId = bundle.getString("vodId");
        }
    }

    /**
     * The first load runs after initBundle, so it already uses the vodId from the arguments.
     */
    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);
        setupBottomBar();
        loadCommentList();
    }

    @Override
    public void initWidget(Bundle bundle) {
        super.initWidget(bundle);
        // Tapping the empty view retries with the current page values.
        viewBinding.emptyView.setOnLayoutClickListener(v -> loadCommentList());
        adapter.setOnItemChildClickListener(this);
    }

    public final void setupBottomBar() {
        viewBinding.bbBottom.setBarStyle(0, false, 1, 1);
        viewBinding.bbBottom.setShareVisible(false);
        viewBinding.bbBottom.setCollectVisible(false);
        viewBinding.bbBottom.setBottomClickListener(new BottomBar.BottomClickListener() {
            @Override
            public void onSendComment(String commentContent) {
                if (UserManager.getInstance().isLoggedIn()) {
                    sendComment(commentContent);
                } else {
                    // Send the comment once the user has logged in
                    RouteNavigator.requireLogin(activity, () -> {
                        sendComment(commentContent);
                        // The login callback's return value is not used; null only satisfies its
                        // return type.
                        return null;
                    });
                }
            }

            @Override
            public void onPraiseClick(int isPraise) {

            }

            @Override
            public void onCommentClick() {

            }

            @Override
            public void onShareClick() {

            }

            @Override
            public void onCollectClick(int isCollect) {

            }

            @Override
            public void onMoreClick() {

            }
        });
    }

    /**
     * Callers reach this only when logged in or after the login callback, because user info is
     * read without a null check. Comments are posted at level 0.
     */
    private void sendComment(String content) {
        if (presenter == null) {
            presenter = new RftProgramVodListPresenter(context, this);
        }
        RftProgramAddCommentParams params = new RftProgramAddCommentParams();
        params.setTxt(content);
        params.setPhone(UserManager.getInstance().getPhone());
        params.setLevel(0);
        params.setProgramVodId(vodId);
        params.setUserName(UserManager.getInstance().getUserInfo().getUsername());
        params.setUserIcon(UserManager.getInstance().getUserInfo().getHeadimg());
        presenter.requestAddProgramComment(params);
    }

    /**
     * After a successful post the list reloads from the refresh page so the new comment
     * can appear.
     */
    @Override
    public void handleAddProgramComment(BaseResponse baseResponse) {
        ToastUtils.showShort("评论成功");
        onRefresh(refreshLayout);
    }

    @Override
    public void handleVodProgramCommentList(RftProgramCommentResult result) {
        // The empty view is hidden first, and only showNoContent brings it back. A null result on
        // load-more changes nothing, while on refresh it shows the empty state.
        viewBinding.emptyView.setVisibility(View.GONE);
        if (result == null || result.getResults() == null) {
            if (isRefresh) {
                showNoContent();
            }
        } else {
            List<RftProgramCommentBean> results = result.getResults();
            if (results == null || results.isEmpty()) {
                if (isRefresh) {
                    // On refresh an empty page clears any old rows before the empty state is
                    // shown.
                    adapter.setList(new ArrayList<>());
                    if (adapter.getItemCount() == 0) {
                        showNoContent();
                    }
                }
            } else {
                // For example, refresh with 10 results shows those 10, and a later load-more of 10
                // more shows 20.
                if (isRefresh) {
                    adapter.setList(results);
                } else {
                    adapter.addData(results);
                }
            }
        }
        // The spinner stops on every path, whether or not there were rows.
        finishRefreshLayout();
    }

    @Override
    public void handleDelVodProgramComment(int position) {
        // Uses the row position captured when the menu was opened.
        adapter.removeAt(position);
    }

    @Override
    public void handleVodProgramList(VodProgramListResult result) {

    }

    @Override
    public void handleVodProgramSnippetList(VodProgramListResult result) {

    }

    @Override
    public RecyclerView.ItemDecoration getDividerItemDecoration() {
        // A 0.5dp line in line_color between rows.
        return new DividerItemDecoration.Builder(context)
                .colorResId(R.color.line_color)
                .size((int) DeviceUtils.dp2px(context, 0.5f)).build();
    }

    @Override
    public BaseQuickAdapter getRecyclerAdapter() {
        return new RftCommentAdapter();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View v, int position) {
        if (v.getId() == R.id.iv_more) {
            RftProgramCommentBean bean = (RftProgramCommentBean) adapter.getItem(position);
            showCommentMenu(bean, position);
        }
    }

    public final void showCommentMenu(RftProgramCommentBean bean, int position) {
        String commentContent = bean.getTxt();
        // The dialog shows the comment text, and its callback opens the delete confirmation for
        // the same row.
        CommentInputDialog dialog = new CommentInputDialog(commentContent, () -> showDeleteConfirm(bean, position));
        dialog.show(getChildFragmentManager());
    }

    public final void showDeleteConfirm(RftProgramCommentBean bean, int position) {
        // Padding is 15dp at the sides and 25dp at the top and bottom; confirming is handled by
        // DeleteCommentListener.
        new AlertDialogBuilder.AlertDialogBuilderImpl(requireActivity())
                .setMessage(R.string.delete_comment_tips)
                .setMessageColor(R.color.black)
                .setMessagePadding(SizeUtils.dp2px(15.0F), SizeUtils.dp2px(25.0F), SizeUtils.dp2px(15.0F), SizeUtils.dp2px(25.0F))
                .setCancelColor(R.color.color_ios_blue)
                .setConfirmColor(R.color.color_ios_blue)
                .setCancelText(R.string.cancel_delete_comment)
                .setConfirmText(R.string.string_delete)
                .setOnDialogClickListener(new DeleteCommentListener(this, bean, position))
                .build().show();
    }

    private void loadCommentList() {
        if (presenter == null) {
            presenter = new RftProgramVodListPresenter(context, this);
        }
        BaseListParam param = new BaseListParam();
        // pageNum and pageSize come from the base class, whose onRefresh and onLoadMore run first
        // in the overrides below.
        param.setPageNum(pageNum);
        param.setPageSize(pageSize);
        param.getMap().put("vodId", vodId);
        presenter.requestVodProgramCommentList(param);
    }

    @Override
    public void onRefresh(RefreshLayout layout) {
        // super is called first so that the request uses the paging state set by the base class.
        super.onRefresh(layout);
        loadCommentList();
    }

    @Override
    public void onLoadMore(RefreshLayout layout) {
        super.onLoadMore(layout);
        loadCommentList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters this fragment from the event bus on destroy.
        EventBus.getDefault().unregister(this);
        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }
    }

    @Override
    public void setPresenter(RftProgramVodListWrapper.Presenter presenter) {
        this.presenter = presenter;
    }
}
