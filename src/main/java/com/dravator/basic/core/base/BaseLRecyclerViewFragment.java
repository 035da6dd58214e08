/*
 * List fragment built on LRecyclerView with pull-to-refresh and load-more. The subclass adapter is
 * wrapped in an LRecyclerViewAdapter, and an EmptyLayout shows the loading, error and empty
 * states. onCreateView inflates the view and sets up the list once, guarded by isAdapterReady;
 * later calls return the cached rootView. Data loads lazily: loadData runs from onActivityCreated
 * or setUserVisibleHint only when the view exists, the page is marked visible and the adapter is
 * empty. A NetInfoModule follows network changes, is paused and resumed with lifecycle and
 * visibility, and passes the new network type to the holder of the playing video.
 */
package com.dravator.basic.core.base;

import app.util.ToastUtils2;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.news.adapter.BaseItemAdapter;
import app.news.adapter.NewsListAdapter;
import listutil.ItemChangedHelper;
import app.util2.ListDividers;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.view.CustomRefreshHeader;
import com.shuyu.gsyvideoplayer.utils.NetInfoModule;
import com.dravator.basic.common.widget.EmptyLayout;
import com.dravator.basic.core.R;
import com.dravator.basic.core.holder.NewsVideoHolder;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.core.widget.media.XYVideoPlayer;
import com.dravator.basic.dao.model.events.NotifyItemChangedEvent;
import com.dravator.basic.dao.model.events.RefreshEvent;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

import com.dravator.xinhuasdk.smartrefresh.itemdivider.DividerDecoration;

import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import app.video.VideoPlayerManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 只适用于listview的fragment(需要下拉刷新和加载更多)
 * 
 */

