/*
 * Pages media results for a style card, optionally filtered by a keyword, in a
 * BaseLRecyclerViewFragment list with a follow button on each row. initRecyclerView replaces the
 * divider and reads the "keyword", "type" and "styleCardId" arguments. loadData and onRefresh
 * request page 1, loadMoreData requests the next page, and search() switches the keyword and the
 * type before reloading. Results arrive in handleStyleCardMediaResult, which takes pageIndex from
 * the response, fills the adapter and sets the no-more and empty states. Follow requests go
 * through the presenter and come back through updateSubscribeState.
 */
package com.dravator.basic.subscribe.fragment;

import app.login.UserManager;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.core.base.BaseLRecyclerViewFragment;
import com.dravator.basic.dao.logic.subscribe.DelFollowMediaLogic;
import com.dravator.basic.dao.logic.subscribe.FollowMediaLogic;
import com.dravator.basic.dao.logic.subscribe.SearchMediaItemLogic;
import com.dravator.basic.dao.model.params.subscribe.FollowMediaParams;
import com.dravator.basic.dao.model.params.subscribe.SearchMediaItemParams;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.subscribe.SubscribeBean;
import com.dravator.basic.dao.model.response.subscribe.SubscribeRecommendListResult;
import com.dravator.basic.dao.presenter.subscribe.SubscribeSearchKeywordPresenter;
import com.dravator.basic.dao.wrapper.subscribe.SubscribeSearchKeywordWrapper;
import com.dravator.basic.subscribe.R;

import subscription.SubscribeListAdapter;

import app.news.adapter.BaseItemAdapter;

import app.util.DisplayUtils;
import app.util.ToastUtils2;

import app.util2.RouteNavigator;

import com.dravator.xinhuasdk.smartrefresh.itemdivider.DividerDecoration;
import com.dravator.basic.common.widget.EmptyLayout;

@Route(path = "/subscribe/fragment/SubscribeListFragment")
public class SubscribeListFragment extends BaseLRecyclerViewFragment implements SubscribeSearchKeywordWrapper.View, BaseItemAdapter.OnItemViewClickListener {
    /**
     * type picks the empty-state error in updateEmptyState: TYPE_SEARCH gives 7, and any other
     * value, including TYPE_NORMAL, gives 9.
     */
    public static final int TYPE_SEARCH = 1;
    public static final int TYPE_NORMAL = 2;

    /**
     * Created lazily by requestMediaPage or assigned through setPresenter, so followSubscribe
     * needs one of these to have run first.
     */
    public SubscribeSearchKeywordPresenter searchPresenter;
    public String keyword;
    public String styleCardId;
    public int type;

    /**
     * Every page request carries the current keyword, the style card id and a fixed page size of
     * 15. It uses requestStyleCardMedia, so results come back in handleStyleCardMediaResult, not
     * in handleMediaList.
     */
    private void requestMediaPage(int pageIndex) {
        if (searchPresenter == null) {
            searchPresenter = new SubscribeSearchKeywordPresenter(context, this);
        }
        SearchMediaItemParams searchParams = new SearchMediaItemParams();
        searchParams.setKeyword(keyword);
        searchParams.setPageNum(pageIndex);
        searchParams.setPageSize(15);
        searchParams.setStyleCardId(styleCardId);
        searchPresenter.requestStyleCardMedia(searchParams);
    }

