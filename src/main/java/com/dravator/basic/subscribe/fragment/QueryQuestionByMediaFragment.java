/*
 * Pages through the questions for one media id and shows them in a list. It switches between a
 * NestedScrollView, which holds the loading, empty and error states, and the recycler view.
 * newInstance builds the fragment through ARouter, passing the media id under FLAG and a type
 * under TYPE. loadData reads these, creates the presenter and requests a page; the presenter
 * answers through handleQueryQuestionByMedia or handleError. pageIndex is shared across these
 * methods: onRefresh resets it to 1, each successful response advances it, and requestQuestions
 * sends its current value. Taps open a detail or pay route or start a record player, and an
 * EventBus subscriber updates praise counts in place.
 */
package com.dravator.basic.subscribe.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.widget.NestedScrollView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.core.base.BaseLRecyclerViewFragment;
import com.dravator.basic.core.widget.media.XYRecordPlayer;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.events.AddCountEvent;
import com.dravator.basic.dao.model.events.AddIntegralEvent;
import com.dravator.basic.dao.model.events.QuestionPraiseEvent;
import com.dravator.basic.dao.model.params.subscribe.QueryQuestionByMediaParams;
import com.dravator.basic.dao.model.response.subscribe.QueryQuestionByCodeBean;
import com.dravator.basic.dao.model.response.subscribe.SubscribeQABean;
import com.dravator.basic.dao.presenter.subscribe.QueryQuestionByMediaPresenter;
import com.dravator.basic.dao.wrapper.subscribe.QueryQuestionByMediaWrapper;
import com.dravator.basic.subscribe.R;

import subscribe.adapter.ChangeMediaContentAdapter;

import app.news.adapter.BaseItemAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.util2.RouteNavigator;

import com.dravator.xinhuasdk.smartrefresh.itemdivider.DividerDecoration;

import app.video.VideoPlayerManager;

import org.greenrobot.eventbus.ThreadMode;
import com.dravator.basic.common.widget.EmptyLayout;

