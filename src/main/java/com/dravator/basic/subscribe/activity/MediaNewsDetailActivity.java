/*
 * Shows the detail screen for one subscribed media item and wires its reading, comment, praise,
 * collect, share and read-aloud features to the presenters behind them. Data enters as the
 * NewsItemBean in the intent; parseIntent may show the content at once from that bean, and it
 * always asks the detail presenter for fresh data. handleContentDetail stores the result in
 * mediaBean, chooses the container from linkType, and triggers the first comment page. Comment
 * pages arrive in handleMComments. Comment add, reply, praise and delete callbacks patch the local
 * list and commentCount instead of reloading. Audio playback goes through the shared player held
 * by VideoPlayerManager, and this screen keeps its headset icon in step through audioListener.
 */
package com.dravator.basic.subscribe.activity;

import app.news.adapter.BaseItemAdapter;
import app.news.adapter.CommentAdapter;
import app.alert.AlertDialogBuilder;
import app.analytics.ContentTracker;
import presenter.CommentPresenter;
import app.constant.ApiUrls;
import app.dao.MediaFollowDao;
import app.dialog2.CommentDialog;
import event.CommentDeleteEvent;
import app.util2.NewsPropertiesLoader;
import app.util2.PageStatsHelper;
import app.util2.RouteNavigator;
import app.util2.ShareHelper;
import app.util2.StatisticsDispatcher;
import app.config.IntegralReporter;
import app.dialog2.CommentInputDialog;
import app.model.AnalyticsItem;
import app.video.VideoPlayerManager;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import app.analytics.AnalyticsManager;
import app.login.UserManager;
import app.util.AnalyticsReporter;
import app.util.DeviceUtils2;
import app.util.DisplayUtils;
import app.util.FileUtils;
import app.util.ImageLoader;
import app.util.ThemeHelper;
import app.util.ToastUtils2;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SizeUtils;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.common.service.TtsService;
import com.dravator.basic.common.widget.CustomerScrollView;
import com.dravator.basic.common.widget.EmptyLayout;
import com.dravator.basic.core.base.BaseActivity;
import com.dravator.basic.core.widget.AppreciatesLayout;
import com.dravator.basic.core.widget.BottomBar;
import com.dravator.basic.core.widget.media.ListAudioPlayer;
import com.dravator.basic.core.widget.media.MediaType;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.db.AppDataBase;
import com.dravator.basic.dao.logic.subscribe.RequestMediaContentDetailLogic;
import com.dravator.basic.dao.model.events.AddCollectionEvent;
import com.dravator.basic.dao.model.events.AddCountEvent;
import com.dravator.basic.dao.model.events.AddIntegralEvent;
import com.dravator.basic.dao.model.events.CancelCollectionEvent;
import com.dravator.basic.dao.model.events.MediaFollowEvent;
import com.dravator.basic.dao.model.events.ReadCountEvent;
import com.dravator.basic.dao.model.events.StateEvent;
import com.dravator.basic.dao.model.others.ShareInfo;
import com.dravator.basic.dao.model.params.news.GetArticlesTxtInfoParams;
import com.dravator.basic.dao.model.params.subscribe.AddPraiseParams;
import com.dravator.basic.dao.model.params.subscribe.MAddChildCommentParams;
import com.dravator.basic.dao.model.params.subscribe.MAddFirstCommentParams;
import com.dravator.basic.dao.model.params.subscribe.MCommentPraiseParams;
import com.dravator.basic.dao.model.params.subscribe.MQueryCommentsParams;
import com.dravator.basic.dao.model.params.subscribe.MediaAddCollectParams;
import com.dravator.basic.dao.model.params.subscribe.MediaContentDetailParams;
import com.dravator.basic.dao.model.response.news.ArticlesTxtInfoBean;
import com.dravator.basic.dao.model.response.news.CommentActionBean;
import com.dravator.basic.dao.model.response.news.GetArticlesTxtInfoResponse;
import com.dravator.basic.dao.model.response.news.NewsCollectBean;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.NewsPraiseBean;
import com.dravator.basic.dao.model.response.subscribe.MNewsCommentListResponse;
import com.dravator.basic.dao.model.response.subscribe.MNewsCommentResponse;
import com.dravator.basic.dao.model.response.subscribe.MediaBean;
import com.dravator.basic.dao.model.response.user.MediaFollowData;
import com.dravator.basic.dao.presenter.subscribe.MediaContentDetailPresenter;
import com.dravator.basic.dao.wrapper.subscribe.MediaContentDetailWrapper;
import com.dravator.basic.subscribe.R;
import com.dravator.basic.subscribe.fragment.MediaNewsDetailFragment;
import com.dravator.module_uar.bean.param.PageInfoBean;
import com.dravator.xinhuasdk.smartrefresh.itemdivider.FlexibleDividerDecoration;
import com.dravator.xinhuasdk.smartrefresh.itemdivider.ItemDividerBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The screen is reached through the ARouter path on this annotation. It acts as the view for the
 * content-detail presenter and for CommentPresenter, and as the refresh and load-more listener of
 * the comment list. mediaBean stays null until the intent bean carries one or handleContentDetail
 * delivers it, so most handlers check it first. The paging fields pageNum and pageSize, and the
 * context, activity, floatWindowView and enterTime references, are inherited rather than declared
 * here.
 */
@Route(path = "/subscribe/contentDetailActivity")
public class MediaNewsDetailActivity extends BaseActivity<MediaContentDetailPresenter> implements MediaContentDetailWrapper.View, CommentPresenter.CommentPresenterCallback, CommentPresenter.CommentPresenterView, OnRefreshLoadMoreListener, CommentPresenter.CommentPresenterListener {
    /**
     * Current content record. It is first taken from the intent's NewsItemBean and is then
     * replaced by each successful detail response. Praise, collect, share, analytics and the
     * comment requests all read their ids from it.
     */
    public MediaBean mediaBean;
    public ImageButton leftButton;
    public ImageButton rightButton;
    public CustomerScrollView scrollView;
    public FrameLayout contentFrameLayout;
    public FrameLayout linkFrameLayout;
    public EmptyLayout emptyLayout;
    /**
     * 0：内链 1：外链
     */
    public int linkType;
    public BottomBar bottomBar;
    /**
     * Comment switch of the content. It is passed to the comment adapter's pop mode and, together
     * with the shield flag, decides in updateCommentVisibility whether the comment block is shown.
     */
    public int isComment;
    public LottieAnimationView lottieView;
    /**
     * Fragment that renders the content. It is created lazily by showContentView, and
     * handleContentDetail sets it back to null when the link type changes, so that the next
     * showContentView builds a fresh fragment in the other container.
     */
    public MediaNewsDetailFragment contentFragment;

    /**
     * True once showContentView has run for the current link type. While it is true, a failed
     * detail request does not replace the visible content with the error layout, and
     * handleContentDetail does not show the content a second time.
     */
    public boolean linkLoaded;
    public NewsItemBean newsItem;
    public AppBarLayout appBarLayout;
    public SmartRefreshLayout smartRefreshLayout;
    public ImageButton audioButton;
    public LinearLayout commentListLayout;
    public TextView noCommentText;
    public LRecyclerView commentRecyclerView;
    public RelativeLayout rewardLayout;
    public TextView rewardText;
    public LinearLayout baseAppreciatesLayout;
    public AppreciatesLayout appreciatesLayout;
    public TextView appreciatesText;