    @Override
    public BaseItemAdapter createAdapter() {
        // Returns the same adapter on repeated calls instead of building a new one.
        if (adapter == null) {
            adapter = new SubscribeListAdapter(context, 0);
        }
        return adapter;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void initRecyclerView() {
        super.initRecyclerView();
        // replace the divider set up by the base class
        recyclerView.removeItemDecoration(dividerDecoration);
        // Builds a divider 0.5 dimension unit high with 12-unit padding, in the theme's small
        // background colour.
        dividerDecoration = new DividerDecoration.Builder(hostActivity)
                .setHeight(R.dimen.dimen0_5)
                .setColor(ContextCompat.getColor(hostActivity, R.color.theme_small_bg_color))
                .setPaddingRes(R.dimen.dimen12)
                .build();
        recyclerView.addItemDecoration(dividerDecoration);
        // Arguments are read after the base setup. A missing "type" reads as 0, which
        // updateEmptyState treats as a non-search type.
        if (getArguments() != null) {
            keyword = getArguments().getString("keyword");
            type = getArguments().getInt("type");
            styleCardId = getArguments().getString("styleCardId");
            if (adapter != null) {
                ((SubscribeListAdapter) adapter).setKeyword(keyword);
                adapter.setItemViewClickListener(this);
            }
        }
    }

    @Override
    public void loadMoreData() {
        // pageIndex holds the last page number the server returned. For example, after page 2
        // arrives, this requests page 3.
        requestMediaPage(pageIndex + 1);
    }

    private void followSubscribe(String id, boolean followed) {
        FollowMediaParams params = new FollowMediaParams();
        params.setMediaId(id);
        params.setUserId(UserManager.getInstance().getUserId());
        if (followed) {
            searchPresenter.requestDelSubscribe(params);
        } else {
            searchPresenter.requestAddSubscribe(params);
        }
    }

    /**
     * Matches on the NewsItemBean id, the same id followSubscribe sends, and updates that item's
     * nested SubscribeBean. Null rows are skipped.
     */
    public final void updateSubscribeState(String id, boolean followed) {
        ToastUtils2.show(getString(followed ? R.string.string_focus : R.string.cancle_focus));
        if (adapter.getItems() != null && !adapter.getItems().isEmpty()) {
            for (int i = 0; i < adapter.getItems().size(); i++) {
                NewsItemBean itemBean = (NewsItemBean) adapter.getItems().get(i);
                if (itemBean == null) {
                    continue;
                }
                SubscribeBean subScribeBean = itemBean.getSubscribeBean();
                if (id.equals(itemBean.getId())) {
                    subScribeBean.setIsSubscribe(followed ? 1 : 0);
                    adapter.notifyItemChanged(i);
                }
            }
        }
    }

    @Override
    public void setPresenter(SubscribeSearchKeywordWrapper.Presenter presenter) {
        // Casts to the concrete presenter, so only a SubscribeSearchKeywordPresenter can be passed
        // in.
        searchPresenter = (SubscribeSearchKeywordPresenter) presenter;
    }

    @Override
    public void handleAddSubscribe(CommonResponse response, FollowMediaParams followMediaParams) {
        updateSubscribeState(followMediaParams.getMediaId(), true);
    }

    @Override
    public void handleDelSubscribe(CommonResponse response, FollowMediaParams followMediaParams) {
        updateSubscribeState(followMediaParams.getMediaId(), false);
    }

    /**
     * Shows the type-dependent error when the adapter has no items, and hides the empty view
     * otherwise.
     */
    public final void updateEmptyState() {
        if (adapter.getItemCount() <= 0) {
            emptyLayout.setErrorType(type == TYPE_SEARCH ? 7 : 9);
        } else {
            emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        }
    }

    @Override
    public void handleError(boolean isEmpty, String tag, int code, String msg) {
        // The empty view is hidden for every error. Search failures then go to the base class's
        // handleError, and follow failures show a toast.
        emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        if (SearchMediaItemLogic.class.getName().equals(tag)) {
            super.handleError(code, msg);
        } else if (FollowMediaLogic.class.getName().equals(tag)) {
            // The toast text is the message directly followed by the code, so "failed" with code
            // 500 reads "failed500".
            ToastUtils2.show(msg + code);
        } else if (DelFollowMediaLogic.class.getName().equals(tag)) {
            ToastUtils2.show(msg + code);
        }
    }

    @Override
    public void handleMediaList(SubscribeRecommendListResult subscribeListResult) {

    }

    @Override
    public void handleStyleCardMediaResult(NewsContentResult newsContentResult) {
        emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        // pageIndex is taken from the response rather than the request, so loadMoreData counts on
        // from what the server returned.
        pageIndex = newsContentResult.getPageNum();
        recyclerView.refreshComplete(newsContentResult.getPageSize());
        // Load-more stops once the current page reaches the total page count; for example, pageNum
        // 3 with pages 3 sets no-more.
        recyclerView.setNoMore(newsContentResult.getPageNum() >= newsContentResult.getPages());
        if (newsContentResult.getList() != null) {
            // The first argument is true only for page 1, the case loadData, onRefresh and search
            // produce.
            adapter.setItems(newsContentResult.getPageNum() == 1, newsContentResult.getList());
            updateEmptyState();
        } else {
            updateEmptyState();
        }
    }

    @Override
    public void itemClick(int position, Object object, View tag) {
        // Opens the detail only for NewsItemBean rows that carry a SubscribeBean; any other row
        // does nothing.
        if (object instanceof NewsItemBean) {
            SubscribeBean subscribeBean = ((NewsItemBean) object).getSubscribeBean();
            if (subscribeBean != null) {
                RouteNavigator.openSubscribeDetail(subscribeBean);
            }
        }
    }

    @Override
    public void itemViewClick(BaseItemAdapter itemAdapter, View itemView, int position) {
        // Reacts only to the follow button on a row that has a SubscribeBean; logged-out users are
        // sent to login instead.
        NewsItemBean itemBean = (NewsItemBean) itemAdapter.getItems().get(position);
        if (itemBean != null) {
            SubscribeBean subscribeBean = itemBean.getSubscribeBean();
            if (subscribeBean != null && itemView.getId() == R.id.btn_subs) {
                if (UserManager.getInstance().isLoggedIn()) {
                    // isSubscribe of 1 means the row is already followed, so a delete is sent; any
                    // other value sends an add.
                    followSubscribe(itemBean.getId(), subscribeBean.getIsSubscribe() == 1);
                } else {
                    RouteNavigator.openLogin(hostActivity);
                }
            }
        }
    }

    @Override
    public void loadData() {
        // Starts again from page 1, so the next result is passed to setItems with a first argument
        // of true.
        pageIndex = 1;
        requestMediaPage(pageIndex);
    }

    public static SubscribeListFragment newInstance(int type, String keyword, String styleCardId) {
        return (SubscribeListFragment) ARouter.getInstance().build("/subscribe/fragment/SubscribeListFragment")
                .withString("keyword", keyword)
                .withInt("type", type)
                .withString("styleCardId", styleCardId)
                .navigation();
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        requestMediaPage(pageIndex);
    }

    /**
     * Updates the keyword on both the fragment and the adapter and switches to TYPE_SEARCH, so an
     * empty result shows error type 7. It then shows the loading state and requests page 1.
     */
    public void search(String keyword) {
        this.keyword = keyword;
        ((SubscribeListAdapter) adapter).setKeyword(keyword);
        this.type = TYPE_SEARCH;
        pageIndex = 1;

        emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        requestMediaPage(pageIndex);
    }
}
