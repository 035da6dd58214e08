/*
 * Renders one topic block: a title, a "more" link and a RecyclerView of the topic's content.
 * setTopicBean chooses the layout from the topic group type. Type 2 gives a two-column grid of
 * short-video tiles, and any other value gives a vertical news list whose rows open articles and
 * whose praise controls toggle likes. Praise requests go through a presenter that is created on
 * first use. Its TopicViewCallback writes the confirmed count and flag back into the list adapter,
 * which also receives read counts and asynchronously loaded properties.
 */
package com.dravator.basic.news.widget;

import app.util.AnalyticsReporter;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.dao.model.events.AddCountEvent;
import com.dravator.basic.dao.model.events.AddIntegralEvent;
import com.dravator.basic.dao.model.events.ReadCountEvent;
import com.dravator.basic.dao.model.params.news.NewsAddPraiseParams;
import com.dravator.basic.dao.model.params.subscribe.AddPraiseParams;
import com.dravator.basic.dao.model.params.subscribe.FollowMediaParams;
import com.dravator.basic.dao.model.response.news.NewsCollectBean;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.NewsPraiseBean;
import com.dravator.basic.dao.model.response.news.NewsPropertiesBean;
import com.dravator.basic.dao.model.response.news.NewsPropertiesResult;
import com.dravator.basic.dao.model.response.topic.NewsTopicBean;
import com.dravator.basic.dao.model.response.topic.TopicChannelBean;
import com.dravator.basic.dao.presenter.main.BaseNewsListFragmentPresenter;
import com.dravator.basic.dao.wrapper.main.BaseNewsListFragmentWrapper;
import com.dravator.basic.news.R;

import app.news.adapter.BaseItemAdapter;
import app.news.adapter.NewsListAdapter;
import app.news.adapter.ShortVideoImgAdapter;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.config.AppFeatureConfig;

import app.util2.ListDividers;
import app.util2.NewsPropertiesLoader;
import app.util2.RouteNavigator;
import app.util2.StatisticsDispatcher;

import app.model.AnalyticsItem;
import kotlin.jvm.functions.Function1;
import app.login.UserManager;

import app.analytics.AnalyticsManager;

import stats.UserActionRecorder;

public class TopicView extends LinearLayout {
    public TextView moreTitleView;
    public TextView moreView;
    public RecyclerView recyclerView;
    public Context context;
    /**
     * Set only when setTopicBean takes the list branch and stays null for the grid layout, which
     * is why updateReadCount and updatePraiseCount check it first.
     */
    public NewsListAdapter adapter;
    /**
     * Created on the first praise toggle by getBaseNewsPresenter and reused afterwards.
     */
    public BaseNewsListFragmentWrapper.Presenter presenter;

    public TopicView(Context context) {
        this(context, null);
    }

