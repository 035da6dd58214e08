/*
 * Plays audio news and subscription items in a full-screen screen through a ListAudioPlayer that
 * is kept in VideoPlayerManager and reused across launches, and lists the items in a popup
 * playlist. initData2 sets the loading state and builds the popup, then parseIntentData reads one
 * item from the intent or a list from NewsParcelCache. Depending on audioBean's from-type, it
 * starts the player, requests the surrounding audio list, or fetches the item's detail first. The
 * presenter callbacks cache detail results in commentActions, copy praise and comment counts into
 * itemList and the player's playlist, and attach the player. onResume re-attaches the player and
 * starts statistics, and onDestroy releases the player and records the time spent on the page.
 */
package com.dravator.basic.news.detail;

import news.adapter.AudioPopAdapter;
import app.analytics.AnalyticsManager;
import app.util2.NewsParcelCache;
import app.util2.NewsPropertiesLoader;
import app.util2.PageStatsHelper;
import app.util2.RouteNavigator;
import app.util2.ShareHelper;
import app.util2.StatisticsDispatcher;
import app.util2.StatusBarUtils;
import app.config.IntegralReporter;
import org.greenrobot.eventbus.EventBus;
import app.video.VideoPlayerManager;
import popup.AudioPopupWindow;
import app.model.AnalyticsItem;
import app.behavior.BehaviorTracker;
import app.login.UserManager;
import app.util.AnalyticsReporter;
import app.util.DisplayUtils;
import app.util.StringUtils2;
import app.util.ToastUtils2;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravator.basic.common.widget.EmptyLayout;
import com.dravator.basic.core.base.BaseActivity;
import com.dravator.basic.core.widget.media.ListAudioPlayer;
import com.dravator.basic.core.widget.media.MediaType;
import com.dravator.basic.dao.logic.news.GetAudioListLogic;
import com.dravator.basic.dao.logic.news.NewsAddPraiseLogic;
import com.dravator.basic.dao.logic.news.NewsCancelPraiseLogic;
import com.dravator.basic.dao.logic.news.RequestNewsDetailLogic;
import com.dravator.basic.dao.logic.subscribe.GetSubscribeAudioAroundLogic;
import com.dravator.basic.dao.logic.subscribe.RequestMediaContentDetailLogic;
import com.dravator.basic.dao.model.events.AddCountEvent;
import com.dravator.basic.dao.model.events.AddIntegralEvent;
import com.dravator.basic.dao.model.others.ShareInfo;
import com.dravator.basic.dao.model.params.news.GetAudioListParams;
import com.dravator.basic.dao.model.params.news.NewsAddPraiseParams;
import com.dravator.basic.dao.model.params.news.NewsDetailParams;
import com.dravator.basic.dao.model.params.subscribe.AddPraiseParams;
import com.dravator.basic.dao.model.params.subscribe.GetAudiosByAttentionParams;
import com.dravator.basic.dao.model.params.subscribe.GetSubscribeAudioAroundParams;
import com.dravator.basic.dao.model.params.subscribe.GetTopicAudioAroundParams;
import com.dravator.basic.dao.model.params.subscribe.MediaContentDetailParams;
import com.dravator.basic.dao.model.response.news.ArticleDetailResult;
import com.dravator.basic.dao.model.response.news.CommentActionBean;
import com.dravator.basic.dao.model.response.news.NewsArticleBean;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.news.NewsDetailResult;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.NewsPraiseBean;
import com.dravator.basic.dao.model.response.subscribe.AudioBean;
import com.dravator.basic.dao.model.response.subscribe.MediaBean;
import com.dravator.basic.dao.presenter.news.AudioListPresenter;
import com.dravator.basic.dao.wrapper.news.AudioListWrapper;
import com.dravator.basic.news.R;
import com.dravator.module_uar.bean.param.PageInfoBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能：音频详情
 */
@Route(path = "/news/AudioDetail")
public class AudioDetailActivity extends BaseActivity<AudioListPresenter> implements AudioListWrapper.View, ListAudioPlayer.OperateAudioListener, AudioPopAdapter.ItemClickListener {

    /**
     * Launch options read from the "audio_connect_type" extra. readIntentExtras replaces null with
     * a default AudioBean, so later code can read it freely. Its from-type picks the flow: 1
     * fetches the detail first, 0 plays the single item, and any other value requests a
     * surrounding list (3, 4 and 5 select special requests).
     */
    public AudioBean audioBean;
    /**
     * Cache of detail results: article ids map to their detail bean, and subscription items use
     * the key "media" plus the id. A key mapped to null marks a request in flight. requestDetail
     * skips any key that is present, and the retry handlers remove the key so the request can be
     * sent again.
     */
    public Map<String, CommentActionBean> commentActions;
    /**
     * The item that started this screen, or the selected entry of the pending list. Many handlers
     * assume it is set once the intent is parsed.
     */
    public NewsItemBean currentItem;// 当前新闻内容
    /**
     * Entries shown in the popup and handed to the player. All shown code changes this list in
     * place with clear/add/set and never assigns a new list to the field.
     */
    public List<NewsItemBean> itemList = new ArrayList<>();//新闻内容
    /**
     * Index in itemList of the entry whose select flag is set. selectItem and handleAudioList keep
     * the two in step.
     */
    public int currentIndex = 0;
    /**
     * Looked up in setupPlayer. The player view is added to it there and removed from it in
     * onDestroy.
     */
    public ViewGroup rootContainer;
    public String channelId;
    public String channelName;
    //音频播放器
    public ListAudioPlayer audioPlayer;
    //音频列表适配器
    public AudioPopAdapter audioAdapter;

    //音频pop
    public AudioPopupWindow audioPopup;

