/*
 * Shows the recommended news channel. It swaps its own layout into the base title container,
 * points the inherited refresh layout and list at that layout's views, and asks the presenter for
 * the current channel's page. Results come back through handleNewsContentResult, which counts
 * recommended items for the refresh tip and scrolls to the top after a refresh. Tapping an item's
 * close view opens a dislike popup whose choice is posted to the server. A successful dislike, but
 * not a complaint, is removed from the cached channel content and from the adapter. The binding is
 * created in onBindViewBefore, so the overrides that read it work only after that call.
 */
package com.dravator.basic.news.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import api.NewsApi;
import app.data.CacheRepository;
import app.login.UserManager;
import app.news.adapter.BaseItemAdapter;
import app.news.adapter.NewsListAdapter;
import app.util.ToastUtils2;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.core.widget.recommend.RecommendSmartRefreshLayout;
import com.dravator.basic.dao.model.events.RefreshEvent;
import com.dravator.basic.dao.model.params.news.RecommendNewsDislikeParams;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.common.ObjBoolResponse;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.news.R;
import com.dravator.basic.news.databinding.FragmentRecommendNewsListBinding;

import news.fragment.FirstNewsFragment;

import java.util.Iterator;
import java.util.List;

import io.reactivex.rxjava3.core.Observer;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import io.reactivex.rxjava3.schedulers.Schedulers;

import io.reactivex.rxjava3.disposables.Disposable;

import io.reactivex.rxjava3.functions.Function;

import popup.DislikePopup;
import com.dravator.basic.common.widget.EmptyLayout;

@Route(path = "/news/fragment/RecommendNewsFragment")
public class RecommendNewsFragment extends FirstNewsFragment {
    /**
     * Inflated in onBindViewBefore and null before it; every override that touches views goes
     * through it.
     */
    public FragmentRecommendNewsListBinding binding;


    @Override
    public void getData() {
        // Both guards turn the request into a no-op until a presenter and a channel exist, instead
        // of failing.
        if (presenter == null) {
            return;
        }
        ChannelBean channel = getChannel();
        if (channel == null) {
            return;
        }
        presenter.requestNewsData(channel, pageNum, !isResumeLoaded());
    }

    @Override
    public void hideEmptyLayout() {
        // The empty view is shown and hidden through its scroll container; showLoading and
        // showNoContent make that container visible again.
        binding.nestedScrollView.setVisibility(View.GONE);
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        // Reassigned so that inherited code reading rootView works on the layout inflated in
        // onBindViewBefore rather than on the one it replaced.
        rootView = binding.baseRoot;
        binding.emptyView.setOnLayoutClickListener(view -> {
            if (refreshLayout.getState() == RefreshState.None) {
                /*荐闻正在刷新时空页面设置不可点击*/
                hideEmptyLayout();
                // The empty page is hidden before autoRefresh so the list being refreshed is what
                // the user sees.
                refreshLayout.autoRefresh();
            }
        });
        // Only a NewsListAdapter is configured: list type 107 is handed over unchanged, and this
        // fragment becomes its item-view listener, which routes clicks to itemViewClick.
        if (adapter instanceof NewsListAdapter) {
            ((NewsListAdapter) adapter).setListType(107);
            ((NewsListAdapter) adapter).setItemViewClickListener(this);
        }
    }

    @Override
    public boolean isFirstChannel() {
        return getChannel().getIndex() == 0;
    }

    @Override
    public void itemViewClick(BaseItemAdapter baseAdapter, View view, int position) {
        super.itemViewClick(baseAdapter, view, position);
        if (view.getId()== R.id.iv_news_close) {//丢弃
            // The item and position are captured now and used later, when the user picks a reason;
            // submitDislikeNews removes that same position from the adapter.
            NewsItemBean item = (NewsItemBean) baseAdapter.getItem(position);
            DislikePopup dislikePopup = new DislikePopup(context);
            dislikePopup.setOnDislikeListener(new DislikePopup.OnDislikeListener() {
                @Override
                public void onDislike(String reason, boolean complaint) {
                    submitDislikeNews(item.getContentId(), position, reason, complaint);
                }
            });
            dislikePopup.show(view, position);
        }
    }

