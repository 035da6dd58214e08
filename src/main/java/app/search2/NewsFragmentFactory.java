/*
 * Shows search results for one channel. It reads the channel, keyword and optional date range from
 * its arguments, builds request parameters on lazy load, refresh and load-more, and sends them
 * through a presenter created with this fragment as its view; responses come back in the
 * handle…Result methods. For virtual channels it can also request up to three programmes and one
 * media account. Each of these appears in a list header that is added on the first non-empty
 * result and hidden when a later response is empty or fails. Content items pass through
 * shouldHideItem before the base class renders them. When search feedback is enabled, a floating
 * FeedbackToast is shown on downward scrolls, after refreshes, or when the list is shorter than
 * its refresh layout, and is dismissed on upward scrolls or a RemoveFeedbackToastEvent.
 */
package app.search2;

import app.util.SpUtils;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dravator.basic.core.base.NewsListFragment;
import com.dravator.basic.core.databinding.FragmentBaseNewsListBinding;
import com.dravator.basic.core.widget.SearchDgMediaHeadView;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.logic.news.GetChannelAllContentsLogic;
import com.dravator.basic.dao.model.events.FollowListChangeEvent;
import com.dravator.basic.dao.model.events.RemoveFeedbackToastEvent;
import com.dravator.basic.dao.model.events.SearchEvent;
import com.dravator.basic.dao.model.params.news.GetChannelAllContentsParams;
import com.dravator.basic.dao.model.params.subscribe.SearchMediaItemParams;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.StyleCardBean;
import com.dravator.basic.dao.model.response.rtf.VodProgramBean;
import com.dravator.basic.dao.model.response.rtf.VodProgramListResult;
import com.dravator.basic.dao.model.response.subscribe.SubscribeBean;
import com.dravator.basic.dao.model.response.subscribe.SubscribeRecommendListResult;
import com.dravator.basic.dao.presenter.main.SearchNewsFragmentPresenter;
import com.dravator.basic.dao.wrapper.main.SearchNewsFragmentWrapper;
import com.dravator.basic.main.widget.SearchProgramHeadView;

import app.home.entry.FeedbackToast;

import app.config.AppConfig;
import app.config.ChannelUtil;

