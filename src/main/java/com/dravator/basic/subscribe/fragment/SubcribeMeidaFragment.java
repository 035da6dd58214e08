/*
 * Searches media accounts by the "searchKey" argument and lists them with a follow button on each
 * row. onCreateView binds the views, registers on EventBus, reads the keyword and creates the
 * presenter; loadData then sends the search and builds the adapter. The presenter reports back
 * through the Wrapper.View callbacks. The list arrives in handleMediaList, and follow changes
 * arrive in handleAddSubscribe or handleDelSubscribe, which update the matching rows. Follow
 * requests start either from a row's follow button or from a SubscribeEvent whose target is 2.
 * onDestroy unregisters from EventBus and destroys the presenter.
 */
package com.dravator.basic.subscribe.fragment;

import app.util.ToastUtils2;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.common.widget.EmptyLayout;
import com.dravator.basic.core.base.BaseFragment2;
import com.dravator.basic.dao.logic.subscribe.SearchMediaItemLogic;
import com.dravator.basic.dao.model.events.SubscribeEvent;
import com.dravator.basic.dao.model.params.subscribe.FollowMediaParams;
import com.dravator.basic.dao.model.params.subscribe.SearchMediaItemParams;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.subscribe.SubscribeBean;
import com.dravator.basic.dao.model.response.subscribe.SubscribeRecommendListResult;
import com.dravator.basic.dao.presenter.subscribe.SubscribeSearchKeywordPresenter;
import com.dravator.basic.dao.wrapper.subscribe.SubscribeSearchKeywordWrapper;
import com.dravator.basic.subscribe.R;

import subscribe.adapter.FollowMoreAdapter;

import app.news.adapter.BaseItemAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.login.UserManager;

import java.util.List;

import app.video.VideoPlayerManager;

import org.greenrobot.eventbus.ThreadMode;

import app.util2.RouteNavigator;
import app.util2.PageStatsHelper;

import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

@Route(path = "/subscribe/fragment/SubcribeMeidaFragment")
public class SubcribeMeidaFragment extends BaseFragment2 implements SubscribeSearchKeywordWrapper.View, BaseItemAdapter.OnItemClickListener2 {

    public LRecyclerView recyclerView;
    public EmptyLayout emptyLayout;
    public SubscribeSearchKeywordPresenter searchPresenter;
    /**
     * Holds the last list returned by handleMediaList; it may be null when the response had no
     * list.
     */
    public List<SubscribeBean> subscribeList;
    public FollowMoreAdapter subscribeAdapter;
    public LRecyclerViewAdapter wrapperAdapter;
    /**
     * Stays null when the fragment was created without arguments, and is sent as-is in every
     * search.
     */
    public String searchKeyword;
    /**
     * Stores the position from the last SubscribeEvent whose target is 2.
     */
    public int targetPosition;

    private void initViews(View convertView) {
        recyclerView = convertView.findViewById(R.id.news_recyclerView);
        emptyLayout = convertView.findViewById(R.id.empty_view);
    }