    //为 true 时不再重新开始播放
    public boolean released = false;

    /**
     * Loading and error overlay. It must be found before anything calls setErrorType.
     */
    public EmptyLayout emptyLayout;

    /**
     * Screen width in pixels, used to size the playlist popup.
     */
    public int screenWidth;

    /**
     * Set when the launch fetches the detail first (from-type 1). setupPlayer then always restarts
     * playback instead of comparing ids with the player's current track.
     */
    public boolean fromDetail = false;
    /**
     * Tag saved in onResume. onPause falls back to it when the current item's own tally is empty.
     */
    public String tally;
    /**
     * Praise icon and count views found inside the player view. They are updated only by
     * handleAddPraise and handleCancelPraise.
     */
    public ImageView praiseIcon;
    public TextView praiseText;
    public RelativeLayout titleLayout;

    /**
     * Request parameter objects created on first praise and reused. Each call overwrites their id
     * fields.
     */
    public NewsAddPraiseParams newsPraiseParams;
    public AddPraiseParams mediaPraiseParams;

    /**
     * Looks up the empty view inside the given root rather than through the activity's own
     * findViewById.
     */
    private void initEmptyLayout(View root) {
        emptyLayout = root.findViewById(com.dravator.basic.news.R.id.empty_view);
    }

    /**
     * Handles two launch modes. In the first, a "newsItemBean" extra gives a single item. In the
     * second, with no such extra, a list comes from NewsParcelCache and the selected index comes
     * from the "position" extra. The first mode also decides how playback or loading begins.
     */
    private void parseIntentData() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        // Fills audioBean and currentItem. Each is overwritten only when its extra is present, so
        // after onNewIntent a missing extra keeps the earlier value.
        readIntentExtras();
        channelId = intent.getStringExtra("channelId");
        channelName = intent.getStringExtra("channelName");