import app.util2.ListDividers;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import app.news.adapter.NewsListAdapter;
import app.news.adapter.NewsAtlasAdapter;
import app.news.adapter.TopicImageAdapter;
import app.news.adapter.VideoStyleAdapter;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class NewsFragmentFactory extends NewsListFragment implements SearchNewsFragmentWrapper.View {

    /**
     * Filled from the arguments in initBundle. Most methods use it without a null check, so it
     * must be set before initWidget, the load callbacks and the adapter choice run.
     */
    public ChannelBean channel;
    public String searchKey;

    /**
     * Both flags are read once, when the fragment object is built. The feedback setting is instead
     * read again at each use.
     */
    public final boolean searchVodEnabled = AppConfig.isSearchVodEnabled();
    public final boolean dgMediaEnabled = AppConfig.isSearchDgMediaEnabled();
    /**
     * Each header stays null until its first non-empty result and is then reused, so a null field
     * means the header was never added to the adapter.
     */
    public SearchProgramHeadView programHeadView;
    public SearchDgMediaHeadView dgMediaHeadView;

    /**
     * Optional. When present, its start and end dates go into the content and programme requests
     * but not into the media request.
     */
    public SearchEvent searchEvent;

    /**
     * May be injected through setPresenter. initData only creates a default when none was set, and
     * onDestroy releases and clears it.
     */
    public SearchNewsFragmentWrapper.Presenter presenter;

    /**
     * Stores the arguments under the same keys that initBundle reads back, so the keys must stay
     * identical in both places.
     */
    public static NewsFragmentFactory newInstance(ChannelBean channel, String searchKey, SearchEvent searchEvent) {

        Bundle args = new Bundle();
        NewsFragmentFactory fragment = new NewsFragmentFactory();
        args.putParcelable("channel_bean", channel);
        args.putString("search_key", searchKey);
        args.putSerializable("search_event", searchEvent);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds a minimal channel with only an id and the virtual flag. As a result getData sends no
     * channel id, and the programme and media headers become eligible.
     */
    public static NewsFragmentFactory newVirtualInstance(String channelId, String searchKey, SearchEvent searchEvent) {
        ChannelBean channel = new ChannelBean();
        channel.setId(channelId);
        channel.setVirtual(true);
        return newInstance(channel, searchKey, searchEvent);
    }

    @Override
    public void setPresenter(SearchNewsFragmentWrapper.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        channel = bundle.getParcelable("channel_bean");
        searchKey = bundle.getString("search_key");
        searchEvent = (SearchEvent) bundle.getSerializable("search_event");
    }

    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);
        if (presenter == null) {
            presenter = new SearchNewsFragmentPresenter(context, this);
        }
        // The scroll listener is added once here, only when feedback is enabled at this moment.
        if (AppConfig.isSearchFeedbackEnabled()) {
            addScrollListener();
        }
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public boolean isAudioChannel() {
        // A null channel yields false rather than throwing.
        return channel != null && channel.getChannelType() == 4;
    }

    @Override
    public void initWidget(Bundle bundle) {
        super.initWidget(bundle);
        // Keeps the children of rows from taking focus.
        recyclerView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        if (adapter instanceof NewsListAdapter) {
            ((NewsListAdapter) adapter).setChannel(channel);
            // Virtual channels set list type 110 on the list adapter. The other adapter kinds skip
            // both setters.
            if (channel.isVirtual()) {
                ((NewsListAdapter) adapter).setListType(110);
            }
        }
    }

    @Override
    public void onLazyLoadResume() {
        super.onLazyLoadResume();
        // The content request and, for virtual channels, the optional header requests all start
        // together; nothing here orders their responses.
        showLoading();
        getData();
        if (searchVodEnabled && channel.isVirtual()) {
            requestPreviewVod();
        }
        if (dgMediaEnabled && channel.isVirtual()) {
            getDgMedia();
        }
    }

    /**
     * 关注专有接口
     */
    @Override
    public void handleFollowSubscribe() {
        // On top of the base behaviour, only the media header is requested again; the programme
        // header is left as it is.
        super.handleFollowSubscribe();
        if (dgMediaEnabled && channel.isVirtual()) {
            getDgMedia();
        }
    }

    @Override
    public RecyclerView.ItemDecoration getDividerItemDecoration() {
        // Uses the same channel checks, in the same order, as getRecyclerAdapter. A recommend
        // channel gets the header divider and VideoStyleAdapter, the alias channel gets the card
        // divider and NewsAtlasAdapter, and a topic-image channel gets its own adapter with the
        // base divider.
        if (ChannelUtil.isRecommendChannel(channel)) {
            return ListDividers.createHeaderDivider(context);
        } else if (isXinhuaHutuChannel()) {
            return ListDividers.createCardDivider(context);
        }
        return super.getDividerItemDecoration();
    }

    @Override
    public BaseQuickAdapter getRecyclerAdapter() {
        if (ChannelUtil.isRecommendChannel(channel)) {
            return new VideoStyleAdapter(context);
        } else if (isXinhuaHutuChannel()) {
            return new NewsAtlasAdapter(context);
        } else if (isTopicImageChannel()) {
            return new TopicImageAdapter(context);
        }
        // Only this fallback adapter receives the channel and list type in initWidget.
        return new NewsListAdapter(context);
    }

    public final boolean isXinhuaHutuChannel() {
        // Exact, case-sensitive match on the alias. A null channel or alias yields false.
        return channel != null && "xinhua_hutu_1_temp".equals(channel.getAlias());
    }

    public final boolean isTopicImageChannel() {
        return channel != null && "topic_image".equals(channel.getAlias());
    }

    @Override
    public String getVideoPlayerTag() {
        // Uses the channel id as the player tag, or an empty string when there is no channel.
        return channel != null ? channel.getId() : "";
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        // pageNum comes from the base class; this method only issues the request for its current
        // value.
        getData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        getData();
        if (searchVodEnabled && channel.isVirtual()) {
            requestPreviewVod();
        }
        if (dgMediaEnabled && channel.isVirtual()) {
            getDgMedia();
        }
        // A refresh also shows the feedback window directly, without waiting for a scroll.
        if (AppConfig.isSearchFeedbackEnabled()) {
            showFloatingWindow();
        }
    }

    @Override
    public void showNoContent() {
        ((FragmentBaseNewsListBinding) viewBinding).nestedScrollView.setVisibility(View.VISIBLE);
        ((FragmentBaseNewsListBinding) viewBinding).emptyView.setErrorType(7);
    }

    private void getData() {
        GetChannelAllContentsParams params = new GetChannelAllContentsParams();
        // Virtual channels send no channel id. For real channels whose source type is "other", the
        // other-channel id replaces the channel id: source "other" with otherChannelId X sends X,
        // and any other source sends getId().
        if (!channel.isVirtual()) {
            params.setChannelId(TextUtils.equals(channel.getSourceType(), "other") ? channel.getOtherChannelId() : channel.getId());
        }
        params.setChannelCode(channel.getAlias());
        params.setChannelSource(channel.getSourceType());
        params.setPageNum(pageNum);
        params.setPageSize(pageSize);
        params.setKeyword(searchKey);
        // A title-only preference maps to search type 1, otherwise 0. It is read on every request,
        // so a change applies to the next page.
        params.setSearchType(SpUtils.getBoolean(context, "KEY_IS_TITLE_SEARCH") ? 1 : 0);
        params.setColor(AppThemeInstance.getInstance().getThemeColorHex());
        if (searchEvent != null) {
            params.setStartDate(searchEvent.getStartDate());
            params.setEndDate(searchEvent.getEndDate());
        }

        // Responses are handled in handleChannelAllContentsResult. handleError reacts only to
        // failures named after GetChannelAllContentsLogic.
        presenter.requestChannelAllContents(params);
    }

    public final void requestPreviewVod() {
        GetChannelAllContentsParams params = new GetChannelAllContentsParams();
        // Always asks for the first page of three, matching the cap in handleSearchVodResult.
        // Unlike getData it sends no channel fields and no theme color.
        params.setPageNum(1);
        params.setPageSize(3);
        params.setKeyword(searchKey);
        params.setSearchType(SpUtils.getBoolean(context, "KEY_IS_TITLE_SEARCH") ? 1 : 0);

        if (searchEvent != null) {
            params.setStartDate(searchEvent.getStartDate());
            params.setEndDate(searchEvent.getEndDate());
        }

        presenter.requestSearchVod(params);
    }

    // 创建头布局
    public final void initDgMediaView() {
        // The null guard keeps the header from being added twice when results repeat.
        if (dgMediaHeadView == null) {
            dgMediaHeadView = new SearchDgMediaHeadView(context);
            adapter.addHeaderView(dgMediaHeadView);
        }
    }

    public final void getDgMedia() {
        SearchMediaItemParams params = new SearchMediaItemParams();
        // Sends only the keyword, with no date range or search type.
        params.setKeyword(searchKey);
        presenter.getMediaListByKeyword(params);
    }

    public final void updateProgramHead(List<VodProgramBean> list) {
        // Created lazily on the first non-empty result; later results show it again and replace its data.
        if (programHeadView == null) {
            programHeadView = new SearchProgramHeadView(context, searchKey);
            adapter.addHeaderView(programHeadView);
        }
        programHeadView.setVisibility(View.VISIBLE);
        programHeadView.setListData(list);
    }

    public final void ensureFloatingWindowIfShort() {
        // A list shorter than its refresh layout may not scroll, so the downward-scroll trigger
        // would never fire; the window is shown directly instead.
        if (recyclerView.getHeight() < refreshLayout.getLayout().getHeight()) {
            showFloatingWindow();
        }
    }
    //浮动反馈
    public FeedbackToast floatingWindow;
    public void hideFloatingWindow() {
        if (floatingWindow != null && floatingWindow.isShowing()) {
            floatingWindow.dismiss();
        }
    }

    public void showFloatingWindow() {
        // The window is created once with the search key and then reused, and show is skipped
        // while it is already visible.
        if (floatingWindow == null) {
            floatingWindow = new FeedbackToast(requireActivity(), searchKey);
        }
        if (!floatingWindow.isShowing()) {
            floatingWindow.show();
        }
    }
    //列表滑动监听
    public void addScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                super.onScrolled(rv, dx, dy);
                // A positive dy shows the window and a negative dy dismisses it; zero changes
                // nothing.
                if (dy > 0) {
                    showFloatingWindow();
                } else if (dy < 0) {
                    if (floatingWindow != null && floatingWindow.isShowing()) {
                        floatingWindow.dismiss();
                    }
                }
            }
        });
    }

    @Override
    public void handleSearchDgMediaResult(SubscribeRecommendListResult result) {
        // A failed or null result or an empty list hides an existing header. The header is created
        // only when there is at least one entry.
        if (result != null && result.isSuccess()) {
            List<SubscribeBean> list = result.getList();
            if (list != null && !list.isEmpty()) {
                initDgMediaView();
                dgMediaHeadView.setVisibility(View.VISIBLE);
                //只显示一条
                dgMediaHeadView.setListData(list.size() > 1 ? list.subList(0, 1) : list);
                // A header result counts as content, so the empty layout is hidden even when the
                // main list is empty.
                hideEmptyLayout();
            } else if (dgMediaHeadView != null) {
                dgMediaHeadView.setVisibility(View.GONE);
            }
        } else if (dgMediaHeadView != null) {
            dgMediaHeadView.setVisibility(View.GONE);
        }
    }

    @Override
    public void handleSearchVodResult(VodProgramListResult result) {
        // Unlike the media handler, only a null result hides the header here; isSuccess is not
        // consulted.
        if (result != null) {
            List<VodProgramBean> list = result.getList();
            if (list != null && !list.isEmpty()) {
                // 只显示3个
                int size = Math.min(3, list.size());
                updateProgramHead(list.subList(0, size));
                hideEmptyLayout();
            } else if (programHeadView != null) {
                programHeadView.setVisibility(View.GONE);
            }
        } else if (programHeadView != null) {
            programHeadView.setVisibility(View.GONE);
        }
    }

    @Override
    public void handleChannelAllContentsResult(NewsContentResult result) {
        // The no-more-data flag is set before the list is handed on. The height check is posted so
        // that it runs on a later main-thread pass, after the new rows have been added.
        noMoreData(result.noMoreData());
        handleNewsList(result.getList());
        if (AppConfig.isSearchFeedbackEnabled()) {
            recyclerView.post(this::ensureFloatingWindowIfShort);
        }
    }

    @Override
    public void handleNewsList(List<NewsItemBean> list) {
        if (list != null && !list.isEmpty()) {
            // Filters in place, so the list passed in is modified. Null or empty lists go straight
            // to the base class.
            list.removeIf(this::shouldHideItem);
        }
        super.handleNewsList(list);
    }

    public final boolean shouldHideItem(NewsItemBean item) {
        if (item == null) {
            return false;
        }
        // Items from an inner-test channel id are hidden whether or not feedback is enabled.
        if (ChannelUtil.isInnerTestId(item.getChannelId())) {
            return true;
        }
        if (!AppConfig.isSearchFeedbackEnabled() || item.getContentType() != 20) {
            return false;
        }
        StyleCardBean styleCardBean = item.getStyleCardBean();
        // For example, a content-type 20 item with card type 12 is hidden when feedback is on and
        // kept when it is off. Other card types and a null style card are kept.
        return styleCardBean != null && (
                styleCardBean.getCardType() == 1
                        || styleCardBean.getCardType() == 12
                        || styleCardBean.getCardType() == 17
        );
    }

    @Override
    public void handleError(boolean isHandleError, String name, int state, String url) {
        // Errors with any other name are ignored here. When items are already shown the empty
        // layout stays hidden; otherwise the no-content view appears, and in both cases the
        // refresh finishes.
        if (GetChannelAllContentsLogic.class.getName().equalsIgnoreCase(name)) {
            if (adapter.getItemCount() > 0)
                hideEmptyLayout();
            else
                showNoContent();
            finishRefreshLayout();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // After this, getData and the other request methods must not run, because they use
        // presenter without a null check.
        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FollowListChangeEvent event) {
        refresh();
        recyclerView.scrollToPosition(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRemoveFeedbackToastEvent(RemoveFeedbackToastEvent event) {
        hideFloatingWindow();
    }
}
