/*
 * Shows short videos full screen in a vertical ViewPager2 and plays the video on the page the user
 * settles on. The list arrives from NewsParcelCache, and further pages are requested through the
 * presenter in the way listType selects. Praise, collect, follow, publish and delete actions go to
 * the presenter, and its handle* callbacks write the results into the adapter's items and the two
 * detail caches. They then redraw only the affected page, using payloads. Playback positions are
 * kept in a CacheRepository under activityFlag plus item id, and EventBus events stamped with
 * activityFlag keep other screens in step while this screen skips its own echoes.
 */
package com.dravator.basic.subscribe.activity;

import app.util.AnalyticsReporter;
import app.util.ToastUtils2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager2.widget.ViewPager2;

import app.analytics.AnalyticsManager;
import app.data.CacheRepository;
import app.config.AppConfig;
import app.login.UserManager;
import app.news.adapter.ShortVideoAdapter;
import app.analytics.ContentTracker;
import stats.UserActionRecorder;
import app.model.AnalyticsItem;
import app.util2.ConfirmDialog;
import app.util2.MediaMenuDialog;
import app.util2.NewsParcelCache;
import app.util2.RouteNavigator;
import app.util2.ShareHelper;
import app.util2.StatisticsDispatcher;
import app.util2.StatusBarUtils;
import app.video.VideoPlayerManager;
import app.widget.LoadingDialog;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.shuyu.gsyvideoplayer.utils.NetInfoModule;
import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.common.widget.EmptyLayout;
import com.dravator.basic.core.base.BaseActivity;
import com.dravator.basic.core.holder.BaseNewsHolder;
import com.dravator.basic.core.holder.MediaVerticalVideoHolder;
import com.dravator.basic.core.holder.NormalVerticalVideoHolder;
import com.dravator.basic.core.widget.MineCommonDialogFragment;
import com.dravator.basic.core.widget.media.XYVerticalPlayer;
import com.dravator.basic.dao.logic.news.NewsAddPraiseLogic;
import com.dravator.basic.dao.logic.news.NewsCancelPraiseLogic;
import com.dravator.basic.dao.logic.news.RequestNewsListResultLogic;
import com.dravator.basic.dao.logic.news.RequestNewsPropertiesLogic;
import com.dravator.basic.dao.logic.record.PublishPaiPaiLogic;
import com.dravator.basic.dao.logic.subscribe.DeletePaiPaiLogic;
import com.dravator.basic.dao.model.events.AddCountEvent;
import com.dravator.basic.dao.model.events.AddIntegralEvent;
import com.dravator.basic.dao.model.events.MediaFollowEvent;
import com.dravator.basic.dao.model.events.PaiCollectEvent;
import com.dravator.basic.dao.model.events.PaiDeleteEvent;
import com.dravator.basic.dao.model.events.PaiPraiseStateEvent;
import com.dravator.basic.dao.model.events.PublishSuccessEvent;
import com.dravator.basic.dao.model.events.ShortVideoResultUpdateEvent;
import com.dravator.basic.dao.model.others.ShareInfo;
import com.dravator.basic.dao.model.params.alrecord.GetMyPaipaiParams;
import com.dravator.basic.dao.model.params.alrecord.PublishPaipaiParams;
import com.dravator.basic.dao.model.params.news.AddCollectParams;
import com.dravator.basic.dao.model.params.news.CancelCollectParams;
import com.dravator.basic.dao.model.params.news.NewsAddPraiseParams;
import com.dravator.basic.dao.model.params.news.NewsDetailParams;
import com.dravator.basic.dao.model.params.news.OtherSiteParams;
import com.dravator.basic.dao.model.params.news.ShortVideoParams;
import com.dravator.basic.dao.model.params.subscribe.AddPraiseParams;
import com.dravator.basic.dao.model.params.subscribe.DeletePaiPaiParams;
import com.dravator.basic.dao.model.params.subscribe.FollowMediaParams;
import com.dravator.basic.dao.model.params.subscribe.GetContentListByTypeParams;
import com.dravator.basic.dao.model.params.subscribe.MediaAddCollectParams;
import com.dravator.basic.dao.model.params.subscribe.MediaContentDetailParams;
import com.dravator.basic.dao.model.params.subscribe.ObtainAllPaiParams;
import com.dravator.basic.dao.model.response.news.ArticleDetailResult;
import com.dravator.basic.dao.model.response.news.NewsArticleBean;
import com.dravator.basic.dao.model.response.news.NewsCollectBean;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.news.NewsDetailResult;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.NewsPraiseBean;
import com.dravator.basic.dao.model.response.news.OtherSiteResult;
import com.dravator.basic.dao.model.response.news.ShortVideoBindDataResult;
import com.dravator.basic.dao.model.response.subscribe.MediaBean;
import com.dravator.basic.dao.model.response.user.MediaIdListBean;
import com.dravator.basic.dao.model.response.user.MediaServiceBean;
import com.dravator.basic.dao.model.response.user.RuleBean;
import com.dravator.basic.dao.presenter.subscribe.MediaShortVideoPresenter;
import com.dravator.basic.dao.wrapper.subscribe.MediaShortVideoWrapper;
import com.dravator.basic.subscribe.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

/**
 * ARouter can open this screen by this path. startAction opens it with an explicit Intent, and
 * both routes carry the same Bundle extras.
 */
@Route(path = "/subscribe/MediaShortVideoListActivity")
public class MediaShortVideoListActivity extends BaseActivity implements MediaShortVideoWrapper.View {


    public ViewPager2 viewPager;
    public SmartRefreshLayout refreshLayout;
    public EmptyLayout emptyLayout;
    /**
     * Built in setupList. After setup, nearly every handler reads and changes adapter.getItems()
     * rather than the items field, so the adapter's list is the one that reflects praise, collect,
     * follow and delete results.
     */
    public ShortVideoAdapter adapter;
    /**
     * Details keyed by item id. A key mapped to null marks a request already sent, so
     * loadContentDetails asks for each id at most once. The adapter gets this same map when it is
     * built, so entries added here are visible to it after notifyItemChanged with payload 100.
     */
    public HashMap<String, Object> detailCache;
    /**
     * Bind data keyed by the id in each ShortVideoBindDataResult. It is shared with the adapter
     * like detailCache and is redrawn with payload 101.
     */
    public HashMap<String, Object> shortVideoBindCache;
    public MediaShortVideoWrapper.Presenter presenter;
    /**
     * Set to this instance's hashCode. It is put in front of every progress key and stamped on
     * every PaiPraiseStateEvent this screen posts. For example, flag 12345 and id "a9" give the
     * key "12345a9", and an event carrying 12345 is skipped by changeItemState.
     */
    public int activityFlag;
    /**
     * Holds saved playback positions as long maps. A position is written by onSeek and
     * onOpenDetail, read once by onPlayerReady, and removed by removePlayProgress.
     */
    public CacheRepository playProgressCache;
    //原始页码
    public int videoPageNum;
    //原始总页数
    public int totalPages;
    //原始数据
    public List<NewsItemBean> items = new ArrayList<>();

    /**
     * Sent with the list requests for listType 209 and 111. It is null when the intent carries no
     * extras.
     */
    public String mediaId;
    //209 我的派派 210 全部派派 111 栏目全部派派
    public int listType;
    // 是否是自己的主页,默认为0
    public int isOwner;
    /**
     * Starts as the launch position from "mPosition" and must be a valid index into items when the
     * list is not empty. onPraise later overwrites it with the praised page.
     */
    public int selectedPosition;

    /**
     * Written only through noMoreData and read by updateRefreshState to choose the footer's
     * finishing call.
     */
    public boolean hasNoMore = false;