    /**
     * Shows a toast, then sets isSubscribe to 1 or 0 on every row whose id equals the given id and
     * redraws that row, so duplicate ids are all updated. The id must not be null, since equals is
     * called on it.
     */
    private void updateSubscribeState(String id, boolean followed) {
        ToastUtils2.show(getString(followed ? R.string.string_focus : R.string.cancle_focus));
        if (subscribeAdapter.getItems() != null && !subscribeAdapter.getItems().isEmpty()) {
            for (int i = 0; i < subscribeAdapter.getItems().size(); i++) {
                SubscribeBean subScribeBean = subscribeAdapter.getItems().get(i);
                if (id.equals(subScribeBean.getId())) {
                    subScribeBean.setIsSubscribe(followed ? 1 : 0);
                    subscribeAdapter.notifyItemChanged(i);
                }
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void setPresenter(SubscribeSearchKeywordWrapper.Presenter presenter) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View convertView = inflater.inflate(R.layout.fragment_news_list, container, false);
        initViews(convertView);
        // EventBus throws if a subscriber registers twice, and onCreateView can run again when the
        // view is rebuilt.
        if (!EventBus.getDefault().isRegistered(this)) {//加上判断
            EventBus.getDefault().register(this);
        }
        Bundle bundle = getArguments();
        if (bundle != null) {
            searchKeyword = bundle.getString("searchKey");
        }
        // The presenter outlives view recreation and is cleared only in onDestroy.
        if (searchPresenter == null) {
            searchPresenter = new SubscribeSearchKeywordPresenter(getContext(), this);
        }
        loadData();
        return convertView;
    }

    /**
     * Sends the keyword search, makes the empty view retry the search on tap, and attaches the
     * adapter to the list through an LRecyclerViewAdapter wrapper.
     */
    private void loadData() {
        requestMediaList();
        emptyLayout.setOnClickListener(v -> onEmptyClick(v));

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        subscribeAdapter = new FollowMoreAdapter(getContext(), 2);
        wrapperAdapter = new LRecyclerViewAdapter(subscribeAdapter);
        subscribeAdapter.setItemClickListener(this);
        recyclerView.setAdapter(wrapperAdapter);
        // With pull-to-refresh off, the only way to reload is tapping the empty view.
        recyclerView.setPullRefreshEnabled(false);
        subscribeAdapter.setItemViewClickListener((itemAdapter, itemView, position) -> onItemViewClick(itemAdapter, itemView, position));
    }

    /**
     * Repeats the search with the same keyword.
     */
    private void onEmptyClick(View v) {
        requestMediaList();
    }

    /**
     * Reacts only to the follow button. Logged-out users are sent to login and no request goes
     * out.
     */
    private void onItemViewClick(BaseItemAdapter itemAdapter, View view, int position) {
        SubscribeBean subscribeBean = subscribeAdapter.getItemOrNull(position);
        if (view.getId() == R.id.btn_subs) {
            if (UserManager.getInstance().isLoggedIn()) {
                // isSubscribe of 1 means the account is already followed, so followSubscribe gets
                // true and sends a delete; the tracking call then receives false. For example,
                // isSubscribe 0 leads to an add request and tracking receives true.
                followSubscribe(subscribeBean.getId(), subscribeBean.getIsSubscribe() == 1);
                PageStatsHelper.trackEvent(subscribeBean.getIsSubscribe() != 1, 1, subscribeBean.getId());
            } else {
                RouteNavigator.openLogin(hostActivity);
            }
        }
    }

    /**
     * followed describes the current state: true sends a delete and false sends an add. Both carry
     * the media id and the logged-in user's id.
     */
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView; the presenter is destroyed and nulled only
        // after this.
        EventBus.getDefault().unregister(this);
        if (searchPresenter != null) {
            searchPresenter.destroy();
            searchPresenter = null;
        }
    }

    public static SubcribeMeidaFragment getNewInstance(String searchKey) {
        return (SubcribeMeidaFragment) ARouter.getInstance().build("/subscribe/fragment/SubcribeMeidaFragment")
                .withString("searchKey", searchKey)
                .navigation();
    }

    /**
     * Sends a search by keyword only, without paging fields, so the result arrives as a single
     * list in handleMediaList.
     */
    public final void requestMediaList() {
        SearchMediaItemParams params = new SearchMediaItemParams();
        params.setKeyword(searchKeyword);
        searchPresenter.requestMediaList(params);
    }

    /**
     * Pauses any playing video when the fragment becomes hidden, for example when the user swipes
     * to another tab.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            VideoPlayerManager.pauseVideo();
        }
    }

    /**
     * Only events whose target is 2 are handled here. The item id is converted to a String for the
     * media id, and no user id is set on these params. isSubs true sends an add, and false sends a
     * delete.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void SubscribeHandle(SubscribeEvent subscribeEvent) {
        if (subscribeEvent.getTarget() == 2) {
            targetPosition = subscribeEvent.getPosition();
            FollowMediaParams params = new FollowMediaParams();
            params.setMediaId(String.valueOf(subscribeEvent.getItemId()));
            if (subscribeEvent.isSubs()) {
                searchPresenter.requestAddSubscribe(params);
            } else {
                searchPresenter.requestDelSubscribe(params);
            }
        }
    }

    @Override
    public void handleAddSubscribe(CommonResponse response, FollowMediaParams followMediaParams) {
        // Runs after a successful add and marks every row with that media id as followed.
        updateSubscribeState(followMediaParams.getMediaId(), true);
    }

    @Override
    public void handleDelSubscribe(CommonResponse response, FollowMediaParams followMediaParams) {
        updateSubscribeState(followMediaParams.getMediaId(), false);
    }

    @Override
    public void handleError(boolean isEmpty, String tag, int code, String msg) {
        // Only search failures, tagged with the SearchMediaItemLogic class name, show error type
        // 9; follow failures are ignored in this fragment.
        if (TextUtils.equals(tag, SearchMediaItemLogic.class.getName())) {
            emptyLayout.setErrorType(9);
        }
    }

    @Override
    public void handleMediaList(SubscribeRecommendListResult subscribeListResult) {
        // The empty view is hidden first, then set to type 7 if the adapter is still empty. A null
        // list leaves the earlier items in place.
        emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        subscribeList = subscribeListResult.getList();
        if (subscribeList != null) {
            subscribeAdapter.setItems(true, subscribeListResult.getList());
        }
        if (subscribeAdapter.getItems().isEmpty()) {
            emptyLayout.setErrorType(7);
        }
    }

    @Override
    public void handleStyleCardMediaResult(NewsContentResult newsContentResult) {

    }

    @Override
    public void itemClick(int position, Object object, View tag) {
        // The position indexes the adapter's item list directly, and that row's SubscribeBean is
        // opened.
        RouteNavigator.openSubscribeDetail(subscribeAdapter.getItems().get(position));
    }
}