@Deprecated
public abstract class BaseLRecyclerViewFragment<T, K extends XYBaseViewHolder> extends BaseFragment2 implements
        BaseItemAdapter.OnItemClickListener2<T>, View.OnClickListener {
    public String tag = getClass().getSimpleName();


    public BaseItemAdapter<T, K> adapter;
    public LRecyclerView recyclerView;


    public EmptyLayout emptyLayout;




    /**
     * 第几页
     */
    public int pageIndex = 1;

    /**
     * Passed to refreshComplete in handleError.
     */
    public int pageSize2 = 10;

    public NetInfoModule netInfoModule;

    /**
     * Set in onViewCreated; until then visibility callbacks never trigger loadData.
     */
    public boolean isViewCreated = false;
    /**
     * Set at the end of initRecyclerView, so a later onCreateView that reuses rootView skips
     * rebuilding the list and its listeners.
     */
    public boolean isAdapterReady = false;
    /**
     * True only while the synchronous onRefresh call in onClick runs, so an onRefresh override can
     * tell a retry from the error screen apart from a pull-to-refresh.
     */
    public boolean isRefreshingOnError = false;

    public Context context;
    public LRecyclerViewAdapter wrapperAdapter;
    public View rootView;
    public CustomRefreshHeader refreshHeader;


    /**
     * Starts the LRecyclerView refresh; the refresh listener set in initRecyclerView points to
     * onRefresh.
     */
    public final void refreshList() {
        recyclerView.refresh();
    }

    public void onUserVisible() {

    }

    /**
     * Creates the monitor once, and the null check keeps repeat calls from adding a second
     * listener. It needs an attached activity for getActivity.
     */
    public final void initNetMonitor() {
        if (netInfoModule == null) {
            netInfoModule = new NetInfoModule(getActivity().getApplicationContext(), new NetInfoModule.NetChangeListener() {
                @Override
                public void changed(String newNetType) {
                    // Acts only while a video plays and the adapter is a NewsListAdapter. For
                    // "WIFI" or "MOBILE" it finds each item whose id equals the player's play tag
                    // and hands that id and network type to its cached NewsVideoHolder. Other
                    // network strings are ignored. Items are cast to NewsItemBean, so the adapter
                    // must hold those.
                    if (VideoPlayerManager.getInstance().isPlaying()) {
                        if (adapter != null && adapter instanceof NewsListAdapter) {
                            if (TextUtils.equals(newNetType, "WIFI")) {
                                for (int i = 0; i < adapter.getItems().size(); i++) {
                                    NewsItemBean newsItemBean = (NewsItemBean) adapter.getItems().get(i);
                                    if (TextUtils.equals(VideoPlayerManager.getInstance().getPlayTag(), newsItemBean.getId())) {
                                        ((NewsVideoHolder) ((NewsListAdapter) adapter).findCachedHolder(103, newsItemBean.getId()))
                                                .setVideoNetStatus(newsItemBean.getId(), newNetType);
                                    }
                                }
                            } else if (TextUtils.equals(newNetType, "MOBILE")) {
                                for (int i = 0; i < adapter.getItems().size(); i++) {
                                    NewsItemBean newsItemBean = (NewsItemBean) adapter.getItems().get(i);
                                    if (TextUtils.equals(VideoPlayerManager.getInstance().getPlayTag(), newsItemBean.getId())) {
                                        ((NewsVideoHolder) ((NewsListAdapter) adapter).findCachedHolder(103, newsItemBean.getId()))
                                                .setVideoNetStatus(newsItemBean.getId(), newNetType);
                                    }

                                }
                            }

                        }
                    }
                }
            });
            // Starts monitoring right away rather than waiting for the next onResume or visibility
            // change.
            netInfoModule.onHostResume();
        }

    }


    /**
     * Installed as the footer's network-error action in handleError when the list already has
     * items, so a retry requests the next page instead of reloading the first.
     */
    private void retryLoad() {
        loadMoreData();
    }

    /**
     * Creates an adapter through createAdapter only when none is set, but makes a new
     * LRecyclerViewAdapter wrapper on every call. Needs recyclerView, emptyLayout and context
     * already assigned, as onCreateView and onCreate do.
     */
    public void initRecyclerView() {
        if (adapter == null) {
            adapter = createAdapter();
            adapter.setItemClickListener(this);
        }
        wrapperAdapter = new LRecyclerViewAdapter(adapter);
        recyclerView.setAdapter(wrapperAdapter);
        dividerDecoration = ListDividers.createSplitDivider(context);
        recyclerView.addItemDecoration(dividerDecoration);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setRefreshProgressStyle(23);
        recyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        recyclerView.setLoadingMoreProgressStyle(23);
        recyclerView.setFooterViewHint(getString(R.string.list_footer_loading), getString(R.string.list_footer_end), getString(R.string.list_footer_network_error));
        // Loading more and pulling to refresh call the subclass's abstract methods directly.
        recyclerView.setOnLoadMoreListener(this::loadMoreData);
        recyclerView.setOnRefreshListener(this::onRefresh);
        // Taps on the empty layout reach onClick below.
        emptyLayout.setOnLayoutClickListener(this);
        isAdapterReady = true;

        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // When a row with a video view is detached while its player is playing at normal
                // size, all videos are released. Nothing happens when the host activity is in
                // fullscreen.
                XYVideoPlayer vp = view.findViewById(R.id.video_view);
                if (vp != null && !vp.isIfCurrentIsFullscreen()) {
                    if (VideoPlayerManager.isFullScreen(hostActivity))
                        return;
                    if (vp.isInPlayingState()) {
                        VideoPlayerManager.releaseAllVideos();
                    }

                }
            }

            @Override
            public void onChildViewAttachedToWindow(View view) {

            }
        });
    }

    /**
     * Passed to the refresh header's setStatus during setup.
     */
    public boolean isHeadStatus() {
        return false;
    }

    /**
     * -1 means no custom layout, and onCreateView then inflates fragment_base. A custom layout
     * must contain the recyclerview and empty_view ids.
     */
    public int getContentView() {
        return -1;
    }

    public abstract BaseItemAdapter createAdapter();


    public abstract void loadMoreData();

    public abstract void loadData();

    public abstract void onRefresh();

    public void showLoadingLayout() {
        if (null != emptyLayout) {
            emptyLayout.showLoading();
        }
    }


    /**
     * Needs emptyLayout, which onCreateView assigns; unlike showLoadingLayout and showNoData, this
     * method and showErrorMessage have no null check.
     */
    public void showNoNetwork() {
        emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
    }


    public void showErrorMessage(String message) {
        emptyLayout.setErrorMessage(9, message);
    }

    public void showNoData() {
        if (null != emptyLayout) {
            emptyLayout.setErrorType(7);
        }
    }

    @Override
    public void onClick(View v) {
        // A tap on the empty view or its error image shows the loading state and calls onRefresh,
        // with isRefreshingOnError set for the length of that call.
        if (v.getId() == R.id.empty_view || v.getId() == R.id.img_error_layout) {
            isRefreshingOnError = true;
            emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
            onRefresh();
            isRefreshingOnError = false;
        }
    }

    /**
     * Ends the refresh, then picks the error display by list contents. With items, the footer
     * error gets retryLoad as its retry action; with none, the whole empty layout shows a network
     * error. The message is toasted in both cases.
     */
    public void handleError(int code, String message) {
        recyclerView.refreshComplete(pageSize2);
        if (adapter.getItemCount() > 0) {
            recyclerView.setOnNetWorkErrorListener(this::retryLoad);
        } else {
            emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
        }
        ToastUtils2.show(message);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getContext is available here because onCreate follows onAttach.
        this.context = getContext();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated only once, with no parent, and kept across view recreation.
        if (rootView == null) {
            int resId = getContentView() == -1 ? R.layout.fragment_base : getContentView();
            rootView = inflater.inflate(resId, null);
        }
        // Registers on each onCreateView and unregisters in onDestroyView; isRegistered prevents a
        // double register.
        if (isEventBusEnabled()) {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        }
        // After the first setup isAdapterReady stays true, so the reused rootView keeps its
        // recycler view, header, empty layout and listeners.
        if (!isAdapterReady) {
            recyclerView = rootView.findViewById(R.id.recyclerview);
            if (refreshHeader == null) {
                refreshHeader = new CustomRefreshHeader(getContext());
            }
            refreshHeader.setStatus(isHeadStatus());
            recyclerView.setRefreshHeader(refreshHeader);
            emptyLayout = rootView.findViewById(R.id.empty_view);
            initRecyclerView();
            initNetMonitor();
        }

        return rootView;
    }

    /**
     * EventBus is off by default, so the subscriber methods below receive events only when a
     * subclass returns true.
     */
    public boolean isEventBusEnabled() {
        return false;
    }

    public DividerDecoration dividerDecoration;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewCreated = true;

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // On becoming visible after the view exists, this loads only when the adapter is empty,
        // resumes network monitoring, then calls onUserVisible. Any other case, including becoming
        // hidden, pauses monitoring.
        if (isViewCreated && getUserVisibleHint()) {
            if (adapter != null && adapter.getItemCount() <= 0) {
                loadData();
            }
            if (netInfoModule != null) {
                netInfoModule.onHostResume();
            }
            onUserVisible();

        } else {
            if (netInfoModule != null) {
                netInfoModule.onHostPause();
            }
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Same first-load check as setUserVisibleHint, for a page that is already visible when its
        // activity is created.
        if (isViewCreated && getUserVisibleHint()) {
            if (adapter != null && adapter.getItemCount() <= 0) {
                loadData();
            }
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (netInfoModule != null) {
            netInfoModule.onHostPause();
            netInfoModule.onHostDestroy();
        }
        if (isEventBusEnabled()) {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        }
    }

    @Override
    public void onPause() {
        if (netInfoModule != null) {
            netInfoModule.onHostPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // If nothing observes the adapter, the stored wrapper is set on recyclerView again.
        if (adapter != null && !adapter.hasObservers()) {
            if (recyclerView != null) {
                recyclerView.setAdapter(wrapperAdapter);
            }
        }
        if (netInfoModule != null) {
            netInfoModule.onHostResume();
        }
    }

    /**
     * Catch-all subscriber that ignores every event on the main thread.
     */
    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Object eventCenter) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void notifyItemChangedEvent(NotifyItemChangedEvent event) {
        // Events without a content id are ignored; otherwise ItemChangedHelper updates the
        // matching item in adapter.
        if (event != null && !TextUtils.isEmpty(event.getContentId())) {
            ItemChangedHelper.notifyItemChanged(event.getContentId(), adapter);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshEvent(RefreshEvent event) {
        // Refreshes only when this page is created, resumed, shown and marked visible, and, if
        // nested, when its parent is marked visible too. It scrolls to the top and starts the
        // refresh 200 ms later. A nested page with a hidden parent does nothing.
        if (isViewCreated && isResumed() && isVisible() && getUserVisibleHint()) {
            Fragment parentFragment = getParentFragment();
            if (parentFragment != null && parentFragment.getUserVisibleHint()) {
                recyclerView.scrollToPosition(0);
                recyclerView.postDelayed(this::refreshList, 200);
            } else if (parentFragment == null) {
                recyclerView.scrollToPosition(0);
                recyclerView.postDelayed(() -> recyclerView.refresh(), 200);
            }

        }
    }

    @Override
    public abstract void itemClick(int position, T item, View view);
}