    /**
     * Id of the post being republished. handlePublishPaiPai uses it to find the item to mark as
     * state 3. Both a successful publish and a publish error reset it to "", and while it is empty
     * handlePublishPaiPai only dismisses the loading dialog.
     */
    public String publishingId; //发布中的ID
    public FrameLayout topLayout;
    public View shareView;
    public View backView;

    /**
     * Order matters here. initView must bind the views before topLayout gets padding and setupList
     * uses them. readIntentExtras must fill items before adapter.setItems. setCurrentItem comes
     * last, so the page callback is already registered when it fires.
     */
    private void initData() {
        StatusBarUtils.setNavigationBarColor(this, Color.BLACK);
        StatusBarUtils.clearStatusBarLightIcons(this);
        // Binds the pager, refresh layout, empty view and top bar from floatWindowView and wires
        // the share and back clicks to onClick.
        initView(floatWindowView);
        //唯一值 Activity的Hash值
        activityFlag = this.hashCode();
        playProgressCache = new CacheRepository(this);
        ARouter.getInstance().inject(this);
        detailCache = new HashMap<>();
        shortVideoBindCache = new HashMap<>();
        // The presenter is created and started only when none exists, so running this again reuses
        // the current one.
        if (null == presenter) {
            presenter = new MediaShortVideoPresenter(context, this);
            presenter.start();
        }
        readIntentExtras();
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
        // The screen reports itself as full screen, so the top bar is pushed down by the status
        // bar height to clear it.
        topLayout.setPadding(0, statusBarHeight, 0, 0);
        setupList();
        adapter.setItems(true, items);
        if (null != items && !items.isEmpty()) {
            // Drops any saved position for the starting item under this instance's key, so the
            // first video opens from its saved start only when one is stored later.
            removePlayProgress(items.get(selectedPosition).getId());
        } else {
            // A null or empty list shows the empty layout with error type 9, and no item lookup is
            // attempted.
            emptyLayout.setErrorType(9);
        }
        // Jumps without animation. This fires onPageSelected, and its first selection starts
        // playback.
        viewPager.setCurrentItem(selectedPosition, false);
        initNetworkListener();

    }

