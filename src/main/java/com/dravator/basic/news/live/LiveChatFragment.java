/*
 * Shows a live stream's chat and comment list, filled in two ways. Paged history is requested
 * through the presenter, using either a JSON path or liveId-based parameters. Live messages arrive
 * over EventBus and are appended at the end. loadData starts loading once, reading the fragment
 * arguments; when the shield flag is 1 it shows an empty state instead of requesting.
 * Pull-to-refresh fetches further pages: onRefresh bumps pageIndex and requests nextJsonUrl, and
 * handleCommentList inserts those items at the front.
 */
package com.dravator.basic.news.live;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import com.alibaba.android.arouter.facade.annotation.Route;
import app.config.DateUtils2;
import app.news.adapter.BaseItemAdapter;
import app.news.adapter.LiveCommentAdapter;
import com.dravator.basic.core.base.BaseLRecyclerViewFragment;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.events.CommentSuccessEvent;
import com.dravator.basic.dao.model.events.LiveChatReceiveMsgEvent;
import com.dravator.basic.dao.model.events.LiveChatRefreshEvent;
import com.dravator.basic.dao.model.others.XYMsgBean;
import com.dravator.basic.dao.model.params.live.LiveCommentListParams;
import com.dravator.basic.dao.model.response.live.ActivityInfoBean;
import com.dravator.basic.dao.model.response.live.GiftRecordEntity;
import com.dravator.basic.dao.model.response.live.LiveCommentBean;
import com.dravator.basic.dao.model.response.live.LiveCommentListResult;
import com.dravator.basic.dao.presenter.news.LiveGetCommontPresenter;
import com.dravator.basic.dao.wrapper.news.LiveGetCommentWrapper;
import com.dravator.basic.news.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.dravator.basic.common.widget.EmptyLayout;

@Route(path = "/news/LiveChatFragment")
public class LiveChatFragment extends BaseLRecyclerViewFragment implements LiveGetCommentWrapper.View {

    /**
     * Created in loadData when setPresenter has not supplied one; onDestroy destroys it and sets
     * it back to null.
     */
    public LiveGetCommentWrapper.Presenter presenter;
    public String liveId;
    public LiveCommentListParams listParams;
    /**
     * Version of the last first-page result. handleCommentList compares it with the next first
     * page, and requestComments sends it in liveId mode.
     */
    public String version;
    /**
     * Read from the isShield argument; 1 skips the initial request and drops incoming chat
     * messages.
     */
    public int shieldFlag;
    public int pageType;
    public String jsonPath;
    /**
     * Next page path from the latest JSON result; onRefresh passes it to requestComments, which
     * falls back to liveId parameters when it is empty.
     */
    public String nextJsonUrl;
    public NestedScrollView emptyScrollView;
    /**
     * Set on the first loadData so that later calls return at once and arguments are read only
     * once.
     */
    public boolean loaded;


    @Override
    public int getContentView() {
        return R.layout.fragment_base_list_l;
    }


    private void bindScrollView( View rootView) {
        emptyScrollView = rootView.findViewById(R.id.nestedScrollView);
    }