    public TopicView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopicView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Builds the presenter on first call and returns the same instance afterwards. Its results
     * arrive on a TopicViewCallback, an inner class, so it can reach this view's adapter through
     * updatePraiseCount.
     */
    public BaseNewsListFragmentWrapper.Presenter getBaseNewsPresenter() {
        if (presenter == null) {
            presenter = new BaseNewsListFragmentPresenter(getContext(), new TopicViewCallback());
        }
        return presenter;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * Called from the three-argument constructor, which the other two constructors chain to, so
     * every instance is inflated here. attachToRoot is true, so the returned view is this
     * LinearLayout, and the more-logo icon is always hidden.
     */
    public final void initViews(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.topic_view, this, true);
        moreTitleView = (TextView) view.findViewById(R.id.tv_topic_more_title);
        moreView = (TextView) view.findViewById(R.id.tv_topic_more);
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_topic);
        findViewById(R.id.iv_topic_more_logo).setVisibility(View.GONE);
    }

    /**
     * Configures the whole block from one topic. The topic's name becomes the title, and its
     * content list goes to whichever adapter the group type selects.
     */
    public void setTopicBean(TopicChannelBean topicChannelBean) {

        moreTitleView.setText(topicChannelBean.getName());


        // Type 2 selects a two-span grid backed by ShortVideoImgAdapter; any other value,
        // including 0, falls through to the vertical news list.
        if (topicChannelBean.getTopicGroupType() == 2) {

            GridLayoutManager linearLayoutManager = new GridLayoutManager(context, 2);
            recyclerView.addItemDecoration(AppFeatureConfig.createItemDecoration());
            recyclerView.setLayoutManager(linearLayoutManager);


            ShortVideoImgAdapter videoImgAdapter = new ShortVideoImgAdapter(context);
            recyclerView.setAdapter(videoImgAdapter);

            // A tile tap hands the adapter's full item list and the tapped index to the
            // short-video detail route, along with the topic id and name.
            videoImgAdapter.setItemClickListener((position, data, view) -> {
                openTopicChannel(videoImgAdapter, topicChannelBean, position, data, view);
            });
            videoImgAdapter.addItems(topicChannelBean.getContentList());
        } else {

            // Kept in the field so later read-count and praise updates, which arrive outside this
            // method, can reach the same adapter.
            adapter = new NewsListAdapter(context);

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
            // Auto-measure, together with nested scrolling disabled below, lets the list take its
            // full content height inside a scrolling parent instead of scrolling on its own.
            linearLayoutManager.setAutoMeasureEnabled(true);

            recyclerView.setHasFixedSize(true);
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(adapter);
            recyclerView.addItemDecoration(ListDividers.createDefaultDivider(context));

            // Clicks on child views inside a row are dispatched by view id. Praise text or layout
            // toggles the like, and comment text or layout opens the article. The follow button
            // falls into an empty branch.
            adapter.setItemViewClickListener(new BaseItemAdapter.OnItemViewClickListener() {
                @Override
                public void itemViewClick(BaseItemAdapter itemAdapter, View view, int position) {
                    NewsItemBean itemBean = (NewsItemBean) itemAdapter.getItemOrNull(position);
                    int id = view.getId();
                    if (id == com.dravator.basic.core.R.id.follow_btn) {
                        // the follow button needs no handling here
                    } else if (id == com.dravator.basic.core.R.id.tv_praise
                            || id == com.dravator.basic.core.R.id.praiseLayout) {
                        handlePraiseClick(position, itemBean);
                    } else if (id == com.dravator.basic.core.R.id.tv_comment
                            || id == com.dravator.basic.core.R.id.commentLayout) {
                        openNews(itemBean);
                    }
                }
            });

            // A tap on the whole row goes through openNewsWithChannel, so items without channel
            // info inherit the topic's id and name.
            adapter.setItemClickListener((position, data, view) -> {
                openNewsWithChannel(topicChannelBean, position, data, view);
            });
            adapter.addItems(topicChannelBean.getContentList());
            // Requests read and praise properties for the same items; the results are merged into
            // the adapter later, in loadNewsProperties' callback.
            loadNewsProperties(topicChannelBean.getContentList());
        }

        // "More" opens the full topic channel list through ARouter, passing a NewsTopicBean copied
        // from this topic.
        moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewsTopicBean newsTopicBean = new NewsTopicBean();
                newsTopicBean.setTitle(topicChannelBean.getName());
                newsTopicBean.setId(topicChannelBean.getId());
                newsTopicBean.setGroupJsonUrl(topicChannelBean.getGroupJsonUrl());
                newsTopicBean.setTopicGroupType(topicChannelBean.getTopicGroupType());
                newsTopicBean.setVersion(topicChannelBean.getVersion());
                // A version of 0 is replaced by the current time in milliseconds, so the target
                // screen always receives a non-zero version.
                if (newsTopicBean.getVersion() == 0) {
                    newsTopicBean.setVersion(System.currentTimeMillis());
                }
                ARouter.getInstance().build("/news/topicChannelList")
                        .withParcelable("topicBean", newsTopicBean)
                        .navigation();
            }
        });


    }

    public static void openTopicChannel(ShortVideoImgAdapter videoImgAdapter, TopicChannelBean topicChannelBean, int position, Object data, View view) {

        // The cast requires the adapter's item list to be an ArrayList at runtime.
        ArrayList contentList = (ArrayList) videoImgAdapter.getItems();
        RouteNavigator.openShortVideoDetail(contentList, position, topicChannelBean.getId(), topicChannelBean.getName());
    }

    /**
     * Fills the item's channel id and name from the topic when either is null or empty, and writes
     * the result back onto the bean held by the adapter. Example: an item with an empty channelId
     * in topic "T1" is opened with channelId "T1", while a non-empty channelName is kept.
     */
    public final void openNewsWithChannel(TopicChannelBean topicChannel, int position, Object data, View view) {
        NewsItemBean newsItemBean = (NewsItemBean) data;
        String channelId = newsItemBean.getChannelId();
        String channelName = newsItemBean.getChannelName();
        if (TextUtils.isEmpty(channelId)) {
            channelId = topicChannel.getId();
        }
        if (TextUtils.isEmpty(channelName)) {
            channelName = topicChannel.getName();
        }
        newsItemBean.setChannelId(channelId);
        newsItemBean.setChannelName(channelName);
        RouteNavigator.openNewsItem(context, newsItemBean);
    }

    public final void openNews(NewsItemBean data) {
        RouteNavigator.openNewsItem(getContext(), data);
    }

    /**
     * Static forwarder to openNews with no logic of its own.
     */
    public static void openNewsFromView(TopicView view, NewsItemBean newsItemBean) {

        view.openNews(newsItemBean);
    }

    /**
     * Static forwarder to handlePraiseClick with no logic of its own.
     */
    public static void handlePraiseClickOf(TopicView view, int position, NewsItemBean newsItemBean) {
        view.handlePraiseClick(position, newsItemBean);
    }

    /**
     * The direction comes from the cached isPraise flag. Not yet praised posts count and integral
     * events, records the praise in several analytics sinks and asks the presenter to add. Already
     * praised only sends a statistics event and asks to cancel. The adapter's count and flag
     * change only when the presenter reports success through TopicViewCallback.
     */
    public final void handlePraiseClick(int position, NewsItemBean newsItemBean) {
        NewsPropertiesBean properties = adapter.getPropertiesOrDefault(newsItemBean);

        HashMap<String, String> params = new HashMap<>();
        params.put("id", newsItemBean.getId());
        params.put("title", newsItemBean.getTitle());
        params.put("url", newsItemBean.getUrl());
        params.put("channel_name", newsItemBean.getChannelName());
        params.put("content_type", newsItemBean.getContentType() + "");

        if (!properties.isPraise()) {
            EventBus.getDefault().post(new AddCountEvent(newsItemBean.getId(), 0, 2));
            EventBus.getDefault().post(new AddIntegralEvent(newsItemBean.getId(), 0, 2));

            AnalyticsManager.getInstance().trackPraise(newsItemBean.getId(),
                    newsItemBean.getTitle(),
                    newsItemBean.getUrl(), newsItemBean.getChannelId(),
                    newsItemBean.getChannelName());
            AnalyticsReporter.getInstance().reportPraise(newsItemBean.getUrl());
            AnalyticsItem analyticsItem = new AnalyticsItem();
            analyticsItem.setId(newsItemBean.getId());
            analyticsItem.setTitle(newsItemBean.getTitle());
            analyticsItem.setUrl(newsItemBean.getUrl());
            analyticsItem.setPublishTime(newsItemBean.getPublishTime());
            analyticsItem.setChannelId(newsItemBean.getChannelId());
            analyticsItem.setCoverImage(newsItemBean.getMCoverImg_s());
            UserActionRecorder.getInstance().recordPraise(analyticsItem);
            StatisticsDispatcher.getInstance().onSubscribe(params);
        } else {
            StatisticsDispatcher.getInstance().onEvent(params);
        }


        // Articles use the news praise endpoints keyed by the item id. Subscribe items use the
        // media endpoints keyed by the media id and current user id, and are skipped when no media
        // bean is attached. Items that are neither get only the statistics above.
        if (newsItemBean.isArticle()) {
            NewsAddPraiseParams params2 = new NewsAddPraiseParams();
            params2.setId(newsItemBean.getId());
            if (properties.isPraise()) {
                getBaseNewsPresenter().cancelPraise(params2);
            } else {
                getBaseNewsPresenter().addPraise(params2);
            }
        } else if (newsItemBean.isSubscribe()) {
            if (newsItemBean.getMediaBean() == null) {
                return;
            }
            AddPraiseParams addPraiseParams = new AddPraiseParams();
            addPraiseParams.setContentId(newsItemBean.getMediaBean().getId());
            addPraiseParams.setUserId(UserManager.getInstance().getUserId());
            if (properties.isPraise()) {
                getBaseNewsPresenter().mediaDelPraise(addPraiseParams);
            } else {
                getBaseNewsPresenter().mediaAddPraise(addPraiseParams);
            }
        }
    }

    /**
     * Rewrites the cached read count only when AppFeatureConfig.shouldShowNewsViewOnNewsList() is
     * true and the stored count differs from the event item's visit count, so unchanged counts
     * cause no adapter update.
     */
    public void updateReadCount(ReadCountEvent event) {

        if (adapter == null) return;

        if (AppFeatureConfig.shouldShowNewsViewOnNewsList()) {
            NewsPropertiesBean properties = adapter.getPropertiesOrDefault(event.getItemBean());
            if (properties.getReadCount() != event.getItemBean().getVisitCount()) {
                properties.setReadCount(event.getItemBean().getVisitCount());
                adapter.updateProperty(properties);
            }
        }
    }

    /**
     * An action of 1 adds one and marks the item praised; any other value subtracts one, clamped
     * at zero, and clears the flag. Example: count 4 with action 1 becomes 5 and praised; count 0
     * with action 0 stays 0 and unpraised.
     */
    public void updatePraiseCount(String id, int action) {

        if (adapter == null) return;

        NewsPropertiesBean newsPropertiesBean = adapter.getPropertiesByItemId(id);
        int praiseCount = newsPropertiesBean.getPraiseCount();
        if (action == 1) {
            praiseCount += 1;
        } else {
            praiseCount -= 1;
            if (praiseCount < 0) {
                praiseCount = 0;
            }
        }
        newsPropertiesBean.setPraiseCount(praiseCount);
        newsPropertiesBean.setPraise(action == 1);
        adapter.updateProperty(newsPropertiesBean);
    }

    /**
     * Properties load asynchronously. The callback reads the adapter at delivery time and skips
     * the merge when it is null. It returns null to satisfy the Kotlin Unit return type from Java.
     */
    public void loadNewsProperties(List<NewsItemBean> dataList) {
        NewsPropertiesLoader.load(dataList, new Function1<NewsPropertiesResult, Unit>() {
            @Override
            public Unit invoke(NewsPropertiesResult newsPropertiesResult) {
                if (getAdapter(TopicView.this) != null) {
                    getAdapter(TopicView.this).updatePropertiesFromResult(newsPropertiesResult);
                }
                return null;
            }
        });
    }

    public static NewsListAdapter getAdapter(TopicView topicView) {
        return topicView.adapter;
    }

    /**
     * Presenter callback in which only praise add and cancel results do anything: each becomes
     * updatePraiseCount with action 1 or 0. The collect, subscribe, error and setPresenter methods
     * have empty bodies.
     */
    public class TopicViewCallback implements BaseNewsListFragmentWrapper.View {

        @Override
        public void setPresenter(BaseNewsListFragmentWrapper.Presenter presenter) {

        }

        @Override
        public void handleAddCollect(NewsCollectBean data) {

        }

        @Override
        public void handleAddPraise(NewsPraiseBean data) {
            updatePraiseCount(data.getId(), 1);
        }

        @Override
        public void handleAddSubscribe(CommonResponse data, FollowMediaParams followMediaParams) {

        }

        @Override
        public void handleCancelCollect(NewsCollectBean data) {

        }

        @Override
        public void handleCancelPraise(NewsPraiseBean data) {
            updatePraiseCount(data.getId(), 0);
        }

        @Override
        public void handleDelSubscribe(CommonResponse data, FollowMediaParams followMediaParams) {

        }

        @Override
        public void handleError(boolean isSubscribe, String apiUrl, int errorNumber, String errorMsg) {

        }


    }

}