@Route(path = "/subscribe/fragment/QueryQuestionByMediaFragment")
public class QueryQuestionByMediaFragment extends BaseLRecyclerViewFragment
        implements QueryQuestionByMediaWrapper.View {

    public ChangeMediaContentAdapter questionAdapter;
    public NestedScrollView scrollView;
    public QueryQuestionByMediaWrapper.Presenter presenter;
    /**
     * Argument key under which newInstance stores the media id and loadData reads it back.
     */
    public static final String FLAG = "QueryQuestionByMediaFragment";

    public int selectedIndex = -1;
    public String mediaId;
    public int questionType;
    public static final String TYPE = "type";

    /**
     * Delivered on the main thread because it changes adapter data and notifies the view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changePraiseCount(QuestionPraiseEvent event) {
        // Both the bounds check and the id check are needed. If the list has shrunk, the position
        // may be out of range. If rows have changed, the id check makes sure the row is the same
        // question: a different id at that position means no update.
        if (event.position < questionAdapter.getItems().size()) {
            SubscribeQABean resultsBean = (SubscribeQABean) questionAdapter.getItems().get(event.position);
            if (TextUtils.equals(resultsBean.getId(),event.questionId)) {
                resultsBean.setPraiseCount(event.count);
                resultsBean.setIsPraise(event.praiseState);
                questionAdapter.notifyItemChanged(event.position);
            }
        }
    }

    @Override
    public void initRecyclerView() {
        scrollView = rootView.findViewById(R.id.nestedscrollview);
        super.initRecyclerView();
        recyclerView.addItemDecoration(new DividerDecoration.Builder(context)
                .setHeight(R.dimen.dp_6).setColor(Color.parseColor("#33E5E5E5")).build());
    }

    @Override
    public BaseItemAdapter createAdapter() {
        questionAdapter = new ChangeMediaContentAdapter(hostActivity);
        return questionAdapter;
    }

    @Override
    public void loadMoreData() {
        // Load-more sends the current pageIndex, which the last successful response has already
        // advanced to the next page.
        requestQuestions();
    }

    private void onEmptyRetry(View view) {
        showEmptyLoading();
        // With no media id there is nothing to request, so the loading state stays on screen.
        if (!TextUtils.isEmpty(mediaId)) {
            onRefresh();
        }
    }

    /**
     * Handles clicks on child views inside a row and dispatches on the view id. Only the three ids
     * below do anything.
     */
    public final void onChildClick(BaseItemAdapter adapter, View view, int position) {
        SubscribeQABean parent = (SubscribeQABean) adapter.getItems().get(position);
        if (view.getId() == R.id.qa_status) {
            // A question is sent to the other-site pay route only when its price is above 0 and
            // its site id differs from the app's. For example, price 5 with site "b" while the app
            // is on "a" goes to pay and returns early. Price 0 opens the detail route whatever the
            // site.
            if (parent.getPrice() > 0 && !TextUtils.equals(parent.getSiteId(), AppThemeInstance.getInstance().getSiteId())) {
                Bundle bundle = new Bundle();
                bundle.putString("otherSite", parent.getSiteId());
                RouteNavigator.openRouteWithBundle("/news/OherSitePayActivity", bundle);
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("id", parent.getId());
            bundle.putString("mediaId", parent.getMediaId());
            // The row index in this adapter, passed on to the detail screen.
            bundle.putInt("media_position", position);
            bundle.putInt("questionFrom", questionType);
            RouteNavigator.openRouteWithBundle("/subscribe/QuestionDetailActivity", bundle);
            EventBus.getDefault().post(new AddIntegralEvent("", 0, 10));
        } else if (view.getId() == R.id.rpv_question) {
            XYRecordPlayer recordPlayer = (XYRecordPlayer) view;
            recordPlayer.setUp(parent.getFileUrl(),
                    false, "");
            recordPlayer.startPlayLogic();
        } else if (view.getId() == R.id.rpv_replay) {
            XYRecordPlayer recordPlayer = (XYRecordPlayer) view;
            // Replay plays the file of the first child item, so the list must hold at least one
            // child.
            recordPlayer.setUp(parent.getList().get(0).getFileUrl(),
                    false, "");
            recordPlayer.startPlayLogic();
        }
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_not_matche_list;
    }

    public void showEmptyLoading() {
        if (emptyLayout != null) {
            emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        }
    }

    private void requestQuestions() {
        if (presenter != null) {
            QueryQuestionByMediaParams params = new QueryQuestionByMediaParams();
            params.mediaId = mediaId;
            // The page number comes from the shared pageIndex, not from the caller.
            params.pageNum = pageIndex;
            params.hasChild = 1;
            presenter.queryQuestionByMedia(params);
        }
    }

    @Override
    public void loadData() {
        // The presenter is created only once; later loadData calls reuse it until onDestroy clears
        // it.
        if (presenter == null) {
            presenter = new QueryQuestionByMediaPresenter(hostActivity, this);
            presenter.start();
        }
        if (questionAdapter != null) {
            questionAdapter.setItemType(111);
        }
        if (getArguments() != null) {
            mediaId = getArguments().getString(FLAG);
            questionType = getArguments().getInt(TYPE);
            // While the first page loads, the scroll view is shown and the list is hidden, so the
            // loading layout is visible.
            if (scrollView != null) {
                scrollView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
            showEmptyLoading();
            requestQuestions();
        } else {
            // Without arguments no request is made, and the no-network state is shown instead.
            showNoNetwork();
        }
        if (scrollView != null) {
            scrollView.setOnClickListener(this::onEmptyRetry);
        }
        // questionAdapter is dereferenced here unguarded, unlike the check above.
        questionAdapter.setItemViewClickListener(this::onChildClick);
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes the next response pass true to setItems, so that page is handled as
        // the first page.
        pageIndex = 1;
        requestQuestions();
    }

    public static QueryQuestionByMediaFragment newInstance(int type, String mediaId) {
        return (QueryQuestionByMediaFragment) ARouter.getInstance()
                .build("/subscribe/fragment/QueryQuestionByMediaFragment")
                .withString(QueryQuestionByMediaFragment.FLAG, mediaId)
                .withInt(TYPE, type)
                .navigation();
    }

    @Override
    public void handleError(boolean isHandled, String errorCode, int errorType, String msg) {
        // The refresh or load-more indicator is stopped even when the request fails.
        recyclerView.refreshComplete(pageSize2);
        // With no rows, the scroll view shows the error message. With rows already loaded, they
        // stay visible, and a network-error tap calls retryLoad.
        if (questionAdapter.getItemCount() <= 0) {
            if (scrollView != null) {
                scrollView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
            showErrorMessage(msg);
        } else {
            if (scrollView != null) {
                scrollView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }
            recyclerView.setOnNetWorkErrorListener(this::retryLoad);
        }
    }

    @Override
    public void itemClick(int position, Object item, View view) {
        // Any playing video is released before the app leaves for another screen.
        VideoPlayerManager.release();
        SubscribeQABean parent = (SubscribeQABean) item;
        if (parent.getPrice() > 0 && !TextUtils.equals(parent.getSiteId(), AppThemeInstance.getInstance().getSiteId())) {
            Bundle bundle = new Bundle();
            bundle.putString("otherSite", parent.getSiteId());
            RouteNavigator.openRouteWithBundle("/news/OherSitePayActivity", bundle);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("id", parent.getId());
        bundle.putString("mediaId", parent.getMediaId());
        bundle.putInt("media_position", position);
        bundle.putInt("questionFrom", questionType);
        RouteNavigator.openRouteWithBundle("/subscribe/QuestionDetailActivity", bundle);
        // Unlike onChildClick, a whole-row tap also posts an AddCountEvent with the question id.
        EventBus.getDefault().post(new AddCountEvent(parent.getId(), 42, 0));
        EventBus.getDefault().post(new AddIntegralEvent("", 0, 10));
    }

    @Override
    public void handleQueryQuestionByMedia(QueryQuestionByCodeBean bean) {
        // No-more is computed before the increment. For example, pageIndex 3 with 3 pages sets
        // no-more, and pageIndex 2 with 3 pages does not.
        recyclerView.setNoMore(pageIndex >= bean.getPages());
        recyclerView.refreshComplete(pageSize2);
        // The first argument is true only for page 1.
        questionAdapter.setItems(pageIndex == 1, bean.getList());
        // Advancing only on success means a failed page is asked for again by the next load-more.
        pageIndex ++;
        if (questionAdapter.getItemCount() > 0) {
            if (scrollView != null) {
                scrollView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }
        } else {
            if (scrollView != null) {
                scrollView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
            // An empty result shows the scroll view and sets the empty layout to error type 9.
            emptyLayout.setErrorType(9);
        }
    }

    /**
     * Because pageIndex is not advanced on error, this asks for the same page that failed.
     */
    private void retryLoad() {
        loadMoreData();
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The video is paused whenever the fragment stops being visible to the user.
        if (!getUserVisibleHint()) {
            VideoPlayerManager.onPause();
        }
    }

    @Override
    public void setPresenter(QueryQuestionByMediaWrapper.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The player is released together with the view hierarchy.
        VideoPlayerManager.release();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Setting presenter to null after destroy means a later loadData would create a new one.
        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }
    }
}