    @Override
    public void loadData() {
        if(loaded){
            return;
        }
        // Must run before emptyScrollView is used a few lines below.
        bindScrollView(rootView);
        loaded = true;
        rootView.setBackgroundColor(ContextCompat.getColor(context, R.color.color_bg_f6_1d1d1e));
        emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        emptyScrollView.setVisibility(View.VISIBLE);
        /*隐藏分割线*/
        if (presenter == null) {
            presenter = new LiveGetCommontPresenter(context, this);
        }
        // Requires arguments to be set. Missing keys give null strings and 0 ints, so a missing
        // isShield counts as not shielded.
        liveId = getArguments().getString("liveId");
        jsonPath = getArguments().getString("jsonPath");
        shieldFlag = getArguments().getInt("isShield");
        pageType = getArguments().getInt("pageType");
        // Load-more is turned off, and loadMoreData does nothing; further pages come only through
        // pull-to-refresh in onRefresh.
        recyclerView.removeItemDecoration(dividerDecoration);
        recyclerView.setLoadMoreEnabled(false);
        // requestComments does nothing while listParams is null, so no request can start before
        // this point.
        listParams = new LiveCommentListParams();
        if (shieldFlag == 1) {
            emptyLayout.setErrorType(19);
            emptyScrollView.setVisibility(View.VISIBLE);
        } else {
            requestComments(jsonPath);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // requestComments reads pageSize2 for page size, and later pages compare their length
        // against it.
        pageSize2 = 20;
        // Loads here only when the view exists, the fragment is visible to the user and the
        // adapter has no rows.
        if (isViewCreated && getUserVisibleHint()) {
            if (adapter != null && adapter.getItemCount() <= 0) {
                loadData();
            }
        }
    }

    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    /**
     * With an empty path, the liveId, page size and stored version are sent and requestJson is
     * false; otherwise only the path is set and requestJson is true. handleCommentList reads
     * isRequestJson from this shared listParams, so the mode of the last request decides how its
     * result is parsed.
     */
    public final void requestComments(String jsonPath) {
        if (listParams != null && presenter != null) {
            if (TextUtils.isEmpty(jsonPath)) {
                listParams.setLiveId(liveId);
                listParams.setPageSize(pageSize2);
                listParams.setVersion(version);
                listParams.setRequestJson(false);
            } else {
                listParams.setRequestJson(true);
                listParams.setJsonPath(jsonPath);
            }
            listParams.setPageNum(pageIndex);
            listParams.setPageType(pageType);
            presenter.requestCommentList(listParams);
        }
    }

    @Override
    public BaseItemAdapter createAdapter() {
        return new LiveCommentAdapter(context);
    }

    @Override
    public void loadMoreData() {
    }

    @Override
    public void itemClick(int position, Object item, View view) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handlerComment(CommentSuccessEvent commentSuccessEvent) {
        // Requests again with the current pageIndex and the original jsonPath once a comment has
        // been posted.
        requestComments(jsonPath);
        //评论成功
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatReceiveMsgEvent(LiveChatReceiveMsgEvent msgEvent) {
        // 聊天框插入事件与数据
        if (shieldFlag == 1 || msgEvent.getMsgBean() == null) {
            return;
        }
        // Type 100 adds a gift row, 0 a chat row and 101 an activity row; any other type is
        // ignored.
        int msgType = msgEvent.getMsgBean().getMsgType();

        if (msgType == 100) {
            appendGiftMessage(msgEvent.getMsgBean());
        }

        if (msgType == 0) {
            appendChatMessage(msgEvent.getMsgBean());
        }

        if (msgType == 101) {
            appendActivityMessage(msgEvent.getMsgBean());
        }
    }

    public final void appendActivityMessage(XYMsgBean bean) {
        // Copies the message's extend fields into an activity record and wraps it in a type 4 row.
        XYMsgBean.DetailBean.ExtendBean extend = bean.getDetail().getExtend();
        ActivityInfoBean activeInfoBean = new ActivityInfoBean();
        activeInfoBean.setActName(extend.getActName());
        activeInfoBean.setActText(extend.getActText());
        activeInfoBean.setActivityType(String.valueOf(extend.getActivityType()));
        activeInfoBean.setContentType(String.valueOf(extend.getContentType()));
        activeInfoBean.setSource(extend.getSource());
        activeInfoBean.setCreatetime(extend.getCreatetime());
        activeInfoBean.setCoverImg(extend.getCoverImg());
        activeInfoBean.setId(extend.getId());
        activeInfoBean.setTitle(extend.getTitle());
        activeInfoBean.setUrl(extend.getUrl());
        activeInfoBean.setHeadImg(extend.getUserhead());
        activeInfoBean.setApplication(extend.getApplication());
        LiveCommentBean liveCommentBean = new LiveCommentBean();
        liveCommentBean.setSiteId(AppThemeInstance.getInstance().getAppTheme().getSiteId());
        liveCommentBean.setUserId(extend.getUserId());
        liveCommentBean.setActivityInfo(activeInfoBean);

        // The row is stamped with the local time of arrival, not a time carried by the message.
        liveCommentBean.setCreatetime(DateUtils2.format(System.currentTimeMillis(), null));
        liveCommentBean.setGiftRecordId(extend.getPresentId());
        liveCommentBean.setUserHead(extend.getHeadImg());
        liveCommentBean.setUserName(extend.getUserName());
        liveCommentBean.setType(4);
        // Added after the last row; the empty view is hidden once the list has rows, and the list
        // scrolls to position getItemCount() to show the end.
        adapter.addItem(adapter.getItemCount(), liveCommentBean);
        if (adapter.getItemCount() > 0) {
            emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            emptyScrollView.setVisibility(View.GONE);
        }
        recyclerView.scrollToPosition(adapter.getItemCount());
    }

    public final void appendGiftMessage(XYMsgBean msgBean) {
        XYMsgBean.DetailBean.ExtendBean extend = msgBean.getDetail().getExtend();
        GiftRecordEntity giftRecordEntity = new GiftRecordEntity();
        // A present count of 0 or less is shown as 1.
        giftRecordEntity.setGiftCount(extend.getPresentNum() > 0 ? extend.getPresentNum() : 1);
        giftRecordEntity.setGiftName(extend.getPresentName());
        giftRecordEntity.setPresentIcon(extend.getIconUrl());
        giftRecordEntity.setUsername(extend.getUserName());
        LiveCommentBean liveCommentBean = new LiveCommentBean();
        liveCommentBean.setSiteId(AppThemeInstance.getInstance().getAppTheme().getSiteId());
        liveCommentBean.setUserId(extend.getUserId());
        liveCommentBean.setGiftRecord(giftRecordEntity);
        liveCommentBean.setCreatetime(DateUtils2.format(System.currentTimeMillis(), null));
        liveCommentBean.setGiftRecordId(extend.getPresentId());
        // Gift rows are type 3; like the other append methods, this one adds at the end and hides
        // the empty view.
        liveCommentBean.setType(3);
        adapter.addItem(adapter.getItemCount(), liveCommentBean);
        if (adapter.getItemCount() > 0) {
            emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            emptyScrollView.setVisibility(View.GONE);
        }
        recyclerView.scrollToPosition(adapter.getItemCount());
    }

    public final void appendChatMessage(XYMsgBean msgBean) {
        XYMsgBean.DetailBean.ExtendBean extend = msgBean.getDetail().getExtend();
        LiveCommentBean liveCommentBean = new LiveCommentBean();
        // The chat text comes from the message itself, and the sender details come from its extend
        // block.
        liveCommentBean.setContent(msgBean.getMsg());
        liveCommentBean.setId(extend.getUserId());
        liveCommentBean.setLiveId(liveId);
        liveCommentBean.setCreatetime(DateUtils2.format(System.currentTimeMillis(), null));
        liveCommentBean.setUserName(extend.getUserName());
        liveCommentBean.setUserHead(extend.getHeadImg());
        liveCommentBean.setUserId(extend.getUserId());
        liveCommentBean.setSiteId(AppThemeInstance.getInstance().getAppTheme().getSiteId());
        // Chat rows are type 2.
        liveCommentBean.setType(2);
        adapter.addItem(adapter.getItemCount(), liveCommentBean);
        if (adapter.getItemCount() > 0) {
            emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            emptyScrollView.setVisibility(View.GONE);
        }
        recyclerView.scrollToPosition(adapter.getItemCount());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatRefreshEvent(LiveChatRefreshEvent refreshEvent) {
        // Restarts from page 1 with the original jsonPath, discarding the page reached by
        // pull-to-refresh.
        pageIndex = 1;
        requestComments(jsonPath);
    }


    @Override
    public void setPresenter(LiveGetCommentWrapper.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void handleCommentList(LiveCommentListResult listResult) {
        // The empty state is hidden up front and shown again at the end if the adapter is still
        // empty.
        emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        emptyScrollView.setVisibility(View.GONE);
        recyclerView.refreshComplete(pageSize2);
        // The server's page number replaces the local one and onRefresh increments it, so the
        // next pull asks for the page after the one returned.
        pageIndex = listResult.getPageNum();
        // In JSON mode the items arrive in getData and are copied into list, so the code below
        // reads one field; nextJsonUrl is kept for the next onRefresh.
        if (listParams.isRequestJson()) {
            listResult.setList(listResult.getData());
            nextJsonUrl = listResult.getNextJsonUrl();
            // An empty JSON page with rows already shown only ends the refresh; with no rows, the
            // no-comment message is shown.
            if (listResult.getList() == null || listResult.getList().size() <= 0) {
                if (adapter.getItemCount() > 0) {
                    recyclerView.refreshComplete(0);
                } else {
                    emptyLayout.setErrorMessage(10, getString(R.string.string_no_comment));
                    emptyScrollView.setVisibility(View.VISIBLE);
                }
            } else {
                // On a first page both branches clear and rebuild the adapter. When the stored
                // version matches, items go in at index 0 and the scroll target is the returned
                // list size; otherwise they go through addFirstItem and the target is the adapter
                // count. getHasNext decides pull-to-refresh either way.
                if (pageIndex == 1) {
                    if (!TextUtils.isEmpty(version) && version.equals(listResult.getVersion())) {
                        adapter.clear();
                        for (LiveCommentBean item : listResult.getList()) {
                            adapter.addItem(0, item);
                        }
                        recyclerView.scrollToPosition(listResult.getList().size());
                        recyclerView.setPullRefreshEnabled(listResult.getHasNext());
                    } else {
                        adapter.clear();
                        for (LiveCommentBean item : listResult.getList()) {
                            adapter.addFirstItem(item);
                        }
                        recyclerView.scrollToPosition(adapter.getItemCount());
                        recyclerView.setPullRefreshEnabled(listResult.getHasNext());
                    }
                    // Updated only on first pages, so later pages never change the stored version.
                    version = listResult.getVersion();
                } else {
                    // count is taken before inserting, and items the adapter already contains (by
                    // equals) are skipped. With 20 rows and 5 new ones, the scroll goes to 25 - 20
                    // + 1 = 6; the check skips scrolling whenever count is 0 or 1.
                    int count = adapter.getItemCount();
                    for (LiveCommentBean item : listResult.getList()) {
                        if (!adapter.getItems().contains(item)) {
                            adapter.addFirstItem(item);
                        }
                    }
                    recyclerView.setPullRefreshEnabled(listResult.getHasNext());
                    if (adapter.getItemCount() - count + 1 < adapter.getItemCount()) {
                        recyclerView.scrollToPosition(adapter.getItemCount() - count + 1);
                    }
                }
            }
        } else {
            if (pageIndex == 1) {
                adapter.clear();
                // In liveId mode a first page is iterated directly, with no empty check before the
                // loop.
                for (LiveCommentBean item : listResult.getList()) {
                    adapter.addFirstItem(item);
                }
                recyclerView.scrollToPosition(adapter.getItemCount());
                // Pull-to-refresh stays enabled only while the adapter holds fewer than the reported
                // total.
                recyclerView.setPullRefreshEnabled(adapter.getItemCount() < listResult.getTotal());
            } else {
                // An empty later page changes nothing here, not even the pull-to-refresh flag.
                if (listResult.getList() != null && listResult.getList().size() > 0) {
                    int count = adapter.getItemCount();
                    for (LiveCommentBean item : listResult.getList()) {
                        if (!adapter.getItems().contains(item)) {
                            adapter.addFirstItem(item);
                        }
                    }
                    // A full page, for example 20 items when pageSize2 is 20, keeps
                    // pull-to-refresh on; a shorter page turns it off.
                    recyclerView.setPullRefreshEnabled(listResult.getList().size() == pageSize2);
                    if (adapter.getItemCount() - count + 1 < adapter.getItemCount()) {
                        recyclerView.scrollToPosition(adapter.getItemCount() - count + 1);
                    }
                }
            }
        }
        // With rows present, the refresh indicator is completed with 0; otherwise the no-comment
        // message is shown.
        if (adapter.getItemCount() > 0) {
            recyclerView.refreshComplete(0);
        } else {
            emptyLayout.setErrorMessage(10, getString(R.string.string_no_comment));
            emptyScrollView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void handleError(boolean isRefresh, String msg, int code, String requestId) {
        // The error details are not used: existing rows are kept and the refresh is ended; with no
        // rows, error type 9 is shown.
        if (adapter.getItemCount() > 0) {
            emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            emptyScrollView.setVisibility(View.GONE);
            recyclerView.refreshComplete(0);
        } else {
            emptyLayout.setErrorType(9);
            emptyScrollView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The isRegistered check avoids a second registration when onStart runs again;
        // unregistering happens in onDestroyView.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The background and the divider removal are reapplied on every resume, because loadData
        // applies them only once.
        rootView.setBackgroundColor(ContextCompat.getColor(context, R.color.color_bg_f6_1d1d1e));
        recyclerView.removeItemDecoration(dividerDecoration);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // requestComments checks for a null presenter, so events that arrive after this request
        // nothing.
        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    public void refreshComment() {
        // Reloads from page 1 with the original jsonPath, the same as onChatRefreshEvent.
        pageIndex = 1;
        requestComments(jsonPath);
    }

    @Override
    public void onRefresh() {
        // With an empty adapter pageIndex drops to 0, so the increment asks for page 1. Otherwise
        // it asks for one past the page the server last returned; for example, after page 3 it
        // asks for page 4.
        if (adapter.getItemCount() == 0) {
            pageIndex = 0;
        }
        pageIndex++;
        requestComments(nextJsonUrl);
    }
}