    /**
     * When the intent has no extras, every field keeps its default. items stays the empty list and
     * listType stays 0, so loadData then matches no branch and sends nothing. Missing keys default
     * to page 1, 0 pages, type 210, position 0 and isOwner 0.
     */
    private void readIntentExtras() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            mediaId = bundle.getString("mediaId");
            // The list itself is not in the Bundle. It is taken from NewsParcelCache, and the
            // result may be null, which initData checks.
            items = NewsParcelCache.INSTANCE.takePendingNews();
            videoPageNum = bundle.getInt("page_num", 1);
            totalPages = bundle.getInt("pages", 0);
            //  对于 我的派派 和 全部派派 用这字段判断
            listType = bundle.getInt("type", 210);
            selectedPosition = bundle.getInt("mPosition", 0);
            isOwner = bundle.getInt("isOwner", 0);
        }
    }

    /**
     * Only pull-up loading is enabled. Pull-down refresh is off, so onRefreshData is registered
     * but not reached by pulling down here. With auto load-more off, onLoadMore runs only when the
     * user drags the footer.
     */
    private void setupList() {
        // 设置上拉加载更多
        ClassicsFooter classicsFooter = new ClassicsFooter(context);
        classicsFooter.setPrimaryColor(-1);
        classicsFooter.setAccentColor(Color.BLACK);
        refreshLayout.setRefreshFooter(classicsFooter);
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnRefreshListener(this::onRefreshData);
        refreshLayout.setOnLoadMoreListener(this::onLoadMore);
        //设置Adapter
        adapter = new ShortVideoAdapter(context, detailCache, shortVideoBindCache, false, false);
        viewPager.setAdapter(adapter);
        viewPager.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
        setupPagerListeners();
    }

    private void setupPagerListeners() {
        viewPager.registerOnPageChangeCallback(new PageChangeListener());
        // Holders call back here with their adapter position. Every callback indexes
        // adapter.getItems() with that position, so it must still be in range when the callback
        // runs.
        adapter.setActionListener(new ShortVideoAdapter.VideoPlayerListener() {
            @Override
            public void onSeek(long progress, int tag) {
                Map<String, Long> positionMap = new HashMap<>();
                String key = activityFlag + adapter.getItems().get(tag).getId();
                positionMap.put(key, progress);
                if (playProgressCache != null && progress > 0) {
                    playProgressCache.saveLongMap(positionMap, key);
                }
            }

            @Override
            public void startTracking() {
                // Paging is turned off while the user drags the seek bar so a vertical drag does
                // not change pages. stopTracking turns it back on.
                viewPager.setUserInputEnabled(false);
            }

            @Override
            public void stopTracking() {
                viewPager.setUserInputEnabled(true);
            }

            @Override
            public void onPlayerReady(String progressKey, XYVerticalPlayer currentPlayer) {
                String key = activityFlag + progressKey;
                // 获取上次播放缓存,若存在则在初始化播放器时赋值
                Map<String, Long> positionMap = playProgressCache.getLongMap(key);
                if (positionMap.containsKey(key)) {
                    // 如果包含了代表是上次退出前播放过的内容
                    if (!currentPlayer.getGSYVideoManager().isPlaying()) {
                        currentPlayer.setSeekOnStart(positionMap.get(key));
                        // 播放后移除当前内容
                        playProgressCache.removeEntry(key);
                    }
                }
            }

            @Override
            public void onPraise(int currentItem) {
                NewsItemBean itemBean = adapter.getItems().get(currentItem);
                selectedPosition = currentItem;
                if (itemBean.isSubscribe()) {
                    AddPraiseParams params = new AddPraiseParams();
                    params.setContentId(itemBean.getId());
                    if (itemBean.getMediaBean().getIsPraise() == 1) {
                        presenter.mediaDelPraise(params);
                    } else {
                        presenter.mediaAddPraise(params);
                    }
                } else {
                    NewsAddPraiseParams newsAddPraiseParams = new NewsAddPraiseParams();
                    newsAddPraiseParams.setId(itemBean.getId());
                    if (itemBean.getArticleBean().getIsPraise() == 1) {
                        presenter.cancelPraise(newsAddPraiseParams);
                    } else {
                        presenter.addPraise(newsAddPraiseParams);
                        AnalyticsItem analyticsItem = new AnalyticsItem();
                        analyticsItem.setId(itemBean.getId());
                        analyticsItem.setTitle(itemBean.getTitle());
                        analyticsItem.setUrl(itemBean.getUrl());
                        analyticsItem.setPublishTime(itemBean.getPublishTime());
                        analyticsItem.setChannelId(itemBean.getChannelId());
                        analyticsItem.setCoverImg(itemBean.getMCoverImg_s());
                        UserActionRecorder.getInstance().recordPraise(analyticsItem);
                    }
                }
            }

            @Override
            public void onBack(int currentItem) {
                postShortVideoResults();
                VideoPlayerManager.release();
                onBackPressed();
            }

            @Override
            public void onShare(int currentItem) {
                //分享
                showMediaMenu(currentItem);
            }

            @Override
            public void onOpenDetail(int currentItem, long currentPosition) {
                resumeFlag = true;
                Map<String, Long> positionMap = new HashMap<>();
                String key = activityFlag + adapter.getItems().get(currentItem).getId();
                positionMap.put(key, currentPosition);
                if (playProgressCache != null && currentPosition > 0) {
                    playProgressCache.saveLongMap(positionMap, key);
                }
                NewsItemBean itemBean = adapter.getItems().get(currentItem);
                RouteNavigator.openMediaDetailOf(itemBean.getMediaBean());
            }

            @Override
            public void onFollow(int currentItem) {
                NewsItemBean newsItemBean = adapter.getItems().get(currentItem);
                FollowMediaParams params = new FollowMediaParams();
                params.mediaId = newsItemBean.getMediaBean().getMediaId();
                params.userId = UserManager.getInstance().getUserId();
                presenter.requestFollowMedia(params);
            }

            @Override
            public void onOpenPraisedList(int position) {
                // the media pager has no praised-videos list
            }

            @Override
            public void onOpenChannelHome(int position) {
                // nor a channel home: its posts open their media home (onOpenDetail)
            }
        });
    }

    private void initView(View view) {
        viewPager = view.findViewById(R.id.view_pager);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        emptyLayout = view.findViewById(R.id.empty_view);
        topLayout = view.findViewById(R.id.layout_top);
        shareView = view.findViewById(R.id.share);
        backView = view.findViewById(R.id.back);
        shareView.setOnClickListener(v -> onClick(v));
        backView.setOnClickListener(v -> onClick(v));
    }


    /**
     * Share acts on the page showing now. Back goes through onBackPressed, so the player can
     * consume it first.
     */
    private void onClick(View v) {
        int i = v.getId();
        if (i == R.id.share) {
            showMediaMenu(viewPager.getCurrentItem());

        } else if (i == R.id.back) {
            onBackPressed();
        }
    }

    /**
     * The post's state picks the action. State 3 opens the share dialog, state 5 asks for
     * deletion, and states 2 and 4 open the edit menu or a delete confirmation depending on the
     * user's rules. Any other state does nothing.
     */
    private void showMediaMenu(int currentItem) {
        NewsItemBean newsItemBean = adapter.getItems().get(currentItem);
        MediaBean mediaBean = newsItemBean.getMediaBean();
        if (mediaBean.getState() == 3) {
            showShareDialog(currentItem, newsItemBean, mediaBean);
        } else if (mediaBean.getState() == 5) {
            confirmDeleteMedia(currentItem, mediaBean);
        } else if (mediaBean.getState() == 2 || mediaBean.getState() == 4) {
            //获取服务code为PAIPAI里 paipaiExamine 规则的数值
            List<MediaIdListBean> mediaLists = UserManager.getInstance().getUserInfo().getMediaList();
            // Scans the user's media list for this post's mediaId, then its "PAIPAI" service, then
            // its "paipaiExamine" rule. isResult is true only when that rule's value is 0. The
            // break leaves only the rule loop, so a later match in the outer loops overwrites the
            // result.
            boolean isResult = false;
            if (null != mediaLists && mediaLists.size() > 0) {
                for (int i = 0; i < mediaLists.size(); i++) {
                    if (TextUtils.equals(mediaBean.getMediaId(), mediaLists.get(i).getMediaId())) {
                        List<MediaServiceBean> serviceBeans = mediaLists.get(i).getServiceList();
                        for (int j = 0; j < serviceBeans.size(); j++) {
                            MediaServiceBean serviceBean = serviceBeans.get(j);
                            if (TextUtils.equals(serviceBean.getCode(), "PAIPAI")) {
                                List<RuleBean> ruleBeans = serviceBean.getRule();
                                for (int k = 0; k < ruleBeans.size(); k++) {
                                    RuleBean ruleBean = ruleBeans.get(k);
                                    if (TextUtils.equals(ruleBean.getCode(), "paipaiExamine")) {
                                        int value = ruleBean.getValue();
                                        isResult = value == 0;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // For example, a rule value of 0 opens the menu with republish, delete and edit. A
            // value of 1, or no matching rule, falls to the two-step delete confirmation instead.
            if (isResult) {
                MediaMenuDialog mediaMenuDialog = new MediaMenuDialog(this, mediaBean);
                mediaMenuDialog.showDialog();
                mediaMenuDialog.setMenuListener(new MediaMenuDialog.MediaMenuListener() {
                    @Override
                    public void onRepublish() {//重新发布
                        // After a second confirmation, this shows the loading dialog, sends the
                        // publish request and records publishingId. handlePublishPaiPai or
                        // handleError closes the loading dialog and clears the id.
                        MineCommonDialogFragment dialogFragment = MineCommonDialogFragment.newInstance(MineCommonDialogFragment.DialogBuilder.create()
                                .setMessage(getString(R.string.string_confirm_to_public)));
                        dialogFragment.setOnConfirmListener(() -> {
                            LoadingDialog.show(MediaShortVideoListActivity.this, getString(R.string.publishing));
                            PublishPaipaiParams publishPaipaiParams = new PublishPaipaiParams();
                            publishPaipaiParams.setId(mediaBean.getId());
                            presenter.publishPaiPai(publishPaipaiParams);
                            publishingId = mediaBean.getId();
                            mediaMenuDialog.dismiss();
                            dialogFragment.dismissDialog();
                        });
                        dialogFragment.showDialog(getSupportFragmentManager());
                    }

                    @Override
                    public void onDelete() {//删除
                        // Deletion needs this second confirmation. The menu and the confirm
                        // fragment are dismissed only after deletePaiItem has run.
                        MineCommonDialogFragment dialogFragment = MineCommonDialogFragment.newInstance(MineCommonDialogFragment.DialogBuilder.create()
                                .setMessage(getString(R.string.string_confirm_to_delete)));
                        dialogFragment.setOnConfirmListener(() -> {
                            deletePaiItem(mediaBean, currentItem);
                            mediaMenuDialog.dismiss();
                            dialogFragment.dismissDialog();
                        });
                        dialogFragment.showDialog(getSupportFragmentManager());
                    }

                    @Override
                    public void onEdit() {//编辑
                        // The post's MediaBean is wrapped in a new NewsItemBean and handed to the
                        // publish screen as a Parcelable under "PaiPublishActivity_tag". The menu
                        // closes right away.
                        NewsItemBean newsItemBean = new NewsItemBean();
                        newsItemBean.setMediaBean(mediaBean);
                        ARouter.getInstance().build("/subscribe/PaiPublishActivity").withParcelable("PaiPublishActivity_tag", newsItemBean).navigation();
                        mediaMenuDialog.dismiss();
                    }
                });
            } else {
                // Without the rule value 0, only deletion is offered, behind ConfirmDialog and
                // then showDeleteMediaDialog.
                ConfirmDialog dialog = new ConfirmDialog(this);
                dialog.showDialog();
                dialog.setOnConfirm(() -> showDeleteMediaDialog(mediaBean, currentItem, dialog));
            }
        }
    }

    /**
     * 派派删除确认
     */
    public final void confirmDeleteMedia(int currentItem, MediaBean mediaBean) {
        // Starts the two-step deletion for state 5. ConfirmDialog leads to showDeleteDialog, and
        // both dialogs close after the delete.
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.showDialog();
        dialog.setOnConfirm(() -> showDeleteDialog(mediaBean, currentItem, dialog));
    }

    /**
     * Second step of the state 2 and 4 delete path. It keeps a reference to the first dialog so
     * that both can be closed together.
     */
    public final void showDeleteMediaDialog(MediaBean mediaBean, int currentItem, ConfirmDialog dialog) {
        MineCommonDialogFragment dialogFragment = MineCommonDialogFragment.newInstance(MineCommonDialogFragment.DialogBuilder.create()
                .setMessage(getString(R.string.string_confirm_to_delete)));
        dialogFragment.setOnConfirmListener(() -> onConfirmDeleteMedia(mediaBean, currentItem, dialog, dialogFragment));
        dialogFragment.showDialog(getSupportFragmentManager());
    }

    /**
     * Runs deletePaiItem, which removes the page at once, and then dismisses both confirmation
     * dialogs.
     */
    public final void onConfirmDeleteMedia(MediaBean mediaBean, int currentItem, ConfirmDialog dialog, MineCommonDialogFragment dialogFragment) {
        deletePaiItem(mediaBean, currentItem);
        dialog.dismiss();
        dialogFragment.dismissDialog();
    }

    /**
     * Builds the share content from the MediaBean and registers the collect callbacks before the
     * dialog opens, so choices made in that dialog reach this item.
     */
    public final void showShareDialog(int currentItem, NewsItemBean newsItemBean, MediaBean mediaBean) {
        ShareInfo shareInfo = ShareInfo.getShareInfo(mediaBean);
        ShareHelper.getInstance().setCollectListener(new ShareHelper.CollectListener() {
            @Override
            public void onCollectChanged(int isCollect) {
                if (newsItemBean.isSubscribe()) {
                    MediaAddCollectParams collectParams = new MediaAddCollectParams();
                    collectParams.setContentId(newsItemBean.getId());
                    collectParams.setMediaId(newsItemBean.getMediaBean().getMediaId());
                    collectParams.setUserId(UserManager.getInstance().getUserId());
                    if (isCollect == 0) {
                        presenter.mediaAddCollect(collectParams);
                    } else {
                        presenter.mediaDelCollect(collectParams);
                    }
                } else {
                    if (isCollect == 1) {
                        CancelCollectParams collectParams = new CancelCollectParams();
                        collectParams.setContentIds(newsItemBean.getId());
                        presenter.cancelCollect(collectParams);
                    } else {
                        AddCollectParams collectParams2 = new AddCollectParams();
                        collectParams2.setContentId(newsItemBean.getId());
                        presenter.addCollect(collectParams2);
                        AnalyticsItem analyticsItem = new AnalyticsItem();
                        analyticsItem.setId(newsItemBean.getId());
                        analyticsItem.setTitle(newsItemBean.getTitle());
                        analyticsItem.setUrl(newsItemBean.getUrl());
                        analyticsItem.setPublishTime(newsItemBean.getPublishTime());
                        analyticsItem.setChannelId(newsItemBean.getChannelId());
                        analyticsItem.setCoverImg(newsItemBean.getMCoverImg_s());
                        UserActionRecorder.getInstance().recordCollect(analyticsItem);
                    }
                }

            }

            @Override
            public void onCollectDismissed() {//分享
                MediaBean mediaBean = newsItemBean.getMediaBean();
                int curShareCount = mediaBean.getShareCount() + 1;
                mediaBean.setShareCount(curShareCount);
                PaiPraiseStateEvent event = new PaiPraiseStateEvent();
                event.setId(newsItemBean.getId());
                event.setShareCount(curShareCount);
                dispatchStateEvent(event);
                handleState(event);
            }
        });
        // The dialog's extra callback leads to a delete confirmation for this post.
        ShareHelper.getInstance().showShareDialogWithCallback(this, shareInfo, () -> showRemoveDialog(mediaBean, currentItem), true, false);
    }

    /**
     * After confirmation, the post is deleted and the share dialog is closed through
     * removeMediaAfterShare.
     */
    public final void showRemoveDialog(MediaBean mediaBean, int currentItem) {
        MineCommonDialogFragment dialogFragment = MineCommonDialogFragment.newInstance(MineCommonDialogFragment.DialogBuilder.create()
                .setMessage(getString(R.string.string_confirm_to_delete)));
        dialogFragment.setOnConfirmListener(() -> removeMediaAfterShare(mediaBean, currentItem));
        dialogFragment.showDialog(getSupportFragmentManager());
    }

    /**
     * Deletes first so the page is removed before the share dialog closes.
     */
    public final void removeMediaAfterShare(MediaBean mediaBean, int currentItem) {
        deletePaiItem(mediaBean, currentItem);
        ShareHelper.getInstance().dismissDialog();
    }

    /**
     * Used by the state 5 path through showDeleteDialog. It deletes the post and closes both the
     * first dialog and the confirm fragment.
     */
    public final void onConfirmDeleteMediaNext(MediaBean mediaBean, int currentItem, ConfirmDialog dialog, MineCommonDialogFragment dialogFragment) {
        deletePaiItem(mediaBean, currentItem);
        dialog.dismiss();
        dialogFragment.dismissDialog();
    }

    /**
     * Second confirmation for state 5 posts. It is built the same way as showDeleteMediaDialog but
     * ends in onConfirmDeleteMediaNext.
     */
    public final void showDeleteDialog(MediaBean mediaBean, int currentItem, ConfirmDialog dialog) {
        MineCommonDialogFragment dialogFragment = MineCommonDialogFragment.newInstance(MineCommonDialogFragment.DialogBuilder.create()
                .setMessage(getString(R.string.string_confirm_to_delete)));
        dialogFragment.setOnConfirmListener(() -> onConfirmDeleteMediaNext(mediaBean, currentItem, dialog, dialogFragment));
        dialogFragment.showDialog(getSupportFragmentManager());
    }


    /**
     * On each selection, tracking ends for the previous page and starts for the new one. Only the
     * first selection starts playback directly. After that, a video starts when scrolling settles
     * to idle on the last selected page.
     */
    public class PageChangeListener extends ViewPager2.OnPageChangeCallback {
        /**
         * Stays -1 until a page is selected, so an idle state reached before then plays nothing.
         */
        public int lastPosition = -1;

        public boolean isFirstSelection = true;

        @Override
        public void onPageSelected(int currentItem) {
            super.onPageSelected(currentItem);
            reportItemView(lastPosition, false);
            reportItemView(currentItem, true);
            if (isFirstSelection) {
                isFirstSelection = false;
                // Posted to the pager's queue so it runs after the current pass, by which time the
                // selected page's holder should be bound and findCachedHolder can return it.
                viewPager.post(() -> {
                    playPagePosition(currentItem);
                });
            }
            lastPosition = currentItem;
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            super.onPageScrollStateChanged(state);
            // Any swipe, including one that returns to the same page, ends in idle and calls
            // playVideoAt again. playVideoAt skips startPlayLogic when the player is already in a
            // playing state.
            if (state == ViewPager2.SCROLL_STATE_IDLE) {
                // 在这里处理滑动 idle 播放当前页面
                if (lastPosition >= 0) {
                    playVideoAt(lastPosition);
                }
            }
        }

        private void playPagePosition(int position) {
            playVideoAt(position);
        }
    }


    /**
     * Removes only the key built with this instance's activityFlag, so positions saved by other
     * instances stay untouched.
     */
    public final void removePlayProgress(String id) {
        if (playProgressCache != null) {
            playProgressCache.removeEntry(activityFlag + id);
        }
    }

    /**
     * A visible page gets trackPageStay(true) and trackItemStart, and a hidden page gets
     * trackPageStay(false) and trackItemEnd. A position with no item is ignored. onStop and
     * onResume call this too, so leaving and returning closes and reopens tracking for the current
     * page.
     */
    private void reportItemView(int position, boolean visible) {
        NewsItemBean newsItemBean = adapter.getItemOrNull(position);
        if (newsItemBean != null) {
            AnalyticsManager.getInstance().trackPageStay(visible, newsItemBean.getId(), newsItemBean.getTitle(), newsItemBean.getUrl(), newsItemBean.getChannelId(), newsItemBean.getChannelName());
            if (visible) {
                ContentTracker.getInstance().trackViewName("NewsView");
                AnalyticsItem anaLyticsItem = new AnalyticsItem();
                anaLyticsItem.setId(newsItemBean.getId());
                anaLyticsItem.setTitle(newsItemBean.getTitle());
                anaLyticsItem.setUrl(newsItemBean.getUrl());
                anaLyticsItem.setPublishTime(newsItemBean.getPublishTime());
                anaLyticsItem.setChannelId(newsItemBean.getChannelId());
                anaLyticsItem.setCoverImg(newsItemBean.getMCoverImg_s());
                ContentTracker.getInstance().trackItemStart(anaLyticsItem);
            } else {
                AnalyticsItem anaLyticsItem = new AnalyticsItem();
                anaLyticsItem.setId(newsItemBean.getId());
                anaLyticsItem.setTitle(newsItemBean.getTitle());
                anaLyticsItem.setUrl(newsItemBean.getUrl());
                anaLyticsItem.setPublishTime(newsItemBean.getPublishTime());
                anaLyticsItem.setChannelId(newsItemBean.getChannelId());
                anaLyticsItem.setCoverImg(newsItemBean.getMCoverImg_s());
                ContentTracker.getInstance().trackItemEnd(anaLyticsItem);
            }
        }
    }

    /**
     * AddCountEvent and AddIntegralEvent are posted on every call, which means on every play. The
     * detail request goes out once per id thanks to the null placeholder. The bind data request is
     * repeated until a result is stored, and it is sent only when a presenter exists and either
     * AppConfig flag is on. The request carries cId while the check uses id.
     */
    public final void loadContentDetails(String cId, String id, int contentType, String cTally) {
        EventBus.getDefault().post(new AddCountEvent(cId, contentType, 0));

        EventBus.getDefault().post(new AddIntegralEvent(cId, contentType, 0, cTally));
        if (!detailCache.containsKey(id)) {
            detailCache.put(id, null);
            // The static isSubscribe on the content type chooses between the media detail request
            // and the news detail request. Their answers come back in handleMediaDetail and
            // handleNewsDetailResult.
            if (NewsItemBean.isSubscribe(contentType)) {
                MediaContentDetailParams mediaContentDetailParams = new MediaContentDetailParams();
                mediaContentDetailParams.setContentId(id);
                mediaContentDetailParams.setCId(cId);
                presenter.requestMediaDetail(mediaContentDetailParams);
            } else {
                NewsDetailParams detailParams = new NewsDetailParams();
                detailParams.setId(id);
                detailParams.setContentType(contentType);
                presenter.requestNewsDetailResult(detailParams);
            }
        }
        if (!shortVideoBindCache.containsKey(id) && null != presenter && (AppConfig.isVideoBindDataEnabled() || AppConfig.isVideoBindDataSupported())) {
            ShortVideoParams shortVideoParams = new ShortVideoParams();
            shortVideoParams.setContentId(cId);
            presenter.requestVideoBindData(shortVideoParams);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Takes a new snapshot of the GSY player and cache managers on each start.
        // releaseVideoPlayers restores their classes in onDestroy.
        initVideoManager();
    }

    private void initVideoManager() {
        videoManager = com.shuyu.gsyvideoplayer.player.PlayerFactory.getPlayManager();
        audioManager = com.shuyu.gsyvideoplayer.cache.CacheFactory.getCacheManager();
    }

    /**
     * Puts the manager classes captured by the latest initVideoManager back into the factories, so
     * a change made while this screen was open does not outlast it.
     */
    private void releaseVideoPlayers() {
        com.shuyu.gsyvideoplayer.player.PlayerFactory.setPlayManager(videoManager.getClass());
        com.shuyu.gsyvideoplayer.cache.CacheFactory.setCacheManager(audioManager.getClass());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeItemState(PaiPraiseStateEvent event) {
        if (activityFlag == event.getActivityFlag()) {
            return;
        }
        handleState(event);
        adapter.notifyDataSetChanged();
    }

    public NetInfoModule netInfoModule;
    /**
     * Set by onOpenDetail and consumed by the next onResume, which then skips resuming the player
     * once.
     */
    public boolean resumeFlag;

    /**
     * Created once per activity. The callback acts only while the shared player is playing. It
     * finds the item whose id equals the player's play tag and passes the network type to that
     * item's holder: type 1 holders for subscribe items and type 2 for the rest. Types other than
     * "WIFI" and "MOBILE" are ignored, and both branches do the same work.
     */
    private void initNetworkListener() {
        if (null == netInfoModule) {
            netInfoModule = new NetInfoModule(context.getApplicationContext(), netType -> {
                if (VideoPlayerManager.getPlayer().isPlaying()) {
                    if (TextUtils.equals(netType, "WIFI")) {
                        for (int i = 0; i < adapter.getItems().size(); i++) {
                            NewsItemBean item = adapter.getItems().get(i);
                            if (TextUtils.equals(VideoPlayerManager.getPlayer().getPlayTag(), item.getId())) {
                                if (item.isSubscribe()) {
                                    MediaVerticalVideoHolder mediaVerticalVideoHolder =
                                            (MediaVerticalVideoHolder) adapter.findCachedHolder(1, item.getId());
                                    mediaVerticalVideoHolder.setVideoNetStatus(item.getId(), netType);
                                } else {
                                    NormalVerticalVideoHolder normalVerticalVideoHolder =
                                            (NormalVerticalVideoHolder) adapter.findCachedHolder(2, item.getId());
                                    normalVerticalVideoHolder.setVideoNetStatus(item.getId(), netType);
                                }
                            }
                        }
                    } else if (TextUtils.equals(netType, "MOBILE")) {
                        for (int i = 0; i < adapter.getItems().size(); i++) {
                            NewsItemBean item = adapter.getItems().get(i);
                            if (TextUtils.equals(VideoPlayerManager.getPlayer().getPlayTag(), item.getId())) {
                                if (item.isSubscribe()) {
                                    MediaVerticalVideoHolder mediaVerticalVideoHolder =
                                            (MediaVerticalVideoHolder) adapter.findCachedHolder(1, item.getId());
                                    mediaVerticalVideoHolder.setVideoNetStatus(item.getId(), netType);
                                } else {
                                    NormalVerticalVideoHolder normalVerticalVideoHolder =
                                            (NormalVerticalVideoHolder) adapter.findCachedHolder(2, item.getId());
                                    normalVerticalVideoHolder.setVideoNetStatus(item.getId(), netType);
                                }
                            }
                        }
                    }
                }
            });
            // Starts listening. onDestroy calls onHostPause to stop it.
            netInfoModule.onHostResume();
        }
    }


    /**
     * Play tag of the player that last started. playVideoAt drops its saved position when the item
     * is still in the list.
     */
    public String playingTag;

    /**
     * Needs the target page's holder to be cached. The item type and id find it, and only the two
     * vertical holder types supply a player, so with no cached holder nothing happens. The
     * previous player's saved position is removed before the new one starts, and details are
     * loaded for the item whether it plays or not.
     */
    private void playVideoAt(int position) {
        BaseNewsHolder holder = adapter.findCachedHolder(adapter.resolveItemType(position), adapter.getItems().get(position).getId());
        XYVerticalPlayer videoPlayer = null;
        if (holder instanceof MediaVerticalVideoHolder) {
            videoPlayer = ((MediaVerticalVideoHolder) holder).getVideoPlayer();
        } else if (holder instanceof NormalVerticalVideoHolder) {
            videoPlayer = ((NormalVerticalVideoHolder) holder).getVideoPlayer();
        }
        if (videoPlayer != null) {
            for (int i = 0; i < adapter.getItems().size(); i++) {
                NewsItemBean item = adapter.getItems().get(i);
                if (TextUtils.equals(playingTag, item.getId())) {
                    // 从缓存中移除掉当前列表中包含的播放进度缓存
                    removePlayProgress(playingTag);
                }
            }
            NewsItemBean newsItemBean = (NewsItemBean) videoPlayer.getTag();
            if (newsItemBean != null) {
                // For example, payAmount 0 plays right away. payAmount 5 on an item that does not
                // come from the same original site releases the player and requests that site's
                // info. The reply reaches handleOtherSiteInfo.
                if (newsItemBean.getPayAmount() > 0 && !newsItemBean.fromSameOriginalSite()) {
                    VideoPlayerManager.release();
                    OtherSiteParams params = new OtherSiteParams();
                    params.setOtherSite(newsItemBean.getDetailSiteId());
                    presenter.requestOtherSiteInfo(params);
                } else {
                    // Skipping an already playing player keeps an idle scroll on the same page
                    // from restarting the video.
                    if (!videoPlayer.isInPlayingState()) {
                        videoPlayer.startPlayLogic();
                    }
                }
                loadContentDetails(newsItemBean.getContentId(), newsItemBean.getId(), newsItemBean.getContentType(), newsItemBean.getTally());
            }
            // Recorded even when the item was sent to the other-site request, so the next page
            // change drops its saved position.
            playingTag = videoPlayer.getPlayTag();
        }
    }

    /**
     * Manager snapshot taken in initVideoManager. Only the classes are used, to restore the
     * factories in onDestroy.
     */
    public com.shuyu.gsyvideoplayer.player.IPlayerManager videoManager;
    public com.shuyu.gsyvideoplayer.cache.ICacheManager audioManager;

    @Override
    public int getLayoutId2() {
        return R.layout.activity_short_video_detail_media;
    }

    @Override
    public void initData2() {
        // This is where setup starts. initData builds the views, presenter, list and network
        // listener in order.
        initData();
    }

    @Override
    public void setPresenter(MediaShortVideoWrapper.Presenter presenter) {

    }

    public void hideLoading() {
        // The refresh layout's footer is finished the way updateRefreshState picks, from the
        // current page number and hasNoMore.
        updateRefreshState();
    }

    public void noMoreData(boolean loadmore) {
        // The argument becomes hasNoMore, which only matters for the next updateRefreshState.
        hasNoMore = loadmore;
    }


    @Override
    public boolean isFullScreen() {
        return true;
    }

    @Override
    public void handleError(boolean loadmore, String method, int errorCode, String errorMsg) {
        if (RequestNewsListResultLogic.class.getName().equalsIgnoreCase(method)) {
            hideLoading();
            ToastUtils2.show(errorMsg);
        } else if (RequestNewsPropertiesLogic.class.getName().equalsIgnoreCase(method)) {
            hideLoading();
            if (items != null && !items.isEmpty()) {
                // Page 1 means the adapter replaces its content, and any later page adds to it.
                boolean refresh = videoPageNum == 1;
                adapter.setItems(refresh, items);
                items.clear();
            }
        } else if (NewsAddPraiseLogic.class.getName().equalsIgnoreCase(method)) {
            ToastUtils2.show(errorMsg);
        } else if (NewsCancelPraiseLogic.class.getName().equalsIgnoreCase(method)) {
            ToastUtils2.show(errorMsg);
        } else if (DeletePaiPaiLogic.class.getName().equals(method)) {
            ToastUtils2.show(errorMsg);
        } else if (PublishPaiPaiLogic.class.getName().equals(method)) {
            ToastUtils2.show(errorMsg);
            LoadingDialog.dismiss();
            publishingId = "";
        }
    }

    @Override
    public void handleFollowMedia(CommonResponse commonResponse, FollowMediaParams params) {
        String mediaId = params.getMediaId();
        if (!TextUtils.isEmpty(mediaId)) {
            for (int i = 0; i < adapter.getItems().size(); i++) {
                if (i == viewPager.getCurrentItem()) {
                    MediaBean mediaBean = adapter.getItems().get(i).getMediaBean();
                    if (mediaBean != null && mediaBean.getMediaId().equals(mediaId)) {
                        mediaBean.setIsSubScribe(1);
                        MediaVerticalVideoHolder holder = (MediaVerticalVideoHolder) adapter.findCachedHolder(1, mediaBean.getId());
                        holder.changeFollowState(true, mediaBean.getId());
                    }
                } else {
                    MediaBean mediaBean = adapter.getItems().get(i).getMediaBean();
                    if (mediaBean != null && mediaBean.getMediaId().equals(mediaId)) {
                        mediaBean.setIsSubScribe(1);
                        adapter.notifyItemChanged(i);
                    }
                }
            }
        }
    }

    @Override
    public void handlePaiList(NewsContentResult newsContentResult) {
        this.hideLoading();
        if (newsContentResult.getList().size() > 0) {
            boolean refresh = videoPageNum == 1;
            adapter.setItems(refresh, newsContentResult.getList());
            // Once the page loaded is the last of the result's pages, the footer is switched to its
            // no-more state.
            if (videoPageNum >= newsContentResult.getPages()) {
                refreshLayout.setNoMoreData(true);
            }
        }
    }

    @Override
    public void handleDelMedia(CommonResponse commonResponse) {

    }

    @Override
    public void handleAddPraise(NewsPraiseBean newsPraiseBean) {
        if (null != newsPraiseBean) {
            String id = newsPraiseBean.getId();
            if (!TextUtils.isEmpty(id)) {
                for (int i = 0; i < adapter.getItemCount(); i++) {
                    NewsItemBean itemBean = adapter.getItems().get(i);
                    NewsArticleBean articleBean = itemBean.getArticleBean();
                    // Only the item whose article id matches is sent to the trackers and gets the
                    // praise count and flag.
                    if (null != articleBean && articleBean.getId().equals(id)) {
                        AnalyticsManager.getInstance().trackPraise(itemBean.getId(), itemBean.getTitle(), itemBean.getUrl(), itemBean.getChannelId(), itemBean.getChannelName());
                        AnalyticsReporter.getInstance().recordUrl(itemBean.getUrl());

                        HashMap<String, String> values = new HashMap<>();
                        values.put("id", itemBean.getId());
                        values.put("title", itemBean.getTitle());
                        values.put("url", itemBean.getUrl());
                        values.put("channel_name", itemBean.getChannelName());
                        values.put("content_type", "" + itemBean.getContentType());
                        StatisticsDispatcher.getInstance().onSubscribe(values);
                        int setCount = articleBean.addPraise(true);
                        itemBean.getArticleBean().setPraiseCount(setCount);
                        itemBean.getArticleBean().setIsPraise(1);
                        break;
                    }
                }
            }
        }

    }

    @Override
    public void handleMediaAddPraise(NewsPraiseBean newsPraiseBean) {
        if (null != newsPraiseBean) {
            String id = newsPraiseBean.getId();
            if (!TextUtils.isEmpty(id)) {
                for (int i = 0; i < adapter.getItemCount(); i++) {
                    NewsItemBean itemBean = adapter.getItems().get(i);
                    MediaBean mediaBean = itemBean.getMediaBean();
                    if (null != mediaBean && TextUtils.equals(mediaBean.getId(), id)) {
                        AnalyticsManager.getInstance().trackPraise(itemBean.getId(), itemBean.getTitle(), itemBean.getUrl(), itemBean.getChannelId(), itemBean.getChannelName());
                        AnalyticsReporter.getInstance().recordUrl(itemBean.getUrl());
                        HashMap<String, String> values = new HashMap<>();
                        values.put("id", itemBean.getId());
                        values.put("title", itemBean.getTitle());
                        values.put("url", itemBean.getUrl());
                        values.put("channel_name", itemBean.getChannelName());
                        values.put("content_type", "" + itemBean.getContentType());
                        StatisticsDispatcher.getInstance().onSubscribe(values);

                        int setCount = mediaBean.addPraise(true);
                        mediaBean.setPraiseCount(setCount);
                        mediaBean.setIsPraise(1);
                        itemBean.setMediaBean(mediaBean);
                        PaiPraiseStateEvent event = new PaiPraiseStateEvent();
                        event.setIsPraise(1);
                        event.setId(mediaBean.getId());
                        event.setPraiseCount(mediaBean.getPraiseCount());
                        dispatchStateEvent(event);
                        handleState(event);
                        break;
                    }
                }
            }

        }
    }

    /**
     * The stamp lets changeItemState in this same instance recognise and skip the event.
     */
    private void dispatchStateEvent(PaiPraiseStateEvent event) {
        event.setActivityFlag(activityFlag);
        EventBus.getDefault().post(event);
    }

    @Override
    public void handleCancelPraise(NewsPraiseBean newsPraiseBean) {
        if (null != newsPraiseBean) {
            String id = newsPraiseBean.getId();
            if (!TextUtils.isEmpty(id)) {
                for (int i = 0; i < adapter.getItemCount(); i++) {
                    NewsArticleBean articleBean = adapter.getItems().get(i).getArticleBean();
                    if (null != articleBean && articleBean.getId().equals(id)) {
                        int remainCount = articleBean.addPraise(false);
                        adapter.getItems().get(i).getArticleBean().setPraiseCount(remainCount);
                        adapter.getItems().get(i).getArticleBean().setIsPraise(0);
                        HashMap<String, String> values = new HashMap<>();
                        values.put("id", articleBean.getId());
                        values.put("title", articleBean.getTitle());
                        values.put("url", articleBean.getUrl());
                        values.put("channel_name", articleBean.getChannelName());
                        values.put("content_type", "" + articleBean.getContentType());
                        StatisticsDispatcher.getInstance().onEvent(values);
                        break;
                    }
                }
            }
        }

    }

    @Override
    public void handleMediaDelPraise(NewsPraiseBean newsPraiseBean) {
        if (null != newsPraiseBean) {
            String id = newsPraiseBean.getId();
            if (!TextUtils.isEmpty(id)) {
                for (int i = 0; i < adapter.getItemCount(); i++) {
                    NewsItemBean itemBean = adapter.getItems().get(i);
                    MediaBean mediaBean = itemBean.getMediaBean();
                    if (null != mediaBean && TextUtils.equals(mediaBean.getId(), id)) {
                        int remainCount = mediaBean.addPraise(false);
                        mediaBean.setPraiseCount(remainCount);
                        mediaBean.setIsPraise(0);
                        PaiPraiseStateEvent event = new PaiPraiseStateEvent();
                        event.setIsPraise(0);
                        event.setId(mediaBean.getId());
                        event.setPraiseCount(mediaBean.getPraiseCount());
                        dispatchStateEvent(event);
                        handleState(event);

                        HashMap<String, String> values = new HashMap<>();
                        values.put("id", itemBean.getId());
                        values.put("title", itemBean.getTitle());
                        values.put("url", itemBean.getUrl());
                        values.put("channel_name", itemBean.getChannelName());
                        values.put("content_type", "" + itemBean.getContentType());
                        StatisticsDispatcher.getInstance().onEvent(values);
                        break;
                    }
                }
            }
        }

    }

    @Override
    public void handleAddCollect(NewsCollectBean newsCollectBean, String id) {
        ToastUtils2.show(getString(R.string.coll_success));
        NewsItemBean itemBean = getCurrentItemBean(id);
        itemBean.getArticleBean().setIsCollect(1);

        AnalyticsManager.getInstance().trackFavorite(true, itemBean.getId(), itemBean.getTitle(), itemBean.getUrl(), itemBean.getChannelId(), itemBean.getChannelName());
    }

    @Override
    public void handleCancelCollect(NewsCollectBean newsCollectBean, String id) {
        ToastUtils2.show(getString(R.string.coll_cancel));
        NewsItemBean itemBean = getCurrentItemBean(id);
        itemBean.getArticleBean().setIsCollect(0);
        AnalyticsManager.getInstance().trackFavorite(false, itemBean.getId(), itemBean.getTitle(), itemBean.getUrl(), itemBean.getChannelId(), itemBean.getChannelName());
    }

    @Override
    public void handleNewsDetailResult(NewsDetailResult newsDetailResult) {
        if (null != adapter) {
            ArticleDetailResult detailResult = newsDetailResult.getArticleDetailResult();
            detailCache.put(detailResult.getId(), detailResult);
            int currentItem = viewPager.getCurrentItem();
            adapter.notifyItemChanged(currentItem, 100);
        }
    }

    @Override
    public void handleMediaDetail(MediaBean mediaBean) {
        if (null != adapter) {
            int currentItem = viewPager.getCurrentItem();
            // Media details are stored under the id taken from the response, so a reply for an
            // item that was already swiped past stays with that item.
            detailCache.put(mediaBean.getId(), mediaBean);
            adapter.notifyItemChanged(currentItem, 100);
        }
    }

    @Override
    public void handleOtherSiteInfo(OtherSiteResult otherSiteResult, String otherSite) {
        for (int i = 0; i < adapter.getItems().size(); i++) {
            NewsItemBean newsItemBean = adapter.getItems().get(i);
            if (newsItemBean.getContentType() == 13) {
                MediaBean mediaBean = newsItemBean.getMediaBean();
                if (null != mediaBean && TextUtils.equals(otherSite, mediaBean.getSiteId())) {
                    newsItemBean.setOtherSiteResult(otherSiteResult);
                    adapter.notifyItemChanged(i, 1);
                }
            } else {
                NewsArticleBean articleBean = newsItemBean.getArticleBean();
                if (null != articleBean && TextUtils.equals(otherSite, articleBean.getSiteId())) {
                    newsItemBean.setOtherSiteResult(otherSiteResult);
                    adapter.notifyItemChanged(i, 1);
                }
            }
        }
    }

    @Override
    public void handlePublishPaiPai(CommonResponse commonResponse) {
        LoadingDialog.dismiss();
        if (!TextUtils.isEmpty(publishingId)) {
            for (int i = 0; i < adapter.getItems().size(); i++) {
                NewsItemBean itemBean = adapter.getItems().get(i);
                MediaBean mediaBean = itemBean.getMediaBean();
                if (null != mediaBean && TextUtils.equals(publishingId, mediaBean.getId())) {
                    mediaBean.setState(3);
                    adapter.getItems().get(i).setMediaBean(mediaBean);
                }
            }
            ToastUtils2.show(commonResponse._response);
            EventBus.getDefault().post(new PublishSuccessEvent(publishingId));
            publishingId = "";
        }
    }

    @Override
    public void handleDeletePai(CommonResponse commonResponse) {
        if (commonResponse != null && commonResponse._success) {
            EventBus.getDefault().post(new PaiDeleteEvent(adapter.getItems(), videoPageNum));
        }
        if (adapter.getItemCount() == 0) {
            finish();
        }
    }

    @Override
    public void handleMediaAddCollect(CommonResponse commonResponse, String id) {
        ToastUtils2.show(getString(R.string.coll_success));
        NewsItemBean itemBean = getCurrentItemBean(id);
        itemBean.getMediaBean().setIsCollect(1);
        AnalyticsManager.getInstance().trackFavorite(true, itemBean.getId(), itemBean.getTitle(), itemBean.getUrl(), itemBean.getChannelId(), itemBean.getChannelName());
        EventBus.getDefault().post(new PaiCollectEvent(1, id));
        PaiPraiseStateEvent event = new PaiPraiseStateEvent();
        event.setIsCollect(1);
        event.setId(id);
        dispatchStateEvent(event);
    }

    @Override
    public void handleMediaDelCollect(CommonResponse commonResponse, String id) {
        ToastUtils2.show(getString(R.string.coll_cancel));
        NewsItemBean itemBean = getCurrentItemBean(id);
        itemBean.getMediaBean().setIsCollect(0);
        AnalyticsManager.getInstance().trackFavorite(false, itemBean.getId(), itemBean.getTitle(), itemBean.getUrl(), itemBean.getChannelId(), itemBean.getChannelName());
        EventBus.getDefault().post(new PaiCollectEvent(0, id));
        PaiPraiseStateEvent event = new PaiPraiseStateEvent();
        event.setIsCollect(0);
        event.setId(id);
        dispatchStateEvent(event);
    }

    @Override
    public void handleShortVideoBindDataResult(ShortVideoBindDataResult shortVideoBindDataResult) {
        if (null != adapter) {
            shortVideoBindCache.put(shortVideoBindDataResult.getId(), shortVideoBindDataResult);
            adapter.notifyItemChanged(viewPager.getCurrentItem(), 101);
        }
    }

    /**
     * Resets to page 1 and clears the no-more state. detailCache is emptied so every page's
     * details are requested again when it plays.
     */
    public final void onRefreshData(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        refreshLayout.setNoMoreData(false);
        videoPageNum = 1;
        loadData();
        detailCache.clear();
    }

    /**
     * The page number goes up before the request. A failed request does not roll it back.
     */
    public final void onLoadMore(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        videoPageNum++;
        loadData();
    }

    /**
     * For example, page 2 with hasNoMore true calls finishLoadMoreWithNoMoreData, and page 1 with
     * hasNoMore false calls finishRefresh.
     */
    public void updateRefreshState() {
        if (videoPageNum == 1) {
            if (hasNoMore) {
                refreshLayout.finishRefreshWithNoMoreData();
            } else {
                refreshLayout.finishRefresh();
            }
        } else {
            if (hasNoMore) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.finishLoadMore();
            }
        }
    }


    /**
     * listType picks the request: 209 needs a non-empty items list or returns without asking, 210
     * asks for all posts, and 111 asks for content type "13" of one media with isOwner and the
     * user id but no page size. Any other type sends nothing.
     */
    public final void loadData() {
        if (listType == 209) {//我的派派
            if (null == items || items.size() < 1) {
                return;
            }
            GetMyPaipaiParams params = new GetMyPaipaiParams();
            params.setPageSize(pageSize);
            params.setPageNum(videoPageNum);
            params.setMediaId(mediaId);
            presenter.requestMyPaiList(params);
        } else if (listType == 210) {//全部派派
            ObtainAllPaiParams params = new ObtainAllPaiParams();
            params.setPageNum(videoPageNum);
            params.setPageSize(pageSize);
            presenter.requestAllPaiList(params);
        } else if (111 == listType) {//栏目全部派派
            GetContentListByTypeParams params = new GetContentListByTypeParams();
            params.mediaId = mediaId;
            params.isOwner = isOwner;
            params.contentTypes = "13";
            params.pageNum = videoPageNum;
            params.userId = UserManager.getInstance().getUserId();
            presenter.requestMediaNewsList(params);
        }
    }

    /**
     * 发送列表更新
     */
    public final void postShortVideoResults() {
        EventBus.getDefault().post(new ShortVideoResultUpdateEvent(adapter.getItems()));
    }

    /**
     * The delete request and the PaiDeleteEvent with the id go out before any reply, and the page
     * is removed at once. The last position is removed from the list directly and notified. Every
     * other position goes through adapter.removeItem.
     */
    public final void deletePaiItem(MediaBean mediaBean, int currentItem) {
        DeletePaiPaiParams params = new DeletePaiPaiParams();
        params.setId(mediaBean.getId());
        presenter.deletePaiPai(params);
        EventBus.getDefault().post(new PaiDeleteEvent(mediaBean.getId()));
        if (currentItem == adapter.getItems().size() - 1) {
            adapter.getItems().remove(currentItem);
            adapter.notifyItemRemoved(currentItem);
            adapter.notifyItemRangeRemoved(currentItem, adapter.getItemCount() - currentItem);
        } else {
            adapter.removeItem(currentItem);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Ends tracking for the page on screen, and onResume starts it again.
        reportItemView(viewPager.getCurrentItem(), false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // 退出页面后先判断有无播放
        wasPlaying = VideoPlayerManager.getPlayer().isPlaying();
        if (wasPlaying) {
            VideoPlayerManager.pauseVideo();
        }
    }

    public boolean wasPlaying = false;

    @Override
    public void onResume() {
        super.onResume();
        if (resumeFlag) {
            resumeFlag = false;
        } else {
            if (wasPlaying) {
                VideoPlayerManager.resume();
            }
        }
        reportItemView(viewPager.getCurrentItem(), true);
    }

    /**
     * Negative comment or praise counts, and share counts of zero or less, mean the field is not
     * set and is left alone. A matching item is assumed to be a subscribe item; its type 1 holder
     * is updated only when cached.
     */
    public void handleState(PaiPraiseStateEvent event) {
        // The loop does not stop at the first match, so every item with the event's id is updated.
        for (int i = 0; i < adapter.getItems().size(); i++) {
            NewsItemBean itemBean = adapter.getItems().get(i);
            if (TextUtils.equals(itemBean.getId(), event.getId())) {
                MediaBean mediaBean = itemBean.getMediaBean();
                if (event.getCommentCount() >= 0) {
                    mediaBean.setCommentCount(event.getCommentCount());
                    MediaVerticalVideoHolder holder = (MediaVerticalVideoHolder) adapter.findCachedHolder(1, event.getId());
                    if (holder != null) {
                        holder.initComment(event.getId(), event.getCommentCount(), mediaBean.getIsComment(), mediaBean.getIsShield());
                    }
                }
                if (event.getPraiseCount() >= 0) {
                    mediaBean.setPraiseCount(event.getPraiseCount());
                    mediaBean.setIsPraise(event.getIsPraise());
                    MediaVerticalVideoHolder holder = (MediaVerticalVideoHolder) adapter.findCachedHolder(1, event.getId());
                    if (holder != null) {
                        holder.changePraise(mediaBean.getId(), event.getIsPraise(), event.getPraiseCount());
                    }
                }
                if (event.getShareCount() > 0) {
                    mediaBean.setShareCount(event.getShareCount());
                    MediaVerticalVideoHolder holder = (MediaVerticalVideoHolder) adapter.findCachedHolder(1, event.getId());
                    if (holder != null) {
                        holder.initShare(event.getShareCount(), event.getId());
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MediaFollowHandle(MediaFollowEvent event) {
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getItems().size(); i++) {
            NewsItemBean newsItemBean = adapter.getItems().get(i);
            MediaBean mediaBean = newsItemBean.getMediaBean();
            if (mediaBean != null && newsItemBean.isSubscribe()) {
                if (TextUtils.equals(event.getMediaId(), mediaBean.getMediaId())) {
                    mediaBean.setIsSubScribe(event.getIsSubscribe());
                    if (!isTopActivity()) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * Returns the first item with the id, or a new empty NewsItemBean when none matches, so
     * callers never get null.
     */
    public NewsItemBean getCurrentItemBean(String id) {
        NewsItemBean itemBean = new NewsItemBean();
        for (int i = 0; i < adapter.getItems().size(); i++) {
            NewsItemBean bean = adapter.getItems().get(i);
            if (android.text.TextUtils.equals(id, bean.getId())) {
                itemBean = bean;
                break;
            }
        }
        return itemBean;
    }

    @Override
    public void onDestroy() {
        VideoPlayerManager.release();
        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }
        if (null != netInfoModule) {
            netInfoModule.onHostPause();
        }
        //移除播放进度
        if (adapter.getItems().size() > 0) {
            // Valid only while the current pager position is inside the list, which the size check
            // above ensures for a non-empty list.
            NewsItemBean newsItemBean = adapter.getItems().get(viewPager.getCurrentItem());
            removePlayProgress(newsItemBean.getId());
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        releaseVideoPlayers();
    }

    @Override
    public void onBackPressed() {
        // When the player handles the back press, the screen stays open.
        if (VideoPlayerManager.handleBackPress(context)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        postShortVideoResults();
        return super.onKeyDown(keyCode, event);
    }


    /**
     * The bundle should carry the keys read in readIntentExtras. The list itself has to be placed
     * in NewsParcelCache beforehand.
     */
    public static void startAction(Context context, Bundle bundle) {
        Intent intent = new Intent(context, MediaShortVideoListActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

}