    public CommentPresenter commentPresenter;
    public CommentAdapter commentListAdapter;
    public MediaContentDetailWrapper.Presenter presenter;
    /**
     * Set by the first onWebViewPageFinished call. It lets handleContentDetail decide the reward
     * row's visibility if the page finished before the detail data arrived.
     */
    public boolean webViewFinished = false;
    public LRecyclerViewAdapter commentAdapter;
    public RelativeLayout newsContainer;
    public View leftButtonView;
    public View rightButtonView;
    public View audioButtonView;
    public View rewardButtonView;
    /**
     * Largest vertical scroll offset seen so far, in pixels. It holds the deepest scroll position,
     * not a fraction; getScrollProgress divides it by the web view height to get the reading
     * ratio.
     */
    public double maxScrollProgress;
    /**
     * Local count of comments shown on the bottom bar. It is seeded from the detail response,
     * raised by one per successful add or reply, lowered by deletions, and overwritten by the
     * total returned from the comment detail screen.
     */
    public int commentCount;

    /**
     * These four click wrappers only forward to onViewClick, which dispatches on the clicked
     * view's id.
     */
    private void onRewardClick(View v) {
        onViewClick(v);
    }

    private void onAudioClick(View v) {
        onViewClick(v);
    }

    private void onLeftClick(View v) {
        onViewClick(v);
    }

    private void onRightClick(View v) {
        onViewClick(v);
    }

    /**
     * Dispatches toolbar clicks. Back goes through onBackPressed, so its cleanup runs. Share uses
     * the full share path, which passes the link-type flag. The headset button either plays right
     * away or first fetches the article text.
     */
    private void onViewClick(View v) {
        int id = v.getId();
        if (R.id.left_btn == id) {
            onBackPressed();
        } else if (R.id.right_btn == id) {
            handleShare(false);
        } else if (id == R.id.ic_audio) {
            // If the shared player is already positioned on this item, startVoice can run without
            // fetching text again. Otherwise the text is requested, and handleArticlesTxtInfo
            // later fills newsItem and calls startVoice.
            if (VideoPlayerManager.getInstance().getAudioPlayer() != null && VideoPlayerManager.getInstance().getAudioPlayer().getCurrentPositionId().equals(newsItem.getId())) {
                startVoice();
            } else {
                GetArticlesTxtInfoParams params = new GetArticlesTxtInfoParams();
                // The ids parameter joins the item id and content type with an underscore. For
                // example, an id of "abc" with content type 11 gives "abc_11".
                params.setIds(String.format("%s_%d", newsItem.getId(), newsItem.getContentType()));
                presenter.requestArticlesTxtInfo(params);
            }
        }
    }

    @Override
    public int getLayoutId2() {
        return R.layout.activity_media_news_detail;
    }

    /**
     * Looks up every widget inside floatView rather than the activity root. The four *ButtonView
     * fields use the same ids as leftButton, rightButton, audioButton and rewardText, so each of
     * them refers to the same view object as its matching field.
     */
    private void initView(View floatView) {
        leftButton = floatView.findViewById(R.id.left_btn);
        rightButton = floatView.findViewById(R.id.right_btn);
        audioButton = floatView.findViewById(R.id.ic_audio);
        linkFrameLayout = floatView.findViewById(R.id.link_frame_layout);
        scrollView = floatView.findViewById(R.id.scrollView);
        contentFrameLayout = floatView.findViewById(R.id.frame_layout);
        bottomBar = floatView.findViewById(R.id.bb_bottom);
        lottieView = floatView.findViewById(R.id.lottie_view);
        emptyLayout = floatView.findViewById(R.id.empty_view);
        newsContainer = floatView.findViewById(R.id.rl_news_container);
        appBarLayout = floatView.findViewById(R.id.appbar_layout);
        smartRefreshLayout = floatView.findViewById(R.id.refreshLayout);
        commentListLayout = floatView.findViewById(R.id.rl_comment_list);
        noCommentText = floatView.findViewById(R.id.tv_no_comment);
        commentRecyclerView = floatView.findViewById(R.id.recyclerview_comment);
        rewardLayout = floatView.findViewById(R.id.rl_reward);
        rewardText = floatView.findViewById(R.id.tv_reward);
        baseAppreciatesLayout = floatView.findViewById(R.id.base_appreciates_layout);
        appreciatesLayout = floatView.findViewById(R.id.appreciates_layout);
        appreciatesText = floatView.findViewById(R.id.appreciates_tv);
        leftButtonView = floatView.findViewById(R.id.left_btn);
        rightButtonView = floatView.findViewById(R.id.right_btn);
        audioButtonView = floatView.findViewById(R.id.ic_audio);
        rewardButtonView = floatView.findViewById(R.id.tv_reward);
        leftButtonView.setOnClickListener(v -> onLeftClick(v));
        rightButtonView.setOnClickListener(v -> onRightClick(v));
        audioButtonView.setOnClickListener(v -> onAudioClick(v));
        rewardButtonView.setOnClickListener(v -> onRewardClick(v));
    }

    /**
     * Entry setup, which onNewIntent runs again. initView must come first, because parseIntent and
     * the listeners below use emptyLayout, bottomBar and the buttons. Refresh and load-more start
     * disabled, and handleMComments enables load-more only after a page with items arrives.
     */
    @Override
    public void initData2() {
        initView(floatWindowView);
        ARouter.getInstance().inject(this);
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setImageResource(R.drawable.ic_left_back_black);
        rightButton = findViewById(R.id.right_btn);
        rightButton.setImageResource(R.drawable.ic_share_black);
        audioButton.setImageResource(R.drawable.vc_headset);
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setEnableLoadMore(false);

        // Bottom bar actions. Comment, comment-list and collect actions do nothing until mediaBean
        // exists, because each of them needs the content id.
        bottomBar.setBottomClickListener(new BottomBar.BottomBarListener() {
            @Override
            public void onPraiseClick(int isPraised) {
                handlePraise(isPraised);
            }

            @Override
            public void onCommentClick() {
                if (mediaBean == null) {
                    return;
                }
                gotoCommentDetail();
            }

            @Override
            public void onSendComment(String commentContent) {
                if (mediaBean != null) {
                    // Top-level comment: empty reply and root ids with isChild false make
                    // sendComment build MAddFirstCommentParams instead of a child comment.
                    sendComment("", commentContent, "", mediaBean.getId(), false);
                }
            }

            @Override
            public void onShareClick() {
                handleShare(true);
            }

            @Override
            public void onCollectClick(int isCollect) {
                if (mediaBean == null) {
                    return;
                }
                MediaAddCollectParams params = new MediaAddCollectParams();
                params.setUserId(UserManager.getInstance().getUserId());
                params.setContentId(mediaBean.getId());
                params.setMediaId(mediaBean.getMediaId());
                // isCollect is the state before the click, so 1 means the item is collected now
                // and this click removes it. trackFavorite below receives true only when adding.
                if (isCollect == 1) {
                    presenter.mediaDelCollect(params);
                } else {
                    presenter.mediaAddCollect(params);
                    //analytics收藏上报
                    PageStatsHelper.trackEmpty(buildPageInfo());
                }

                //analytics收藏上报
                if (mediaBean != null) {
                    AnalyticsManager.getInstance().trackFavorite(isCollect != 1, mediaBean.getId(), mediaBean.getTitle(),
                            mediaBean.getUrl(), mediaBean.getChannelId(), mediaBean.getChannelName());
                    HashMap<String, String> eventMap = new HashMap<>();
                    eventMap.put("id", mediaBean.getId());
                    eventMap.put("title", mediaBean.getTitle());
                    eventMap.put("url", mediaBean.getUrl());
                    eventMap.put("channel_name", mediaBean.getChannelName());
                    eventMap.put("content_type", "" + mediaBean.getContentType());

                    if (isCollect == 1) {
                        StatisticsDispatcher.getInstance().onArticleOpen(eventMap);
                    } else {
                        StatisticsDispatcher.getInstance().onArticleRead(eventMap);
                    }
                }
            }

            @Override
            public void onCommentListClick() {
                if (mediaBean == null) {
                    return;
                }
                gotoCommentDetail();
            }
        });

        // parseIntent runs after the bottom bar listener is set, and isComment is read only
        // afterwards, because mediaBean may first be assigned inside parseIntent.
        parseIntent();
        emptyLayout.setOnLayoutClickListener(v -> onEmptyLayoutClick(v));
        isComment = mediaBean != null ? mediaBean.getIsComment() : 0;
        // Read integral is reported by the intent item's id. newsItem must therefore be non-null
        // at this point.
        IntegralReporter.addReadIntegral(this, newsItem.getId());
    }