    /**
     * Posts a dislike or complaint for one item, attaching the m2o id only for a logged-in user.
     * The cache edit runs in map, before observeOn, so it happens off the main thread, and only
     * for a true obj response with complaint false. onError does nothing, so a failed request
     * shows no toast.
     */
    public final void submitDislikeNews(String itemContentId, int position, String reason, boolean complaint) {
        RecommendNewsDislikeParams params = new RecommendNewsDislikeParams(itemContentId, reason);
        if (UserManager.getInstance().isLoggedIn()) {
            params.setM2oId(UserManager.getInstance().getUserInfo().getM2oId());
        }
        RetrofitManager.getInstance().create(NewsApi.class)
                .dislikeRecommend(params)
                .map(new Function<ObjBoolResponse, ObjBoolResponse>() {
                    @Override
                    public ObjBoolResponse apply(ObjBoolResponse responseBody) throws Exception {
                        if (responseBody.isObj()) {
                            if (!complaint) {//丢弃
                                CacheRepository cacheRepository = new CacheRepository(context);
                                // Reads the cached content for this fragment's channel; when there
                                // is no cache or its list is null, nothing is changed.
                                NewsContentResult cacheNewsContentResult = cacheRepository.getNewsContent(RecommendNewsFragment.this.channel.getId());
                                if (cacheNewsContentResult != null && cacheNewsContentResult.getList() != null) {
                                    List<NewsItemBean> list = cacheNewsContentResult.getList();
                                    // An explicit Iterator allows removing during the loop; break
                                    // stops at the first match, so later items with the same
                                    // content id stay cached.
                                    Iterator<NewsItemBean> iterator = list.iterator();
                                    while (iterator.hasNext()) {
                                        NewsItemBean next = iterator.next();
                                        if (TextUtils.equals(next.getContentId(), itemContentId)) {
                                            iterator.remove();
                                            break;
                                        }
                                    }
                                    // Written back whenever a cached list exists, even if no item
                                    // matched.
                                    cacheRepository.saveNewsContent(RecommendNewsFragment.this.channel.getId(), cacheNewsContentResult);
                                }
                            }
                        }
                        return responseBody;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ObjBoolResponse>() {
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ObjBoolResponse responseBody) {
                        // Uses the same condition as the cache edit: a complaint keeps the row.
                        // The toast below is shown for any response, including one whose obj is
                        // false.
                        if (responseBody.isObj() && !complaint) {
                            adapter.removeAt(position);
                        }
                        ToastUtils2.show(complaint ? "感谢您的吐槽" : "将减少类似内容推荐");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void handleNewsContentResult(NewsContentResult newsContentResult) {
        // The refresh layout's recommend flag follows whether this result succeeded, and it is set
        // before the base class handles the result.
        recommendRefreshLayout.setRecommend(newsContentResult.isSuccess());
        super.handleNewsContentResult(newsContentResult);
        List<NewsItemBean> list = newsContentResult.getList();
        // Counts only items flagged recommend. For example, 10 items with 3 recommended build the
        // completion tip from the app name and 3, while 0, or a null or empty list, picks the
        // no-content tip.
        int content = 0;
        if (list != null && !list.isEmpty()) {
            for (NewsItemBean newsItemBean : list) {
                if (newsItemBean.isRecommend()) {
                    content++;
                }
            }
        }
        recommendRefreshLayout.setTips(content == 0 ? getString(R.string.news_refresh_recommend_no_content) : getString(R.string.news_refresh_complete, getString(R.string.app_name), Integer.valueOf(content)));
        if (isRefresh) {
            // Posted to the RecyclerView's queue so the scroll runs after the current update pass
            // rather than during it.
            recyclerView.post(() -> {
                scrollToTop2();
            });
        }
    }

    public final void scrollToTop2() {
        recyclerView.scrollToPosition(0);
    }

    @Override
    public void onBindViewBefore() {
        super.onBindViewBefore();
        /*隐藏content，显示当前自定义内容*/
        baseTitleBinding.layContent.removeView(viewBinding.getRoot());
        // The base root is removed from layContent and this fragment's own layout is added in its
        // place.
        binding = FragmentRecommendNewsListBinding.inflate(getLayoutInflater());
        baseTitleBinding.layContent.addView(binding.getRoot());
    }

    @Override
    public void refreshEvent(RefreshEvent refreshEvent) {
        // Scrolls toward the top first and starts the auto refresh 200 ms later, giving the smooth
        // scroll time to move before the refresh begins.
        if (isResumeLoaded() && isResumeLoaded() && isVisible()) {
            recyclerView.smoothScrollToPosition(0);
            recyclerView.postDelayed(() -> {
                refreshLayout.autoRefresh();
            }, 200);
        }
    }

    @Override
    public void setRefreshListWidget() {
        super.setRefreshListWidget();
        // The same RecommendSmartRefreshLayout is stored as both refreshLayout and
        // recommendRefreshLayout, which is why the cast below holds.
        this.refreshLayout = binding.refreshLayout;
        this.recyclerView = binding.recyclerView;
        this.recommendRefreshLayout = binding.refreshLayout;
        ((RecommendSmartRefreshLayout) this.refreshLayout).setRecommend(true);
    }

    /**
     * Typed alias of refreshLayout, assigned in setRefreshListWidget; handleNewsContentResult uses
     * it for the recommend flag and the tip text.
     */
    public RecommendSmartRefreshLayout recommendRefreshLayout;

    @Override
    public void showLoading() {
        // The container is made visible before the empty view's state changes, so the loading
        // state is actually on screen.
        binding.nestedScrollView.setVisibility(View.VISIBLE);
        binding.emptyView.setErrorType(EmptyLayout.NETWORK_LOADING);
    }

    @Override
    public void showNoContent() {
        binding.nestedScrollView.setVisibility(View.VISIBLE);
        binding.emptyView.setErrorMessage(9, getString(R.string.news_refresh_no_content));
    }
}