        if (currentItem != null) {
            itemList.clear();
            itemList.add(currentItem);
            // From-type 1 does not play yet. The detail callback with skip type 0 calls
            // setupPlayer once the detail has arrived.
            if (audioBean.getFromType() != 1) {
                currentItem.setSelect(true);
                currentIndex = 0;
                // From-type 0 plays only the given item. Every other type fetches neighbouring
                // audio first, and handleAudioList merges the result into itemList.
                if (audioBean.getFromType() != 0) {
                    requestAudioList();
                } else {
                    setupPlayer();
                }
            } else {
                fromDetail = true;
                requestCurrentDetail();//请求详情

            }
        } else {
            List<NewsItemBean> pendingNews = NewsParcelCache.INSTANCE.takePendingNews();
            // The index defaults to 0 when the extra is missing.
            currentIndex = intent.getIntExtra("position", 0);
            channelId = intent.getStringExtra("channelId");
            // A null list returns quietly, while an empty list shows a data-error toast. In both
            // cases currentItem stays null, so the integral report in initData2 and the analytics
            // in onResume are skipped.
            if (pendingNews == null) {
                return;
            }
            if (pendingNews.size() <= 0) {
                ToastUtils2.show(getString(R.string.string_data_error));
                return;
            }
            itemList.clear();
            itemList.addAll(pendingNews);
            // No request is sent on this path; playback starts from setupPlayer in onResume. For
            // example, a list of three with position 1 selects the second entry.
            currentItem = itemList.get(currentIndex);
            currentItem.setSelect(true);
        }
    }


    @Override
    public boolean isFullScreen() {
        // Lets the player lay out under the status bar; initTitleLayout offsets the title bar to
        // match.
        return true;
    }

    @Override
    public int getLayoutId2() {
        return R.layout.activity_audio_detail;
    }

    /**
     * The order matters here. The empty layout is found before it is used, and the adapter and
     * popup are built before parseIntentData, because list results call audioAdapter. onNewIntent
     * runs this again, which replaces commentActions with an empty map and so forgets cached
     * details.
     */
    @Override
    public void initData2() {
        initEmptyLayout(floatWindowView);
        commentActions = new HashMap<>();

        //设置加载等待页
        emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);

        screenWidth = DisplayUtils.getScreenWidth(context);
        audioAdapter = new AudioPopAdapter(this, itemList);
        audioAdapter.setItemClickListener(this);
        audioPopup = new AudioPopupWindow(this, R.layout.popuwindow_audio, screenWidth, audioAdapter);
        //读取intent数据
        parseIntentData();
        // Launches that leave currentItem null skip this call.
        if (currentItem != null) {
            IntegralReporter.addReadIntegral(AudioDetailActivity.this, currentItem.getContentId());
        }

    }


    @Override
    public boolean shouldShowFloatWindow() {
        // Keeps the base activity's floating window off this screen.
        return false;
    }

    /**
     * 更新播放位置
     */
    public final void selectItem(int position) {
        // Positions outside the list are ignored. The old entry's flag is cleared before the new
        // one is set. For example, with currentIndex 2 and position 0, entry 2 is deselected,
        // entry 0 is selected, and currentIndex becomes 0.
        if (itemList != null && !itemList.isEmpty() && position >= 0 && position < itemList.size()) {
            itemList.get(currentIndex).setSelect(false);
            currentIndex = position;
            itemList.get(position).setSelect(true);
        }
    }

    /**
     * Fills ids, title, url and time from the media bean for subscription items or from the
     * article bean for articles; only subscription items also set mediaId. Any other item gets
     * only the channel fields and the content type. The channel fields always come from this
     * activity's channelId and channelName, not from the item.
     */
    public final PageInfoBean buildPageInfo(NewsItemBean item) {
        PageInfoBean pageInfoBean = new PageInfoBean();
        if (item.isSubscribe()) {
            pageInfoBean.setId(item.getMediaBean().getId());
            pageInfoBean.setTitle(item.getMediaBean().getTitle());
            pageInfoBean.setUrl(item.getMediaBean().getUrl());
            pageInfoBean.setPublishTime(item.getMediaBean().getPublishTime());
            pageInfoBean.setMediaId(item.getMediaBean().getMediaId());

        } else if (item.isArticle()) {
            pageInfoBean.setId(item.getArticleBean().getId());
            pageInfoBean.setTitle(item.getArticleBean().getTitle());
            pageInfoBean.setUrl(item.getArticleBean().getUrl());
            pageInfoBean.setPublishTime(item.getArticleBean().getPublishTime());
        }
        pageInfoBean.setChannelId(channelId);
        pageInfoBean.setChannelName(channelName);
        pageInfoBean.setContentType(item.getContentType());
        return pageInfoBean;
    }

    /**
     * 设置播放器
     */
    public final void setupPlayer() {
        // Does nothing until itemList holds the current index. When VideoPlayerManager already
        // holds a player, that player is reused and takes this activity as its listener. Otherwise
        // a player is created once, given the title offset, started, and stored in the manager for
        // later screens. On both paths the view is then moved into rootContainer.
        if (itemList.size() > 0 && currentIndex < itemList.size()) {
            rootContainer = findViewById(R.id.root_container);
            if (VideoPlayerManager.getInstance().getAudioPlayer() != null) {
                audioPlayer = VideoPlayerManager.getInstance().getAudioPlayer();
                audioPlayer.setOperateAudioListener(this);
                praiseIcon = audioPlayer.findViewById(com.dravator.basic.news.R.id.iv_audio_praise);
                praiseText = audioPlayer.findViewById(R.id.tv_audio_detail_praise);
                if (fromDetail) {
                    startPlayback();
                } else {
                    // The shared player may already be playing this item from an earlier screen.
                    // In that case playback goes through startPlayback, which does nothing once
                    // released is true. Otherwise the player is switched to this list and index.
                    if (!TextUtils.equals(audioPlayer.getCurrentPositionId(), itemList.get(currentIndex).getId())) {
                        // Only content type 5 and subscription items get the audio media source
                        // set before the list switch.
                        if (itemList.get(currentIndex).getContentType() == 5 || itemList.get(currentIndex).isSubscribe()) {
                            audioPlayer.setMediaSource(MediaType.audio, itemList.get(currentIndex).getId());
                        }
                        audioPlayer.setPlayList(itemList, currentIndex);
                        audioPlayer.playAt(currentIndex);
                    } else {
                        startPlayback();
                    }
                }
            } else {
                // Checks the field so that a player this activity already created is reused and
                // not replaced on a later resume.
                if (audioPlayer == null) {
                    audioPlayer = new ListAudioPlayer(getApplicationContext(), false);
                    audioPlayer.setOperateAudioListener(this);
                }
                praiseIcon = audioPlayer.findViewById(com.dravator.basic.news.R.id.iv_audio_praise);
                praiseText = audioPlayer.findViewById(R.id.tv_audio_detail_praise);
                initTitleLayout();
                startPlayback();
                // Stores the player so that later launches take the reuse branch above.
                VideoPlayerManager.getInstance().setAudioPlayer(audioPlayer);
            }

            // A view can have only one parent, and addView on a child that still has one throws
            // IllegalStateException. The player is therefore detached from wherever it was shown
            // before.
            ViewGroup parent = (ViewGroup) audioPlayer.getParent();
            if (parent != null) {
                parent.removeView(audioPlayer);
            }

            audioPlayer.setAttached(true);
            // Marks the player as attached and restarts its progress timer each time it is placed
            // in this screen.
            audioPlayer.startProgressTimer();
            emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            rootContainer.addView(audioPlayer);
        }
    }

    public final void initTitleLayout() {
        // Pushes the title bar down by the status bar height through its top margin, because the
        // screen is full screen. The cast requires the title bar's parent to be a
        // ConstraintLayout.
        titleLayout = audioPlayer.findViewById(R.id.titleLayout);
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) titleLayout.getLayoutParams();
        layoutParams.setMargins(0, statusBarHeight, 0, 0);
        titleLayout.setLayoutParams(layoutParams);
    }

    /**
     * 给ListAudioPlayer点赞与取消点赞
     */
    @Override
    public void addCancelPraise(NewsItemBean item, boolean isPraised) {
        if (item.isSubscribe()) {
            if (mediaPraiseParams == null) {
                mediaPraiseParams = new AddPraiseParams();
            }
            mediaPraiseParams.setContentId(item.getId());
            mediaPraiseParams.setUserId(UserManager.getInstance().getUserId());
            if (isPraised) {
                presenter.requestCancelMediaPraise(mediaPraiseParams);
            } else {
                presenter.requestAddMediaPraise(mediaPraiseParams);
                //  增加积分点赞
                EventBus.getDefault().post(new AddIntegralEvent(item.getId(), 0, 2));
            }
        } else {
            if (newsPraiseParams == null) {
                newsPraiseParams = new NewsAddPraiseParams();
            }
            newsPraiseParams.setId(item.getId());
            // Statistics map shared by the cancel and add branches of the news path.
            HashMap<String, String> param = new HashMap<>();
            param.put("id", item.getId());
            param.put("title", item.getTitle());
            param.put("url", item.getUrl());
            param.put("channel_name", channelName);
            param.put("content_type", item.getContentType() + "");
            if (isPraised) {
                presenter.cancelPraise(newsPraiseParams);
                StatisticsDispatcher.getInstance().onCancelPraise(param);
            } else {
                presenter.addPraise(newsPraiseParams);

                //  增加积分点赞
                EventBus.getDefault().post(new AddIntegralEvent(item.getId(), 0, 2));
                AnalyticsManager.getInstance().trackPraise(item.getId(), item.getTitle(), item.getUrl(), item.getChannelId(), item.getChannelName());
                AnalyticsItem reportData = new AnalyticsItem();
                reportData.setId(item.getId());
                reportData.setTitle(item.getTitle());
                reportData.setUrl(item.getUrl());
                reportData.setPublishTime(item.getPublishTime());
                reportData.setChannelId(item.getChannelId());
                reportData.setCoverImage(item.getMCoverImg_s());
                BehaviorTracker.getInstance().trackPraise(reportData);
                StatisticsDispatcher.getInstance().onPraise(param);
            }

        }
        // Reported for both content kinds, with a flag that is true when praise is being added.
        PageStatsHelper.trackPageWithFlag(!isPraised, buildPageInfo(item));
    }

    /**
     * Removing the key clears requestDetail's in-flight marker; without this the retry would be
     * skipped. This is attached to the news-detail error state.
     */
    public final void retryLoadDetail(View view) {
        if (currentItem != null) {
            commentActions.remove(currentItem.getId());
            requestCurrentDetail();
        }
    }

    /**
     * Same as retryLoadDetail but for the "media" key. requestCurrentDetail still picks the key
     * from the content type.
     */
    public final void retryLoadMedia(View view) {
        if (currentItem != null) {
            commentActions.remove("media" + currentItem.getId());
            requestCurrentDetail();
        }
    }

    @Override
    public void closeView(int position) {
        finish();
    }


    //请求详情的数据
    public final void requestDetail(NewsItemBean item, int type) {
        if (NewsItemBean.isSubscribe(item.getContentType())) {
            if (!commentActions.containsKey("media" + item.getId())) {
                commentActions.put("media" + item.getId(), null);
                MediaContentDetailParams params = new MediaContentDetailParams();
                params.setContentId(item.getId());
                params.setSkipType(type);
                presenter.requestMediaDetail(params);
            }
        } else {
            if (!commentActions.containsKey(item.getId())) {
                commentActions.put(item.getId(), null);
                NewsDetailParams params = new NewsDetailParams();
                params.setId(item.getId());
                params.setContentType(item.getContentType());
                params.setSkipType(type);
                presenter.requestNewsDetailResult(params);
            }
        }
    }

    public final void requestCurrentDetail() {
        // Skip type 0, so the result sets up the player rather than opening comments.
        requestDetail(currentItem, 0);
    }

    public final void notifyAdapterChanged() {
        if (audioAdapter != null) {
            audioAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Leaves currentItem unchanged when there is no "newsItemBean" extra. parseIntentData relies
     * on that to pick its list mode.
     */
    public final void readIntentExtras() {
        Intent intent = getIntent();
        if (intent.hasExtra("audio_connect_type")) {
            audioBean = intent.getParcelableExtra("audio_connect_type");
        }
        if (intent.hasExtra("newsItemBean")) {
            currentItem = intent.getParcelableExtra("newsItemBean");
        }
        if (audioBean == null) {
            audioBean = new AudioBean();
        }
    }


    public final void startPlayback() {
        // Skipped once released is true. That flag is set after a detail load and in onDestroy, so
        // later calls from onResume do not restart the track.
        if (!released) {
            audioPlayer.setUp(itemList, true, currentIndex);
            audioPlayer.setMediaSource(MediaType.audio, itemList.get(currentIndex).getId());
            audioPlayer.startPlayLogic();
        }
    }

    @Override
    public void handleAddPraise(NewsPraiseBean newsPraiseBean, String newsId) {
        // updatePraiseCount raises the stored count and returns it, and the raw number is shown.
        // The cancel handler formats the count instead.
        praiseIcon.setSelected(true);
        praiseText.setText(String.valueOf(updatePraiseCount(true, newsId)));
    }

    @Override
    public void handleAudioListResult(NewsContentResult result) {
        // The overlay is hidden even when the list is null or empty, and in that case itemList and
        // the player are left as they were.
        emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        if (result.getList() != null && result.getList().size() > 0)
            handleAudioList(result.getList());
    }

    @Override
    public void handleCancelPraise(NewsPraiseBean newsPraiseBean, String newsId) {
        praiseIcon.setSelected(false);
        int praiseCount = updatePraiseCount(false, newsId);
        if (praiseCount == 0) {
            praiseText.setText(R.string.string_praise);
        } else {
            praiseText.setText(StringUtils2.formatCount(praiseCount));
        }
    }

    /**
     * Chooses the reaction by comparing requestName with each request logic's class name; names
     * that match none are ignored. For the two detail requests, a nonzero code shows only the
     * message, and code 0 shows the network error overlay with a retry click.
     */
    @Override
    public void handleError(boolean e, String requestName, int code, String message) {
        if (TextUtils.equals(requestName, RequestNewsDetailLogic.class.getName())) {
            if (code != 0) {
                ToastUtils2.show(message);
            } else {
                emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                emptyLayout.setOnLayoutClickListener(this::retryLoadDetail);
            }
        } else if (TextUtils.equals(GetAudioListLogic.class.getName(), requestName)) {
            emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            ToastUtils2.show(message);
            if (itemList != null) {
                // A copy is passed because handleAudioList clears itemList before adding its
                // argument. Passing itemList itself would empty it. The player still receives the
                // playlist it already had.
                handleAudioList(new ArrayList<>(itemList));
            }
        } else if (TextUtils.equals(NewsAddPraiseLogic.class.getName(), requestName)) {
            ToastUtils2.show(message);
        } else if (TextUtils.equals(NewsCancelPraiseLogic.class.getName(), requestName)) {
            ToastUtils2.show(message);
        } else if (GetSubscribeAudioAroundLogic.class.getName().equals(requestName)) {
            // Unlike the general list failure, this shows the network error overlay and appends
            // the code to the toast. The list is rebuilt only when it is not empty.
            emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
            ToastUtils2.show(message + code);
            if (itemList != null && itemList.size() > 0)
                handleAudioList(new ArrayList<>(itemList));
        } else if (TextUtils.equals(RequestMediaContentDetailLogic.class.getName(), requestName)) {
            if (code != 0) {
                ToastUtils2.show(message);
            } else {
                emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                emptyLayout.setOnLayoutClickListener(this::retryLoadMedia);
            }
        }
    }

    @Override
    public void handleMediaDetail(MediaBean mediaBean, MediaContentDetailParams params) {
        emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        NewsItemBean item = new NewsItemBean();
        item.setSelect(true);
        item.setId(mediaBean.getId());
        item.setContentType(mediaBean.getContentType());
        item.setMediaBean(mediaBean);
        item.setUrl(mediaBean.getUrl());


        CommentActionBean actionBean = new CommentActionBean();
        actionBean.setMediaBean(mediaBean);
        actionBean.setCommentTotal(mediaBean.getCommentCount());
        commentActions.put("media" + item.getId(), actionBean);
        //  把点赞 评论 数量 同步给列表数据源
        if (!itemList.isEmpty()) {
            for (int i = 0; i < itemList.size(); i++) {
                NewsItemBean itemBean = itemList.get(i);
                if (TextUtils.equals(itemList.get(i).getId(), item.getId())) {
                    itemBean.setMediaBean(mediaBean);
                    itemBean.setPraiseCount(mediaBean.getPraiseCount());
                    itemBean.setCommentCount(mediaBean.getCommentCount());
                    itemList.set(i, itemBean);
                    //同步点赞/评论..
                    syncPlayListPraise();

                }
            }
        }

        //  从ListAudioPlayer中的语音列表消息
        if (params.getSkipType() == 0) {
            // setupPlayer must run before released is set, or startPlayback would skip this first
            // start. After that, resumes keep the current playback.
            setupPlayer();
            released = true;
            bindPlayerStatistics();
            audioPlayer.onDetailLoaded(actionBean.getId());
        } else if (params.getSkipType() == 1) {//点击评论
            // Skip type 1 comes from a comment tap that had no cached result; the comments screen
            // opens once the data is here.
            RouteNavigator.openCommentsActivity(actionBean, activity, buildPageInfo(item));
        }
        //记录已读
        NewsItemBean bean = new NewsItemBean(currentItem.getId(), currentItem.getContentType());
        NewsPropertiesLoader.markRead(bean);


    }

    @Override
    public void handleNewsDetailResult(NewsDetailResult newsDetailResult, NewsDetailParams params) {
        ArticleDetailResult detail = newsDetailResult.getArticleDetailResult();
        emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        NewsArticleBean articleBean = new NewsArticleBean();
        articleBean.setAuthor(detail.getAuthor());
        articleBean.setChannelId(detail.getChannelId());
        articleBean.setContentType(detail.getContentType());
        articleBean.setCreatetime(detail.getCreatetime());
        articleBean.setId(detail.getId());
        articleBean.setUrl(detail.getUrl());
        articleBean.setDescription(detail.getDescription());
        articleBean.setInitvisitCount(detail.getInitvisitCount());
        articleBean.setIsComment(detail.getIsComment());
        articleBean.setIsPush(detail.getIsPush());
        articleBean.setIsShield(detail.getIsShield());
        articleBean.setIscheck(detail.getIscheck());
        articleBean.setCoverImg_s(detail.getMCoverImg_s());
        articleBean.setCoverImg(detail.getMCoverImg());
        articleBean.setMoVideoPath(detail.getMoVideoPath());
        articleBean.setTitle(detail.getLongTitle());
        articleBean.setIsCollect(detail.getIsCollect());
        articleBean.setCommentCount(detail.getCommentCount());
        articleBean.setIsPraise(detail.getIsPraise());
        articleBean.setPraiseCount(detail.getPraiseCount());
        articleBean.setSharePic(detail.getSharePic());
        articleBean.setSharePic_s(detail.getSharePic_s());
        articleBean.setMSharePic(detail.getMSharePic());
        articleBean.setMSharePic_s(detail.getMSharePic_s());
        articleBean.setMListpattern(detail.getMListpattern());
        articleBean.setUserName(detail.getUserName());
        articleBean.setReporterArr(detail.getReporterArr());
        articleBean.setOpenPraise(detail.getOpenPraise());


        NewsItemBean item = new NewsItemBean();
        item.setSelect(true);
        // This item exists only to carry the id for the cache key and to build page info for the
        // comments screen. Matching itemList entries receive only the article bean and counts.
        item.setNewsIsPraise(detail.getIsPraise());
        item.setId(detail.getId());
        item.setPraiseCount(detail.getPraiseCount());
        item.setContentType(detail.getContentType());
        item.setArticleBean(articleBean);


        CommentActionBean actionBean = new CommentActionBean();
        actionBean.setArticleDetailResult(detail);
        actionBean.setCommentTotal(detail.getCommentCount());
        commentActions.put(item.getId(), actionBean);

        //  把点赞 评论 数量 同步给列表数据源
        if (!itemList.isEmpty()) {
            for (int i = 0; i < itemList.size(); i++) {
                NewsItemBean itemBean = itemList.get(i);
                if (TextUtils.equals(itemList.get(i).getId(), item.getId())) {
                    itemBean.setArticleBean(articleBean);
                    itemBean.setPraiseCount(articleBean.getPraiseCount());
                    itemBean.setCommentCount(articleBean.getCommentCount());
                    itemList.set(i, itemBean);
                    //同步点赞/评论..
                    syncPlayListPraise();
                }
            }
        }

        //  从ListAudioPlayer中的语音列表消息
        if (params.getSkipType() == 0) {
            // Same order as the media path: attach and start first, then set released so later
            // setupPlayer calls leave playback alone.
            setupPlayer();
            released = true;
            bindPlayerStatistics();
            audioPlayer.onDetailLoaded(actionBean.getId());
        } else if (params.getSkipType() == 1) {//点击评论
            RouteNavigator.openNewsComments(actionBean, activity, buildPageInfo(item));
        }
        //记录已读
        NewsItemBean bean = new NewsItemBean(currentItem.getId(), currentItem.getContentType());
        NewsPropertiesLoader.markRead(bean);
    }


    /**
     * 增加或减少点赞次数
     */
    public final int updatePraiseCount(boolean flag, String newsId) {
        int praiseCount = 0;
        for (int i = 0; i < itemList.size(); i++) {
            NewsItemBean newsItemBean = itemList.get(i);
            if (TextUtils.equals(newsItemBean.getId(), newsId)) {
                if (newsItemBean.isArticle()) {
                    if (newsItemBean.getArticleBean() != null) {
                        praiseCount = newsItemBean.getArticleBean().addPraise(flag);
                    }
                } else if (newsItemBean.isSubscribe()) {
                    if (newsItemBean.getMediaBean() != null) {
                        praiseCount = newsItemBean.getMediaBean().addPraise(flag);
                    }
                }
                break;
            }
        }
        return praiseCount;
    }


    /**
     * 设置统计
     */
    public final void bindPlayerStatistics() {
        // Binds the current entry to the player and runs statistics. statistics does nothing
        // unless the entry differs from the player's statistics tag, so repeated resumes do not
        // count again.
        if (audioPlayer != null && itemList.size() > 0) {
            NewsItemBean item = itemList.get(currentIndex);
            audioPlayer.bindItem(item);
            statistics(item);
        }
    }


    /**
     * 获取播放列表
     */
    public final void requestAudioList() {
        // The topic request (3) and the default request send currentItem's contentId. The
        // attention request (4) and subscription request (5) send its id. For type 5 an empty
        // mediaId is left out, so only the item id is sent.
        if (audioBean.getFromType() == 3) {//专题
            GetTopicAudioAroundParams params1 = new GetTopicAudioAroundParams();
            params1.setAudioId(currentItem.getContentId());
            params1.setChannelId(audioBean.getTopicId());
            params1.setGroupId(currentItem.getTopicChildID());
            presenter.requestTopicAudioList(params1);
        } else if (audioBean.getFromType() == 4) {//关注
            GetAudiosByAttentionParams params2 = new GetAudiosByAttentionParams();
            params2.setId(currentItem.getId());
            presenter.getAudiosByAttention(params2);
        } else if (audioBean.getFromType() == 5) {//订阅语音列表
            GetSubscribeAudioAroundParams params3 = new GetSubscribeAudioAroundParams();
            params3.setId(currentItem.getId());
            if (!TextUtils.isEmpty(audioBean.getMediaId())) {
                params3.setMediaId(audioBean.getMediaId());
            }
            presenter.getAudiosByLatest(params3);
        } else {
            // Any other from-type uses the channel list request, preferring the channel code when
            // it is set and falling back to the channel id.
            GetAudioListParams params = new GetAudioListParams();
            if (TextUtils.isEmpty(audioBean.getChannelCode())) {
                params.setChannelId(audioBean.getChannelId());
            } else {
                params.setChannelCode(audioBean.getChannelCode());
            }
            params.setAudioId(currentItem.getContentId());
            presenter.requestAudioList(params);
        }
    }


    /**
     * Selects the entry whose id matches currentItem and moves currentIndex to it; when none
     * matches, currentIndex keeps its old value. Fresh entries are then replaced by existing
     * itemList objects with the same id, so details already loaded survive. For example, itemList
     * [A] and result [X, A', Y] give [X, A, Y] with currentIndex 1.
     */
    public final void handleAudioList(List<NewsItemBean> newsItemBeans) {
        NewsItemBean newsItemBean;
        for (int i = 0; i < newsItemBeans.size(); i++) {
            if (TextUtils.equals(newsItemBeans.get(i).getId(), currentItem.getId())) {
                newsItemBeans.get(i).setSelect(true);
                currentIndex = i;
            } else {
                newsItemBeans.get(i).setSelect(false);
            }
        }

        if (itemList.size() > 0) {
            //相同的
            for (int i = 0; i < newsItemBeans.size(); i++) {
                newsItemBean = newsItemBeans.get(i);
                for (int j = 0; j < itemList.size(); j++) {
                    NewsItemBean item = itemList.get(j);
                    if (TextUtils.equals(newsItemBean.getId(), item.getId())) {
                        newsItemBeans.set(i, item);
                    }
                }
            }
            // Cleared only after the loop above has read the old entries. An empty itemList skips
            // the merge entirely.
            itemList.clear();
        }
        itemList.addAll(newsItemBeans);
        audioAdapter.notifyDataSetChanged();
        audioPlayer.setPlayList(itemList, currentIndex);
    }


    /**
     * 请求该条内容的详情
     *
     * @param newsItemBean 列表项
     */
    @Override
    public void loadDetailData(NewsItemBean newsItemBean) {
        // Called by the player when it needs an entry's detail. Skip type 0 means the result
        // attaches the player again.
        requestDetail(newsItemBean, 0);
    }

    /**
     * For each itemList entry, finds the playlist entries with the same id and copies praise and
     * comment counts into them. The player then redraws them. Nothing happens before a player
     * exists.
     */
    public final void syncPlayListPraise() {// 同步点赞评论数的操作
        if (audioPlayer == null) {
            return;
        }
        NewsItemBean newsItemBean;
        NewsItemBean playListItem;
        for (int i = 0; i < itemList.size(); i++) {
            newsItemBean = itemList.get(i);
            for (int j = 0; j < audioPlayer.getPlayList().size(); j++) {
                playListItem = audioPlayer.getPlayList().get(j);
                if (newsItemBean != null && TextUtils.equals(newsItemBean.getId(), playListItem.getId())) {
                    playListItem.setPraiseCount(newsItemBean.getPraiseCount());
                    playListItem.setCommentCount(newsItemBean.getCommentCount());
                }
            }
        }
        audioPlayer.refreshCounts();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this request and result code pair is handled. The updated comment data arrives in
        // the "comment_article" extra and goes straight to the player.
        if (10001 == requestCode && 10002 == resultCode) {
            if (audioPlayer == null || data == null) {
                return;
            }
            CommentActionBean actionBean = data.getParcelableExtra("comment_article");
            if (actionBean == null) {
                return;
            }
            audioPlayer.updateComment(actionBean);
        }
    }

    @Override
    public void onClickListener(View view, int position) {
        // A tap on the item already playing does nothing. Otherwise the selection moves first, so
        // playAt receives the new currentIndex, and then counts and the popup are refreshed.
        if (currentIndex != position) {
            selectItem(position);
            audioPlayer.playAt(currentIndex);
            syncPlayListPraise();
            notifyAdapterChanged();
        }
    }

    @Override
    public void onDestroy() {
        // Set first so that no later startPlayback call can restart audio while the screen is
        // being torn down.
        released = true;
        if (audioPopup != null) {
            audioPopup.dismissPopup();
        }
        // Stops and releases the player, removes this activity as its listener, and takes its view
        // out of this screen's container.
        if (audioPlayer != null) {
            audioPlayer.stopAudio();
            audioPlayer.releaseAudio();
            audioPlayer.setOperateAudioListener(null);
            rootContainer.removeView(audioPlayer);
        }
        // Closes the duration record for the entry showing now, timed from enterTime, and drops
        // its pending integral id. An empty itemList skips this.
        if (currentIndex < itemList.size()) {
            PageInfoBean info = buildPageInfo(itemList.get(currentIndex));
            PageStatsHelper.trackPageDuration(info, 1.0, enterTime);
            AnalyticsReporter.getInstance().recordDuration(info.getPageKey(), enterTime);
            IntegralReporter.removePendingId(info.getId());
        }
        super.onDestroy();

    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the intent so that getIntent in readIntentExtras returns the new extras.
        // initData2 then parses it again with a fresh detail cache.
        setIntent(intent);
        initData2();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leave-page statistics for currentItem. The tag uses the item's own tally, or the tally
        // saved in onResume when that is empty.
        if (currentItem != null) {
            AnalyticsManager.getInstance().trackPageStayWithTime(false, currentItem.getId(), currentItem.getTitle(), currentItem.getUrl(), currentItem.getChannelId(), currentItem.getChannelName(), 1.0);
            AnalyticsItem reportData = new AnalyticsItem();
            reportData.setId(currentItem.getId());
            reportData.setTitle(currentItem.getTitle());
            reportData.setUrl(currentItem.getUrl());
            reportData.setPublishTime(currentItem.getPublishTime());
            reportData.setChannelId(currentItem.getChannelId());
            reportData.setCoverImage(currentItem.getMCoverImg_s());
            BehaviorTracker.getInstance().trackPageEnd(reportData);
            HashMap<String, String> analyticsDataMap = new HashMap<>();
            analyticsDataMap.put("id", currentItem.getId());
            analyticsDataMap.put("title", currentItem.getTitle());
            analyticsDataMap.put("url", currentItem.getUrl());
            analyticsDataMap.put("tag", TextUtils.isEmpty(currentItem.getTally()) ? tally : currentItem.getTally());
            analyticsDataMap.put("channel_name", channelName);
            analyticsDataMap.put("channel_id", channelId);
            analyticsDataMap.put("content_type", currentItem.getContentType() + "");
            StatisticsDispatcher.getInstance().onPageLeave(analyticsDataMap);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume to attach the shared player to this screen again, which also covers
        // coming back from screens that may have shown it elsewhere.
        setupPlayer();
        bindPlayerStatistics();
        if (currentItem == null) {
            return;
        }

        AnalyticsManager.getInstance().trackPageStayWithTime(true, currentItem.getId(), currentItem.getTitle(), currentItem.getUrl(), currentItem.getChannelId(), currentItem.getChannelName(), 1.0);
        BehaviorTracker.getInstance().setPageType("NewsView");
        AnalyticsItem reportData = new AnalyticsItem();
        // The behaviour tracker receives the contentId here. The other reports in this method use
        // getId.
        reportData.setId(currentItem.getContentId());
        reportData.setTitle(currentItem.getTitle());
        reportData.setUrl(currentItem.getUrl());
        reportData.setPublishTime(currentItem.getPublishTime());
        reportData.setChannelId(currentItem.getChannelId());
        reportData.setCoverImage(currentItem.getMCoverImg_s());
        BehaviorTracker.getInstance().trackPageStart(reportData);
        HashMap<String, String> analyticsDataMap = new HashMap<>();
        analyticsDataMap.put("id", currentItem.getId());
        analyticsDataMap.put("title", currentItem.getTitle());
        analyticsDataMap.put("url", currentItem.getUrl());
        // Stores the tag in tally as it is sent, for onPause to reuse.
        analyticsDataMap.put("tag", tally = currentItem.getTally());
        analyticsDataMap.put("channel_name", channelName);
        analyticsDataMap.put("channel_id", currentItem.getChannelId());
        analyticsDataMap.put("content_type", currentItem.getContentType() + "");
        StatisticsDispatcher.getInstance().onPageEnter(analyticsDataMap);

    }

    /**
     * 分享
     */
    @Override
    public void openShareWindow(NewsItemBean itemBean) {
        if (itemBean == null) {
            return;
        }

        // Article data takes priority. Items with neither bean open no dialog.
        if (itemBean.getArticleBean() != null) {
            NewsArticleBean article = itemBean.getArticleBean();
            ShareInfo shareInfo = ShareInfo.getShareInfo(channelId, channelName, article);
            ShareHelper.getInstance().showSimpleShareDialog(AudioDetailActivity.this, shareInfo, false);
        } else if (itemBean.getMediaBean() != null) {
            ShareInfo shareInfo = ShareInfo.getShareInfo(itemBean.getMediaBean());
            ShareHelper.getInstance().showSimpleShareDialog(AudioDetailActivity.this, shareInfo, false);
        }
    }

    @Override
    public void positionChanged(int position) {
        // The player has already moved to this position, so only the selection and counts are
        // updated and no playAt call is made.
        selectItem(position);
        syncPlayListPraise();
    }

    @Override
    public void showPopupWindow() {
        // Refreshes the adapter before showing, so selection changes made by the player appear in
        // the popup.
        notifyAdapterChanged();
        audioPopup.showPopup(rootContainer);
    }

    /**
     * 点击评论图标
     */
    @Override
    public void skipToCommentDetailActivity(NewsItemBean item) {
        if (item != null) {
            if (!TextUtils.isEmpty(item.getId())) {
                if (NewsItemBean.isSubscribe(item.getContentType())) {
                    if (commentActions.containsKey("media" + item.getId()) && commentActions.get("media" + item.getId()) != null) {
                        CommentActionBean actionBean = commentActions.get("media" + item.getId());
                        if (actionBean == null) {
                            return;
                        }
                        RouteNavigator.openCommentsActivity(actionBean, activity, buildPageInfo(item));
                    } else {
                        //请求订阅详情
                        MediaContentDetailParams params = new MediaContentDetailParams();
                        params.setContentId(item.getId());
                        params.setCId(item.getContentId());
                        params.setSkipType(1);
                        presenter.requestMediaDetail(params);
                    }
                } else {
                    if (commentActions.containsKey(item.getId()) && commentActions.get(item.getId()) != null) {
                        CommentActionBean actionBean = commentActions.get(item.getId());
                        if (actionBean == null) {
                            return;
                        }
                        RouteNavigator.openNewsComments(actionBean, activity, buildPageInfo(item));
                    } else {
                        //请求详情
                        NewsDetailParams params = new NewsDetailParams();
                        params.setId(item.getId());
                        params.setSkipType(1);
                        params.setContentType(item.getContentType());
                        presenter.requestNewsDetailResult(params);
                    }
                }
            }
        }
    }

    @Override
    public void skipToOriginal(NewsItemBean itemData) {
        if (itemData != null) {
            // Opens the item's full page by id, content type, list pattern and title.
            RouteNavigator.openNewsItemById(context, itemData.getId(), itemData.getContentType(), itemData.getMListpattern(), itemData.getTitle());
        }
    }

    /**
     * 进入离开某条新闻
     *
     * @param newsItemBean 新闻数据
     */
    @Override
    public void statistics(NewsItemBean newsItemBean) {
        if (audioPlayer == null) {
            return;
        }
        if (!TextUtils.equals(newsItemBean.getId(), audioPlayer.getStatisticsTag())) {
            PageInfoBean lastPage = null;
            //离开上一条新闻统计
            for (int i = 0; i < audioPlayer.getPlayList().size(); i++) {
                NewsItemBean lastItem = audioPlayer.getPlayList().get(i);
                if (TextUtils.equals(audioPlayer.getStatisticsTag(), lastItem.getId())) {
                    IntegralReporter.removePendingId(lastItem.getId());
                    lastPage = buildPageInfo(lastItem);
                    PageStatsHelper.trackPageDuration(lastPage, 1.0, enterTime);
                    AnalyticsReporter.getInstance().recordDuration(lastPage.getPageKey(), enterTime);
                }
            }
            //进入当前新闻统计
            PageInfoBean targetPage = buildPageInfo(newsItemBean);
            // The tag and enterTime change before the events are posted, so a repeated call for
            // the same item returns at the check above.
            audioPlayer.setStatisticsTag(newsItemBean.getId());
            enterTime = System.currentTimeMillis();
            PageStatsHelper.trackPageChange(targetPage, lastPage);
            IntegralReporter.addPendingId(newsItemBean.getId());
            EventBus.getDefault().post(new AddCountEvent(newsItemBean.getId(), newsItemBean.getContentType(), 0));
            EventBus.getDefault().post(new AddIntegralEvent(newsItemBean.getId(), newsItemBean.getContentType(), 0, newsItemBean.getTally()));
        }
    }


    @Override
    public void setPresenter(AudioListWrapper.Presenter presenter) {
        // The presenter must be an AudioListPresenter; any other type throws ClassCastException
        // here.
        this.presenter = (AudioListPresenter) presenter;
    }


}