    /**
     * Restores newsItem and mediaBean from the intent, then shows the content early when the
     * intent bean is already enough.
     */
    private void parseIntent() {
        newsItem = getIntent().getParcelableExtra("newsItemBean");
        if (newsItem != null) {
            mediaBean = newsItem.getMediaBean();
        }
        // The early path needs a non-empty URL, a price of zero or less, and link type 0. Only
        // then is the fragment created before any network reply, with linkLoaded set so
        // handleContentDetail will not create it again. The detail request is sent in both
        // branches, so counts and flags are refreshed either way.
        if (newsItem != null && mediaBean != null && !TextUtils.isEmpty(mediaBean.getUrl()) && mediaBean.getPrice() <= 0 && mediaBean.getLinkType() == 0) {
            emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            if (!TextUtils.isEmpty(mediaBean.getUrl())) {
                linkType = mediaBean.getLinkType();
                showContentView();
                linkLoaded = true;
            }
            requestContentDetail();
        } else {
            requestContentDetail();
        }
        // Attaches this screen's listener to a player that is already running, so the headset icon
        // follows playback that began on another screen.
        if (VideoPlayerManager.getInstance().getAudioPlayer() != null) {
            VideoPlayerManager.getInstance().getAudioPlayer().setListener(audioListener);
        }
    }

    /**
     * Tapping the error layout retries the detail request. The result comes back through
     * handleContentDetail or handleError.
     */
    private void onEmptyLayoutClick(View view) {
        requestContentDetail();
    }

    /**
     * Sends both the item id and its separate content id. handleContentDetail receives the result,
     * and handleError receives failures tagged with RequestMediaContentDetailLogic's class name.
     */
    private void requestContentDetail() {
        MediaContentDetailParams params = new MediaContentDetailParams();
        params.setContentId(newsItem.getId());
        params.setCId(newsItem.getContentId());
        presenter.requestContentDetail(params);
    }

    /**
     * Needs mediaBean to be non-null, because it reads the URL, praise and collect state. The
     * first call builds the fragment through ARouter and adds it to frame_layout for link type 0
     * or to link_frame_layout otherwise. Later calls only reload the URL in the existing fragment.
     * Each call also rebuilds the comment list setup.
     */
    public final void showContentView() {
        if (null == contentFragment) {
            contentFragment = (MediaNewsDetailFragment) ARouter.getInstance().build("/subscribe/fragment/MediaNewsDetailFragment")
                    .withString("contentId", newsItem.getId())
                    .withString("cId", newsItem.getContentId())
                    .withParcelable("media_bean", mediaBean)
                    .navigation();
            getSupportFragmentManager().beginTransaction()
                    .add(linkType == 0 ? R.id.frame_layout : R.id.link_frame_layout, contentFragment).commit();
        } else {
            contentFragment.loadUrl(mediaBean.getUrl());
        }
        // Link type 0 shows the scrollable refresh layout that holds the article and the comments.
        // Other types show only the link frame.
        smartRefreshLayout.setVisibility(linkType == 0 ? View.VISIBLE : View.GONE);
        linkFrameLayout.setVisibility(linkType == 0 ? View.GONE : View.VISIBLE);
        bottomBar.updatePraise(mediaBean.getPraiseCount(), mediaBean.getIsPraise(), mediaBean.getOpenPraise());
        bottomBar.setIsCollect(mediaBean.getIsCollect());
        initCommentList();
    }

    /**
     * Creates a new comment adapter and a new CommentPresenter each time it runs. requestComments
     * sends nothing until this has happened, because it checks commentPresenter for null.
     */
    private void initCommentList() {
        commentListAdapter = new CommentAdapter(context);
        commentListAdapter.setCommentType(21);
        commentListAdapter.setPopMode(isComment);
        commentRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        commentRecyclerView.addItemDecoration(new ItemDividerBuilder.Builder(context)
                .setVisibilityProvider(new FlexibleDividerDecoration.VisibilityProvider() {
                    @Override
                    public boolean shouldHide(int position, RecyclerView parent) {
                        // Hiding the divider at position 0 leaves no divider line above the first
                        // comment row.
                        if (position == 0) {
                            return true;
                        } else {
                            return false;
                        }

                    }
                })
                .setDrawable(R.drawable.shape_divider)
                .setSizeRes(R.dimen.dimen12)
                .build());
        // The item adapter is wrapped in LRecyclerViewAdapter. Because of that, row positions must
        // be mapped through commentAdapter.getItemPosition before notifying, as
        // updateCommentPraise does. The list's own pull and load-more are turned off, and paging
        // is driven by smartRefreshLayout instead.
        commentAdapter = new LRecyclerViewAdapter(commentListAdapter);
        commentRecyclerView.setAdapter(commentAdapter);
        commentRecyclerView.setPullRefreshEnabled(false);
        commentRecyclerView.setLoadMoreEnabled(false);
        commentListAdapter.setItemViewClickListener((adapter, view, position) -> {
            onCommentItemAction(adapter, view, position);
        });

        // The presenter reports back to this activity through all three roles: callback for add
        // and praise results, listener, and view for comment pages and errors.
        commentPresenter = new CommentPresenter(activity);
        commentPresenter.setCallback(this);
        commentPresenter.setListener(this);
        commentPresenter.setView(this);
        // Load-more and refresh gestures on the outer layout call onLoadMore and onRefresh, and
        // both of those go through requestComments.
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    public void setPresenter(MediaContentDetailWrapper.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void handleErrorMsg(int code, String msg) {
        ToastUtils2.showToast(msg);
    }

    /**
     * Reacts only to failures of the content-detail request. The error page is shown only when no
     * content has been loaded yet; in both cases the share button is hidden, because there may be
     * no data to share.
     */
    @Override
    public void handleError(boolean shouldShowError, String requestId, int code, String msg) {
        if (TextUtils.equals(requestId, RequestMediaContentDetailLogic.class.getName())) {
            if (!linkLoaded) {
                emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                emptyLayout.showError(1, null);
            }
            rightButton.setVisibility(View.GONE);
        }
    }

    /**
     * Main handler for detail data. It replaces mediaBean, refreshes bottom bar state and the
     * reward row, shows the content if it is not shown yet, loads the first comment page, and
     * records the visit. A null result shows the network error type and hides sharing.
     */
    @Override
    public void handleContentDetail(MediaBean mediaBean) {
        if (mediaBean != null) {
            isComment = mediaBean.getIsComment();
            if (commentListAdapter != null) {
                commentListAdapter.setPopMode(isComment);
                commentListAdapter.notifyDataSetChanged();
            }
            // Fills the intent item from the response only when it had no media bean. startVoice
            // and audio matching later read the content type and id from newsItem.
            if (null == newsItem.getMediaBean()) {
                newsItem.setMediaBean(mediaBean);
                newsItem.setContentType(mediaBean.getContentType());
                newsItem.setId(mediaBean.getId());
            }
            emptyLayout.showContent();
            rightButton.setVisibility(View.VISIBLE);
            this.mediaBean = mediaBean;
            // A changed link type means the content must move to the other container. Clearing the
            // fragment reference and linkLoaded makes the showContentView call below build a new
            // fragment.
            if (linkType != this.mediaBean.getLinkType()) {
                linkType = this.mediaBean.getLinkType();
                contentFragment = null;
                linkLoaded = false;
            }
            // The headset button appears only for link type 0 with content type 1 or 11, the same
            // two types that startVoice accepts.
            audioButton.setVisibility(linkType == 0 && (this.mediaBean.getContentType() == 1 ||
                    this.mediaBean.getContentType() == 11) ? View.VISIBLE : View.GONE);

            scrollView.setVisibility(linkType == 0 ? View.VISIBLE : View.GONE);
            commentCount = this.mediaBean.getCommentCount();
            bottomBar.updatePraise(this.mediaBean.getPraiseCount(), this.mediaBean.getIsPraise(), this.mediaBean.getOpenPraise());
            bottomBar.setIsCollect(this.mediaBean.getIsCollect());
            // The bottom bar is hidden only when all four hold: link type 1, shielded, comments
            // closed, and praise closed. For example, link type 1 with shield 1 and comments 0 but
            // open praise 1 still shows the bar.
            if (linkType == 1 && this.mediaBean.getIsShield() == 1 && this.mediaBean.getIsComment() == 0 && this.mediaBean.getOpenPraise() ==0) {
                bottomBar.setVisibility(View.GONE);
            } else {
                bottomBar.setVisibility(View.VISIBLE);
                bottomBar.updateCommentState(commentCount, linkType == 1, this.mediaBean.getIsShield(), this.mediaBean.getIsComment());
            }
            scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> onScrollChanged(v, scrollX, scrollY, oldScrollX, oldScrollY));
            if (!linkLoaded) {
                showContentView();
            }
            // Loads the comment page given by pageNum. This comes after showContentView, because
            // initCommentList may only now have created commentPresenter.
            requestComments();
            // If the web page finished before this data arrived, onWebViewPageFinished had no
            // mediaBean to read, so the reward row is decided here instead. It shows only when
            // reward is on and the app's pay ability is non-zero.
            if (webViewFinished) {
                if (this.mediaBean.getIsReward() == 0 || AppThemeInstance.getInstance().getPayAbility() == 0) {
                    rewardLayout.setVisibility(View.GONE);
                } else {
                    rewardLayout.setVisibility(View.VISIBLE);
                }
            }
            recordVisit();
            setVoiceState();
            if (this.mediaBean != null && linkType == 1) {
                NewsPropertiesLoader.loadNewsItem(new NewsItemBean(this.mediaBean.getId(), this.mediaBean.getContentType()));
            }
        } else {
            emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
            rightButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void handleRelatedContent(NewsContentResult newsContentResult) {

    }

    @Override
    public void handleDelMedia(CommonResponse commonResponse) {

    }

    /**
     * Reading ratio from 0 to 1 for duration analytics. Without a fragment it is 1.0. For link
     * type 0 it is 1.0 when the web view fits in the space left after the bottom bar and app bar;
     * otherwise it is maxScrollProgress divided by the web view height, capped at 1. For example,
     * a 4000 px web view with a 1500 px viewport and a deepest scroll of 1000 gives 0.25. Other
     * link types use the fragment's own scroll proportion.
     */
    private double getScrollProgress() {
        return contentFragment != null ?
                linkType == 0 ? contentFragment != null && contentFragment.getWebViewHeight() > newsContainer.getMeasuredHeight() - bottomBar.getMeasuredHeight() - appBarLayout.getMeasuredHeight() ?
                        Math.min(1.0, maxScrollProgress / contentFragment.getWebViewHeight()) : 1.0 :
                        contentFragment != null ? contentFragment.getScrollProp() : 1.0 : 1.0;
    }

    /**
     * Formats with one decimal using the default locale, so 0.26 becomes "0.3", and some locales
     * use a comma as the decimal separator.
     */
    public String format(double value) {
        return String.format("%.1f", value);
    }

    /**
     * Keeps the deepest scroll offset for getScrollProgress. It then tells the bottom bar whether
     * the visible bottom has reached the end of the content.
     */
    public final void onScrollChanged(NestedScrollView scrollView, int x, int y, int oldx, int oldy) {
        maxScrollProgress = Math.max(maxScrollProgress, y);

        // The end test adds the visible screen height to the scroll offset. For link type 0 it
        // compares against the content frame height plus 120 dp. For example, at y 2000 with an
        // 1800 px screen and a 3500 px frame plus 360 px, 3800 is less than 3860, so state 0 is
        // sent.
        if (y + DeviceUtils2.getVisibleScreenHeight(this) >= (linkType == 0 ? contentFrameLayout.getHeight() + DisplayUtils.dpToPx(120.0F) : linkFrameLayout.getHeight())) {
            bottomBar.updateScrollState(1, commentCount);
        } else {
            bottomBar.updateScrollState(0, commentCount);
        }
    }

    /**
     * With no mediaBean the returned PageInfoBean stays empty, so callers can pass it on without a
     * null check.
     */
    private PageInfoBean buildPageInfo() {
        PageInfoBean p = new PageInfoBean();
        if (mediaBean != null) {
            p.setId(mediaBean.getId());
            p.setContentType(mediaBean.getContentType());
            p.setTitle(mediaBean.getTitle());
            p.setUrl(mediaBean.getUrl());
            p.setPublishTime(mediaBean.getPublishTime());
            p.setMediaId(mediaBean.getMediaId());
            p.setSource(ApiUrls.PAGE_SOURCE);
        }
        return p;
    }

    /**
     * Reports the page change, passing the intent item's page info as the second argument when
     * newsItem exists. It then posts a count event and an integral event that carries the item's
     * tally, so that other subscribers can react to the visit.
     */
    private void recordVisit() {
        PageStatsHelper.trackPageChange(buildPageInfo(), newsItem == null ? null : newsItem.getPageInfoBean());

        if (null != mediaBean) {
            EventBus.getDefault().post(new AddCountEvent(mediaBean.getId(), mediaBean.getContentType(), 0));
            EventBus.getDefault().post(new AddIntegralEvent(mediaBean.getId(), mediaBean.getContentType(), 0, mediaBean.getTally()));
        }
    }

    //评论区相关处理
    @Override
    public void addMCommentSuccess(String information, MNewsCommentResponse response) {
        ToastUtils2.showToast(information);
        if (mediaBean.getIsShield() == 1) {
            return;
        }
        BaseItemAdapter commentListAdapter = this.commentListAdapter;
        if (commentListAdapter == null) {
            return;
        }
        if (commentListAdapter.getItems().isEmpty()) {
            noCommentText.setVisibility(View.GONE);
            commentRecyclerView.setVisibility(View.VISIBLE);
        }
        this.commentListAdapter.addItem(0, response);
        this.commentListAdapter.notifyDataSetChanged();
        int commentNum = ++commentCount;
        bottomBar.setCommentNum(commentNum);

    }

    @Override
    public void addMCommentSuccess(String information) {
        ToastUtils2.showToast(information);
    }

    @Override
    public void addMCommentFailure(int code, String information) {
        ToastUtils2.showToast(information);
    }

    /**
     * Updates the parent comment whose id matches the reply. The row shows at most two child
     * previews: with two or more children, the one at index 1 is dropped before the new reply is
     * inserted at index 0. For example, [A, B] with childNum 2 becomes [N, A] with childNum 3.
     */
    @Override
    public void addMChildCommentSuccess(String information, String id, MNewsCommentResponse newsCommentResponse) {
        ToastUtils2.showToast(information);
        int commentNum = ++commentCount;
        bottomBar.setCommentNum(commentNum);
        for (int i = 0; i < commentListAdapter.getItems().size(); i++) {
            MNewsCommentResponse tempMNewsCommentResponse = (MNewsCommentResponse) commentListAdapter.getItems().get(i);
            if (TextUtils.equals(tempMNewsCommentResponse.getId(), id)) {
                List<MNewsCommentResponse> childList = tempMNewsCommentResponse.getList();
                int childNum = tempMNewsCommentResponse.getChildNum();
                if (childNum >= 2) {
                    childList.remove(1);
                }
                childList.add(0, newsCommentResponse);
                childNum++;
                tempMNewsCommentResponse.setList(childList);
                tempMNewsCommentResponse.setChildNum(childNum);
                commentListAdapter.notifyItemChanged(i);
            }
        }
    }

    @Override
    public void praiseSuccess(int id, int position, String information) {
        updateCommentPraise(id, information, 1);
    }

    @Override
    public void delPraiseSuccess(int id, int position, String information) {
        updateCommentPraise(id, information, 0);
    }

    /**
     * Applies a praise result to every listed comment whose id equals information, setting the
     * praise number and the isPraise flag.
     */
    public final void updateCommentPraise(int id, String information, int isPraise) {
        for (int i = 0; i < commentListAdapter.getItems().size(); i++) {
            MNewsCommentResponse tempMNewsCommentResponse = (MNewsCommentResponse) commentListAdapter.getItems().get(i);
            if (TextUtils.equals(tempMNewsCommentResponse.getId(), information)) {
                tempMNewsCommentResponse.setPraiseNum(id);
                tempMNewsCommentResponse.setIsPraise(isPraise);
                // The adapter index is mapped through the wrapping LRecyclerViewAdapter before
                // notifying, and the payload 2 asks for a partial rebind rather than a full redraw
                // of the row.
                commentAdapter.notifyItemChanged(commentAdapter.getItemPosition(false, i), 2);
            }
        }
    }

    //comment end

    public final void onCommentItemAction(BaseItemAdapter adapter, View view, int position) {
        // Dispatches clicks on a comment row's child views by id. The item is taken from the
        // unwrapped adapter, so position is an index into its items.
        MNewsCommentResponse item = (MNewsCommentResponse) commentListAdapter.getItems().get(position);
        if (R.id.iv_comment_action == view.getId()) {
            if (mediaBean != null) {
                // A reply to a top-level comment passes that comment's id as both the reply id and
                // the root id. sendComment then builds MAddChildCommentParams.
                showCommentView(item.getUserName(), item.getId(), item.getId(), mediaBean.getId(), true);
            }
        } else if (R.id.rlv_child_comment == view.getId()) {
            CommentActionBean beanData = new CommentActionBean();
            beanData.setPosition(position);
            beanData.setMediaBean(mediaBean);
            beanData.setCommentTotal(commentCount);
            beanData.setMNewsCommentResponse(item);
            RouteNavigator.openCommentsDetailActivity(beanData, this.activity, buildPageInfo());
        } else if (R.id.tv_comment_praise == view.getId()) {
            MCommentPraiseParams params = new MCommentPraiseParams();
            params.setId(item.getId());
            params.setLevel(item.getLevel());
            // The first argument is true when the comment is not yet praised, so the same button
            // both praises and removes a praise.
            commentPresenter.praiseComment(item.getIsPraise() == 0, params);
        } else if (R.id.iv_more == view.getId()) {
            showCommentMenu(item);
        }
    }

    /**
     * Opens the comment action sheet with the comment text. Its callback leads to the delete
     * confirmation dialog.
     */
    private void showCommentMenu(MNewsCommentResponse item) {
        String content = item.getContent();
        CommentInputDialog commentInputDialog = new CommentInputDialog(content, () -> showDeleteCommentDialog(item));
        commentInputDialog.show(getSupportFragmentManager());
    }

    /**
     * Confirming sends the delete with the comment's id and level. The list itself changes only
     * when a CommentDeleteEvent reaches handleDelComment.
     */
    private void showDeleteCommentDialog(MNewsCommentResponse item) {
        AlertDialogBuilder.AlertDialogBuilderImpl builder = new AlertDialogBuilder.AlertDialogBuilderImpl(this);
        builder.setMessage(R.string.delete_comment_tips)
                .setMessageColor(R.color.black)
                .setMessagePadding(SizeUtils.dp2px(15.0F), SizeUtils.dp2px(25.0F), SizeUtils.dp2px(15.0F), SizeUtils.dp2px(25.0F))
                .setPositiveTextColor(R.color.color_ios_blue)
                .setNegativeTextColor(R.color.color_ios_blue)
                .setNegativeText(R.string.cancel_delete_comment)
                .setPositiveText(R.string.string_delete)
                .setListener(new AlertDialogBuilder.AlertDialogListener() {
                    @Override
                    public void onConfirm() {
                        commentPresenter.deleteComment(item.getId(), item.getLevel());
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onInput(String input) {

                    }
                })
                .build().show();
    }

    /**
     * Opens the full comments screen with the current content and local total. onActivityResult
     * can receive the updated total back.
     */
    private void gotoCommentDetail() {
        CommentActionBean beanData = new CommentActionBean();
        beanData.setMediaBean(mediaBean);
        beanData.setCommentTotal(commentCount);
        RouteNavigator.openCommentsActivity(beanData, this.activity, buildPageInfo());
    }

    /**
     * Checks run in a fixed order: not logged in opens login; no bound phone opens phone binding;
     * empty text shows a prompt. Only after all three pass is the add request sent. The analytics
     * calls follow the request, and the comment-specific reports need mediaBean.
     */
    public final void sendComment(String pid, String content, String topid, String contentId, boolean isChild) {
        if (!UserManager.getInstance().isLoggedIn()) {
            RouteNavigator.openLogin(activity);
            return;
        }
        if (!UserManager.getInstance().hasPhoneAndId()) {
            ARouter.getInstance().build("/me/bindPhone").navigation();
            return;
        }
        if (TextUtils.isEmpty(content)) {
            ToastUtils2.showToast(getString(R.string.comment_empty_prompt));
            return;
        }
        if (isChild) {
            MAddChildCommentParams params = new MAddChildCommentParams();
            params.setContent(content);
            params.setContentId(contentId);
            params.setReplyId(pid);
            params.setFirstCommentId(topid);
            commentPresenter.addChildComment(params);
        } else {
            MAddFirstCommentParams params = new MAddFirstCommentParams();
            params.setContent(content);
            params.setContentId(contentId);
            commentPresenter.addFirstComment(params);
        }
        //analytics评论上报
        PageStatsHelper.trackPageView(buildPageInfo());
        if (mediaBean != null) {
            AnalyticsManager.getInstance().trackArticleComment(mediaBean.getId(), mediaBean.getChannelId(), mediaBean.getChannelName(), mediaBean.getTitle(), mediaBean.getUrl(), pid);
            AnalyticsReporter.getInstance().reportComment(mediaBean.getUrl(), content);
        }
    }

    /**
     * The dialog's submit sends the typed text through sendComment with the reply ids captured
     * here, so the login and empty-text checks apply there too.
     */
    public void showCommentView(String name, String pid, String topid, String contentId, boolean isChild) {
        CommentDialog commentDialog = new CommentDialog(context, name);
        commentDialog.setSubmitListener((view, content) -> sendComment(pid, content, topid, contentId, isChild));
        commentDialog.show();
    }


    /**
     * Changes the local praise count through mediaBean.addPraise, updates the bar, and posts a
     * StateEvent with the new count and state so that other subscribers showing this content can
     * follow.
     */
    private void updatePraiseState(int isPraise, boolean isAdd) {
        mediaBean.addPraise(isAdd);
        mediaBean.setIsPraise(isPraise);
        bottomBar.updatePraise(mediaBean.getPraiseCount(), isPraise, mediaBean.getOpenPraise());
        StateEvent stateEvent = new StateEvent();
        stateEvent.setPraiseCount(mediaBean.getPraiseCount());
        stateEvent.setId(mediaBean.getId());
        stateEvent.setPraiseState(isPraise);
        EventBus.getDefault().post(stateEvent);
    }

    @Override
    public void handleAddPraise(NewsPraiseBean newsPraiseBean) {
        updatePraiseState(1, true);

    }

    @Override
    public void handleDelPraise(NewsPraiseBean newsPraiseBean) {
        updatePraiseState(0, false);

    }

    /**
     * The bottom bar switches to collected even without mediaBean. The collection event and the
     * integral event are posted only when there is an id to send.
     */
    @Override
    public void handleAddCollect(NewsCollectBean newsCollectBean) {
        bottomBar.setIsCollect(1);
        ToastUtils2.showToast(getString(R.string.coll_success));
        if (mediaBean == null) {
            return;
        }
        EventBus.getDefault().post(new AddCollectionEvent(mediaBean.getId()));
        EventBus.getDefault().post(new AddIntegralEvent(mediaBean.getId(), 0, 16));
    }

    @Override
    public void handleDelCollect(NewsCollectBean newsCollectBean) {
        bottomBar.setIsCollect(0);
        ToastUtils2.showToast(getString(R.string.coll_cancel));
        if (mediaBean == null) {
            return;
        }
        EventBus.getDefault().post(new CancelCollectionEvent(mediaBean.getId()));
    }

    /**
     * Ends any refresh or load in progress. An empty or null page turns load-more off and shows
     * either the empty text or the existing list. A non-empty page is handed to setItems with a
     * flag telling whether it is page 1.
     */
    @Override
    public void handleMComments(MNewsCommentListResponse response) {
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        if (null == response || response.getList().size() <= 0) {
            smartRefreshLayout.setEnableLoadMore(false);
            if (commentListAdapter.getItems().isEmpty()) {
                noCommentText.setVisibility(View.VISIBLE);
                commentRecyclerView.setVisibility(View.GONE);
            } else {
                noCommentText.setVisibility(View.GONE);
                commentRecyclerView.setVisibility(View.VISIBLE);
            }
        } else {
            smartRefreshLayout.setEnableLoadMore(true);
            noCommentText.setVisibility(View.GONE);
            commentRecyclerView.setVisibility(View.VISIBLE);
            commentListAdapter.setItems(pageNum == 1, response.getList());
        }
        // pageNum advances after every response, empty ones included. onRefresh resets it to 1, so
        // a reload starts again from the first page.
        pageNum++;
        // Posting to the layout runs the visibility check after the current layout pass.
        commentListLayout.post(() -> updateCommentVisibility());

    }

    /**
     * The comment block is hidden only when comments are closed and the content is shielded. Any
     * other combination shows it.
     */
    public final void updateCommentVisibility() {
        if (commentListLayout != null && mediaBean != null) {
            commentListLayout.setVisibility(isComment == 0 && mediaBean.getIsShield() == 1 ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void handleMChildComments(MNewsCommentListResponse response, String uniId) {

    }

    /**
     * On a comment request error, the empty text or the list is chosen according to whether any
     * comments are already held.
     */
    @Override
    public void handleRequestError(String resultMsg, int requestType) {
        ToastUtils2.showToast(resultMsg);
        if (commentListAdapter.getItems().isEmpty()) {
            noCommentText.setVisibility(View.VISIBLE);
            commentRecyclerView.setVisibility(View.GONE);
        } else {
            noCommentText.setVisibility(View.GONE);
            commentRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Uses only the first entry. The spoken text is the title, two spaces, then the body, so
     * playback reads the title first. Invalid, failed or empty responses leave newsItem unchanged
     * and start no audio.
     */
    @Override
    public void handleArticlesTxtInfo(GetArticlesTxtInfoResponse articlesTxtInfoResponse) {
        if (articlesTxtInfoResponse == null || !articlesTxtInfoResponse.isSuccess()) {
            return;
        }
        List<ArticlesTxtInfoBean> infoBeans = articlesTxtInfoResponse.getList();
        if (infoBeans == null || infoBeans.isEmpty()) {
            return;
        }
        newsItem.setTitle(infoBeans.get(0).getTitle());
        newsItem.setTxt(infoBeans.get(0).getTitle() + "  " + infoBeans.get(0).getTxt());
        startVoice();
    }

    /**
     * isPraised is the state before the click: 1 sends a delete, otherwise an add. Only adding
     * plays the Lottie animation, posts an integral event and sends the praise reports. Both
     * branches send the event map to the statistics dispatcher and call the final page-stats call,
     * with its flag true when adding.
     */
    private void handlePraise(int isPraised) {
        if (mediaBean == null) return;
        AddPraiseParams praiseParams = new AddPraiseParams();
        praiseParams.setContentId(mediaBean.getId());
        praiseParams.setUserId(UserManager.getInstance().getUserId());
        HashMap<String, String> eventMap = new HashMap<>();
        eventMap.put("id", mediaBean.getId());
        eventMap.put("title", mediaBean.getTitle());
        eventMap.put("url", mediaBean.getUrl());
        eventMap.put("channel_name", mediaBean.getChannelName());
        eventMap.put("content_type", "" + mediaBean.getContentType());
        if (isPraised == 1) {
            presenter.mediaDelPraise(praiseParams);
            StatisticsDispatcher.getInstance().onEvent(eventMap);
        } else {
            presenter.mediaAddPraise(praiseParams);
            lottieView.setVisibility(View.VISIBLE);
            lottieView.playAnimation();
            EventBus.getDefault().post(new AddIntegralEvent(mediaBean.getId(), 0, 2));
            if (mediaBean != null) {
                //analytics点赞上报
                AnalyticsManager.getInstance().trackPraise(mediaBean.getId(), mediaBean.getTitle(), mediaBean.getUrl(), mediaBean.getChannelId(), mediaBean.getChannelName());
                AnalyticsReporter.getInstance().reportPraise(mediaBean.getUrl());
                StatisticsDispatcher.getInstance().onSubscribe(eventMap);
            }
        }
        //analytics点赞上报
        PageStatsHelper.trackPageWithFlag(isPraised != 1, buildPageInfo());
    }

    /**
     * Acts only on the first call after webViewFinished was cleared. If mediaBean is still null
     * then, handleContentDetail applies the reward rule later.
     */
    public void onWebViewPageFinished() {
        if (!webViewFinished) {
            webViewFinished = true;
            if (null != mediaBean) {
                if (mediaBean.getIsReward() == 0 || AppThemeInstance.getInstance().getPayAbility() == 0) {
                    rewardLayout.setVisibility(View.GONE);
                } else {
                    rewardLayout.setVisibility(View.VISIBLE);
                }
            }

        }
    }

    /**
     * Clearing linkLoaded lets the next successful detail response call showContentView again,
     * which reloads the URL in the existing fragment.
     */
    public void onWebViewPageError() {
        emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
        linkLoaded = false;
    }

    /**
     * Posts a ReadCountEvent only when the linkType argument equals the current item's id. The
     * event carries a new bean with that id, the content type and the given visit count.
     */
    public void jsBridgeUpdateVisitCount(String linkType, int visitCount) {
        if (null != newsItem && TextUtils.equals(linkType, newsItem.getId())) {
            NewsItemBean itemBean = new NewsItemBean(newsItem.getId(), newsItem.getContentType());
            itemBean.setVisitCount(visitCount);
            EventBus.getDefault().post(new ReadCountEvent(itemBean));
        }
    }

    @Override
    public void handleFollowMedia(CommonResponse commonResponse) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MediaFollowHandle(MediaFollowEvent event) {
        if (null != context) {
            MediaFollowDao mediaFollowDao = AppDataBase.getInstance(context).getMediaFollowDao();
            if (event.getIsSubscribe() == 1) {
                mediaFollowDao.insert(new MediaFollowData(event.getMediaId()));
                EventBus.getDefault().post(new AddIntegralEvent(event.getMediaId(), 0, 100));
            } else {
                mediaFollowDao.deleteById(event.getMediaId());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleDelComment(CommentDeleteEvent event) {
        if (null == event) {
            return;
        }
        String commentId = event.getId();
        if (TextUtils.isEmpty(commentId)) {
            return;
        }
        if (commentListAdapter.getItems() == null || commentListAdapter.getItems().isEmpty()) {
            return;
        }
        if (event.getType() == 1) {
            int removeIndex = -1;
            int childNum = 0;
            for (int i = 0; i < commentListAdapter.getItems().size(); i++) {
                MNewsCommentResponse info = (MNewsCommentResponse) commentListAdapter.getItem(i);
                if (TextUtils.equals(info.getId(), commentId)) {
                    removeIndex = i;
                    // 删除父评论时需要减去子评论数量
                    childNum = info.getChildNum();
                    break;
                }
            }
            if (removeIndex >= 0) {
                commentListAdapter.removeItem(removeIndex);
                if (commentListAdapter.getItems().isEmpty()) {
                    noCommentText.setVisibility(View.VISIBLE);
                    commentRecyclerView.setVisibility(View.GONE);
                }
                commentCount = commentCount - 1 - childNum;
                bottomBar.setCommentNum(commentCount);
            }
        } else {
            smartRefreshLayout.postDelayed(() -> reloadComments(), 500L);
        }
    }

    /**
     * Reuses the refresh handler, which resets pageNum to 1 before requesting.
     */
    public final void reloadComments() {
        onRefresh(smartRefreshLayout);
    }

    /**
     * No request is sent while mediaBean is missing, the content is shielded, or the presenter
     * does not exist yet. Load-more is then switched off and finished so that the footer does not
     * stay spinning.
     */
    private void requestComments() {
        if (mediaBean == null || mediaBean.getIsShield() != 0 || commentPresenter == null) {
            smartRefreshLayout.setEnableLoadMore(false);
            smartRefreshLayout.finishLoadMore();
        } else {
            MQueryCommentsParams params = new MQueryCommentsParams();
            params.setId(mediaBean.getId());
            params.setPageNum(pageNum);
            params.setPageSize(pageSize);
            commentPresenter.queryComments(params);
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        requestComments();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        pageNum = 1;
        requestComments();
    }

    /**
     * Handles only request code 10001 with result code 10002 and non-null data. It copies the
     * returned total to the field, the bean and the bar, then merges the returned comment's
     * replies, praise state and counts into the row with the same id.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (10001 == requestCode && 10002 == resultCode && data != null) {
            CommentActionBean commentActionBean = data.getParcelableExtra("comment_article");
            if (commentActionBean == null) {
                return;
            }
            commentCount = commentActionBean.getCommentTotal();
            if (mediaBean != null) {
                mediaBean.setCommentCount(commentCount);
            }
            if (bottomBar != null) {
                bottomBar.setCommentNum(commentCount);
            }

            MNewsCommentResponse result = commentActionBean.getMNewsCommentResponse();
            if (result == null) {
                return;
            }
            if (commentListAdapter != null && commentListAdapter.getItems().size() > 0) {
                for (int i = 0; i < commentListAdapter.getItems().size(); i++) {
                    MNewsCommentResponse commentResponse = (MNewsCommentResponse) commentListAdapter.getItems().get(i);
                    if (TextUtils.equals(commentResponse.getId(), result.getId())) {
                        commentResponse.setList(result.getList());
                        commentResponse.setChildNum(result.getChildNum());
                        commentResponse.setIsPraise(result.getIsPraise());
                        commentResponse.setPraiseNum(result.getPraiseNum());
                        commentListAdapter.notifyItemChanged(i);
                    }
                }
            }
        }
    }

    /**
     * Both paths open the same simple share dialog. Only the toolbar path, where isSimpleShare is
     * false, passes true as the last argument, and only for link type 0; the bottom bar path
     * passes false.
     */
    public void handleShare(boolean isSimpleShare) {
        if (isSimpleShare) {
            if (mediaBean != null) {
                ShareInfo shareInfo = ShareInfo.getShareInfo(mediaBean);
                ShareHelper.getInstance().showSimpleShareDialog(this, shareInfo, false);
            }
        } else {
            if (mediaBean != null) {
                ShareInfo shareInfo = ShareInfo.getShareInfo(mediaBean);
                ShareHelper.getInstance().showSimpleShareDialog(this, shareInfo, mediaBean.getLinkType() == 0 ? true : false);
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent runs the full setup again, including parseIntent with the new extras and a
        // fresh detail request; it is stored first so that those reads see it.
        setIntent(intent);
        initData2();
    }

    /**
     * Treats the content URL as a file path and deletes that file, releases the comment presenter,
     * and detaches the audio listener from the shared player before the normal back handling runs.
     */
    @Override
    public void onBackPressed() {
        if (mediaBean != null && !TextUtils.isEmpty(mediaBean.getUrl())) {
            File file = new File(mediaBean.getUrl());
            FileUtils.deleteFile(file);
        }
        if (commentPresenter != null) {
            commentPresenter.release();
        }
        audioListener = null;
        if (VideoPlayerManager.getInstance().getAudioPlayer() != null) {
            VideoPlayerManager.getInstance().getAudioPlayer().setListener(null);
        }

        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        // The duration and stay reports are sent before super.onDestroy, while mediaBean and the
        // fragment are still available to getScrollProgress. The stay call passes false here, and
        // onResume passes true.
        PageStatsHelper.trackPageDuration(buildPageInfo(), getScrollProgress(), enterTime);
        if (mediaBean != null) {
            AnalyticsManager.getInstance().trackPageStayWithTime(false, mediaBean.getId(), mediaBean.getTitle(), mediaBean.getUrl(), mediaBean.getChannelId(), mediaBean.getChannelName(), getScrollProgress());
            AnalyticsReporter.getInstance().reportDuration(mediaBean.getUrl(), enterTime);
        }
        if (mediaBean != null && !TextUtils.isEmpty(mediaBean.getUrl())) {
            File file = new File(mediaBean.getUrl());
            FileUtils.deleteFile(file);
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        // Each resume starts stay tracking and an item-start record for mediaBean. onPause sends
        // the matching item-end record with the same fields.
        super.onResume();
        if (mediaBean != null) {
            AnalyticsManager.getInstance().trackPageStayWithTime(true, mediaBean.getId(), mediaBean.getTitle(), mediaBean.getUrl(), mediaBean.getChannelId(), mediaBean.getChannelName(), getScrollProgress());

            ContentTracker.getInstance()
                    .trackViewName("NewsView");
            AnalyticsItem item = new AnalyticsItem();
            item.setId(mediaBean.getId());
            item.setTitle(mediaBean.getTitle());
            item.setUrl(mediaBean.getUrl());
            item.setPublishTime(mediaBean.getPublishTime());
            item.setChannelId(mediaBean.getChannelId());
            item.setCoverImg(mediaBean.getCoverImg_s());
            ContentTracker.getInstance().trackItemStart(item);

            HashMap<String, String> eventMap = new HashMap<>();
            eventMap.put("id", mediaBean.getId());
            eventMap.put("title", mediaBean.getTitle());
            eventMap.put("url", mediaBean.getUrl());
            eventMap.put("channel_name", mediaBean.getChannelName());
            eventMap.put("channel_id", mediaBean.getChannelId());
            eventMap.put("content_type", "" + mediaBean.getContentType());

            StatisticsDispatcher.getInstance().onPlayEvent(eventMap);
        }
    }

    @Override
    public void onPause() {
        // Mirrors onResume: it ends the item record with the same fields and reports an event map
        // that also includes the channel id.
        super.onPause();
        if (mediaBean != null) {
            AnalyticsItem item = new AnalyticsItem();
            item.setId(mediaBean.getId());
            item.setTitle(mediaBean.getTitle());
            item.setUrl(mediaBean.getUrl());
            item.setPublishTime(mediaBean.getPublishTime());
            item.setChannelId(mediaBean.getChannelId());
            item.setCoverImg(mediaBean.getCoverImg_s());
            ContentTracker.getInstance().trackItemEnd(item);

            HashMap<String, String> eventMap = new HashMap<>();
            eventMap.put("id", mediaBean.getId());
            eventMap.put("title", mediaBean.getTitle());
            eventMap.put("url", mediaBean.getUrl());
            eventMap.put("channel_name", mediaBean.getChannelName());
            eventMap.put("channel_id", mediaBean.getChannelId());
            eventMap.put("content_type", "" + mediaBean.getContentType());
            StatisticsDispatcher.getInstance().onAdEvent(eventMap);

        }
    }

    // 音频相关
    public ListAudioPlayer.PlayerListener audioListener = new ListAudioPlayer.PlayerListener() {
        // onComplete, onError and onPause reset the icon to the headset. onResume and onStart show
        // the playing animation only when the player's current entry is this screen's content.
        @Override
        public void onComplete() {
            if (audioButton != null) {
                audioButton.setImageResource(R.drawable.vc_headset);
            }
        }

        @Override
        public void onError() {
            if (audioButton != null) {
                audioButton.setImageResource(R.drawable.vc_headset);
            }
        }

        @Override
        public void onResume() {
            if (VideoPlayerManager.getInstance().getAudioPlayer() != null) {
                ListAudioPlayer audioPlayer = VideoPlayerManager.getInstance().getAudioPlayer();
                // The play position must index a real entry before it is read. An empty or shorter
                // list means nothing of ours is playing.
                if (audioPlayer.getPlayList() == null || audioPlayer.getPlayList().size() <= audioPlayer.getPlayPosition()) {
                    return;
                }
                NewsItemBean newsItemBean = audioPlayer.getPlayList().get(audioPlayer.getPlayPosition());
                if (newsItemBean == null || !TextUtils.equals(newsItemBean.getId(), mediaBean.getId())) {
                    return;
                }
                refreshVoiceIcon();
            }
        }

        @Override
        public void onPause() {
            if (audioButton != null) {
                audioButton.setImageResource(R.drawable.vc_headset);
            }
        }

        @Override
        public void onStart() {
            ListAudioPlayer audioPlayer = VideoPlayerManager.getInstance().getAudioPlayer();
            if (audioPlayer.getPlayList() == null || audioPlayer.getPlayList().size() <= audioPlayer.getPlayPosition()) {
                return;
            }
            NewsItemBean newsItemBean = audioPlayer.getPlayList().get(audioPlayer.getPlayPosition());
            if (newsItemBean == null || !TextUtils.equals(newsItemBean.getId(), mediaBean.getId())) {
                return;
            }
            refreshVoiceIcon();
        }
    };

    /**
     * Shows the playing animation only when the TTS service reports state 1, a player exists, and
     * the player's current entry has this content's id. In every other case the icon falls back to
     * the headset. The listener is attached again whenever a player exists, so callbacks return to
     * this screen.
     */
    public void setVoiceState() {
        TtsService ttsService = ARouter.getInstance().navigation(TtsService.class);
        if (ttsService != null && ttsService.getState() == 1 && VideoPlayerManager.getInstance().getAudioPlayer() != null) {
            ListAudioPlayer audioPlayer = VideoPlayerManager.getInstance().getAudioPlayer();
            VideoPlayerManager.getInstance().getAudioPlayer().setListener(audioListener);
            if (audioPlayer.getPlayList() != null && audioPlayer.getPlayList().size() > audioPlayer.getPlayPosition()) {
                NewsItemBean newsItemBean = audioPlayer.getPlayList().get(audioPlayer.getPlayPosition());
                if (newsItemBean != null && TextUtils.equals(newsItemBean.getId(), mediaBean.getId())) {
                    refreshVoiceIcon();
                    return;
                }
            }
        }
        audioButton.setImageResource(R.drawable.vc_headset);
    }

    /**
     * Chooses the dark or light animated icon from the current theme and loads it into the headset
     * button.
     */
    private void refreshVoiceIcon() {
        //声音播放本地图标
        if (ThemeHelper.getInstance().isDarkMode()) {
            ImageLoader.loadGif(8, activity, audioButton, R.drawable.gif_voice_playing_dark);
        } else {
            ImageLoader.loadGif(8, activity, audioButton, R.drawable.gif_voice_playing);
        }
    }

    /**
     * Attaches the listener again before the base class shows the floating window, so later player
     * callbacks update this screen's icon.
     */
    @Override
    public void showFloatWindowDelay() {
        if (VideoPlayerManager.getInstance().getAudioPlayer() != null) {
            VideoPlayerManager.getInstance().getAudioPlayer().setListener(audioListener);
        }
        super.showFloatWindowDelay();
    }

    /**
     * Plays only free items with link type 0: content type 1 with a zero pay amount on its article
     * bean, or type 11 with a zero price on its media bean. Anything else returns without playing.
     * The play list holds only this one item.
     */
    public void startVoice() {
        List<NewsItemBean> list = new ArrayList<>();
        if ((newsItem.getContentType() == 1 && newsItem.getArticleBean() != null && newsItem.getArticleBean().getLinkType() == 0 && newsItem.getArticleBean().getPayAmount() == 0.0) ||
                (newsItem.getContentType() == 11 && newsItem.getMediaBean() != null && newsItem.getMediaBean().getLinkType() == 0 && newsItem.getMediaBean().getPrice() == 0)) {
            list.add(newsItem);
        } else {
            return;
        }
        if (VideoPlayerManager.getInstance().getAudioPlayer() != null) {
            ListAudioPlayer audioPlayer = VideoPlayerManager.getInstance().getAudioPlayer();
            // When the player has no valid current entry, or is on another item, its list is
            // replaced with this item and playback starts by id.
            if (audioPlayer.getPlayList() == null || audioPlayer.getPlayList().size() <= audioPlayer.getPlayPosition()) {
                audioPlayer.setPlayList(list, 0);
                audioPlayer.playById(MediaType.voice, newsItem.getId());
                return;
            }
            NewsItemBean newsItemBean = audioPlayer.getPlayList().get(audioPlayer.getPlayPosition());
            if (newsItemBean == null || !TextUtils.equals(newsItemBean.getId(), newsItem.getId())) {
                audioPlayer.setPlayList(list, 0);
                audioPlayer.playById(MediaType.voice, newsItem.getId());
                return;
            }
            // The same item is already loaded, so the player's start button is clicked. This hands
            // the play or pause choice to the player.
            VideoPlayerManager.getInstance().getAudioPlayer().setListener(audioListener);
            audioPlayer.getStartButton().performClick();
        } else {
            // When no shared player exists yet, a new one is created, registered with
            // VideoPlayerManager so that other screens can find it, and shown through the floating
            // window of the context's activity.
            ListAudioPlayer audioPlayer = new ListAudioPlayer(context);
            audioPlayer.setListener(audioListener);
            audioPlayer.setPlayList(list, 0);
            audioPlayer.playById(MediaType.voice, newsItem.getId());
            VideoPlayerManager.getInstance().setAudioPlayer(audioPlayer);
            ((BaseActivity) context).showFloatWindowDelay();
        }
    }

}
