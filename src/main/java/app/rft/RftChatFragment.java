/*
 * Shows a live channel's comment feed in a recycler list, lets a logged-in user with a bound phone
 * post text, image or voice comments, and polls for new ones. Pages come in through
 * presenter.requestMessageList and go to handleMessageList, which appends the first page and puts
 * later pages in front. New comments come through requestNewMessages and handleNewMessageList and
 * go at the end. Images and voice clips are first uploaded with a config fetched from LogicApi,
 * then posted by sendMediaComment through presenter.addRTFComment. Polling is started and stopped
 * by RftStartTimeEvent, and a 15-second Timer runs requestNewMessages on the UI thread.
 */
package app.rft;

import com.chad.library.adapter.base.BaseQuickAdapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SizeUtils;
import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.logic.rtf.RequestProgramHistoryLogic;
import com.dravator.basic.dao.model.events.RftChatRefreshEvent;
import com.dravator.basic.dao.model.events.RftStartTimeEvent;
import com.dravator.basic.dao.model.events.RftUpdateCommentHeightEvent;
import com.dravator.basic.dao.model.events.RtfUpdateActivityEvent;
import com.dravator.basic.dao.model.params.rft.AddRTFCommandParams;
import com.dravator.basic.dao.model.params.rft.MessageListParams;
import com.dravator.basic.dao.model.params.rft.NewMessageListParams;
import com.dravator.basic.dao.model.params.subscribe.OSSConfigParams;
import com.dravator.basic.dao.model.response.rtf.MessageBean;
import com.dravator.basic.dao.model.response.rtf.MessageListResult;
import com.dravator.basic.dao.model.response.rtf.RTFLiveBean;
import com.dravator.basic.dao.model.response.subscribe.OSSConfigBean;
import com.dravator.basic.dao.model.response.user.UserInfoBean;
import com.dravator.basic.dao.presenter.rtf.RftChatPresenter;
import com.dravator.basic.dao.wrapper.OnUploadListener;
import com.dravator.basic.dao.wrapper.rtf.RftChatListWrapper;
import com.dravator.basic.rft.R;
import com.dravator.luck.picture.lib.PictureSelector;
import com.dravator.luck.picture.lib.config.PictureConfig;
import com.dravator.luck.picture.lib.config.PictureMimeType;
import com.dravator.luck.picture.lib.entity.LocalMedia;
import com.dravator.luck.picture.lib.tools.PictureFileUtils;
import com.dravator.module_uar.bean.param.PageInfoBean;

import app.rft.adapter.RftChatAdapter;

import app.analytics.AnalyticsManager;

import data.LogicApi;

import com.dravator.basic.core.base.BaseRecyclerFragment;
import com.dravator.basic.common.widget.EmptyLayout;
import com.dravator.basic.rft.databinding.RftFragmentChatBinding;

import app.dialog2.CommentDialog;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import app.util2.PageStatsHelper;
import app.util2.RouteNavigator;

import app.lifecycle.LifecycleHelper;

import app.login.UserManager;

import org.greenrobot.eventbus.ThreadMode;

import app.video.VideoPlayerManager;

import app.dialog2.CommentInputDialog;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemChildLongClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import record.VoiceRecordDialog;


import app.upload.ObsUploader;

import app.config.DateUtils2;

import upload.CloudUploader;
import upload.OssUploader;

import user.UserUtils;

import app.util.AnalyticsReporter;
import app.util.DeviceUtils2;
import app.util.FileUtils;
import app.util.ToastUtils2;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import app.alert.AlertDialogBuilder;

/**
 * Registered under a router path and acts as the View side of RftChatListWrapper, so the presenter
 * calls back into the handle* methods below. It also takes item long-click, child-click and child
 * long-click callbacks from the adapter.
 */
@Route(path = "/rft/RftChatFragment")
public class RftChatFragment extends BaseRecyclerFragment<RftFragmentChatBinding> implements RftChatListWrapper.View, OnItemLongClickListener, OnItemChildClickListener, OnItemChildLongClickListener {

    /**
     * Created lazily in loadData or reloadChannel, or injected through setPresenter. It is
     * destroyed and set to null in onDestroy, so later callers either check for null or assume the
     * fragment is still alive.
     */
    public RftChatListWrapper.Presenter presenter;

    public TextView tvComment;

    public ImageView ivSendVoice;

    public ImageView ivSendPic;
    public ImageView iconVote;
    public RelativeLayout ivVoteClose;
    public RelativeLayout rlVote;
    public LinearLayout llBottomBar;
    public NestedScrollView nestedScrollView;
    public EmptyLayout stateLayout;

    /**
     * Set once per (re)load and sent with every page request, so all pages of one load share the
     * same time anchor. It also seeds the cursor for requestNewMessages while the list is empty.
     */
    public long startTimeMillis;//列表第一次请求时间
    public String channelId;
    public String programId;
    public int type;
    public RTFLiveBean liveBean;
    /**
     * Reused across page loads. Only the page number and the time anchor change between calls,
     * while the program id is set only when one is present.
     */
    public MessageListParams messageParams;
    /**
     * Built on the first voice-button tap and kept, so its record listener is registered only
     * once.
     */
    public VoiceRecordDialog voiceDialog;
    /**
     * Page number that pageNum falls back to when a page comes back empty or fails. onRefresh
     * moves it to the current page.
     */
    public int startPage = 1;
    /**
     * True until the first page has been handled. It decides whether a page is appended (first
     * load) or put in front (later refreshes). reloadChannel sets it back to true.
     */
    public boolean firstLoad = true;
    /**
     * Lets each response post at most one RtfUpdateActivityEvent, however many activity comments
     * (commentType 3) it holds. Each handler sets it back to true when it finishes.
     */
    public boolean sendActivityEvent = true;

    //评论查询延时
    public static final Long pollIntervalMs = 15000L; // 15秒
    /**
     * Null until startPolling runs. Each start replaces both the timer and the task, and each stop
     * cancels both.
     */
    public Timer pollTimer; // 轮询定时器
    // 轮询任务
    public boolean canStartPolling = true; // 标记是否具备启动轮询的条件
    /**
     * Initial task instance. startPolling replaces it before scheduling, so this one is only
     * reached if a cancel happens before any start.
     */
    public TimerTask pollTask = new TimerTask() {
        @Override
        public void run() {
            // 在UI线程执行
            getActivity().runOnUiThread(() -> triggerNewMessages());
        }
    };

    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Looks up the views from the inflated root. Comment, picture and voice clicks all go to
     * onClick, which dispatches by view id.
     */
    private void bindViews(View rootView) {
        this.tvComment = rootView.findViewById(R.id.tv_comment);
        this.ivSendVoice = rootView.findViewById(R.id.iv_send_voice);
        this.ivSendPic = rootView.findViewById(R.id.iv_send_pic);
        this.iconVote = rootView.findViewById(R.id.icon_vote);
        this.ivVoteClose = rootView.findViewById(R.id.iv_vote_close);
        this.rlVote = rootView.findViewById(R.id.rl_vote);
        this.llBottomBar = rootView.findViewById(R.id.ll_live_detail_bottom_bar);
        this.nestedScrollView = rootView.findViewById(R.id.nestedScrollView);
        this.stateLayout = rootView.findViewById(R.id.empty_view);

        // These three fields hold the same views as tvComment, ivSendPic and ivSendVoice and are
        // used only to attach the click listeners.
        commentView = rootView.findViewById(R.id.tv_comment);
        picView = rootView.findViewById(R.id.iv_send_pic);
        voiceView = rootView.findViewById(R.id.iv_send_voice);

        commentView.setOnClickListener(this::onCommentClick);
        picView.setOnClickListener(this::onPicClick);
        voiceView.setOnClickListener(this::onVoiceClick);
    }

    public View commentView;
    public View picView;
    public View voiceView;


    private void onCommentClick(View view) {
        onClick(view);
    }

    private void onPicClick(View view) {
        onClick(view);
    }

    private void onVoiceClick(View view) {
        onClick(view);
    }

    /**
     * Text input needs no checks here because sendTextComment checks login and phone binding on
     * submit. Picture and voice check them before opening anything, sending the user to login
     * first, then to phone binding.
     */
    private void onClick(View v) {
        if (v.getId() == R.id.tv_comment) {// 文字
            showCommentInput("", "");
        } else if (v.getId() == R.id.iv_send_pic) {// 图片
            if (UserManager.getInstance().isLoggedIn()) {
                if (UserManager.getInstance().hasPhoneAndId()) {
                    // Opens a single-image gallery with camera and compression. The result comes
                    // back to onActivityResult under PictureConfig.CHOOSE_REQUEST.
                    PictureSelector.create(this)
                            .openGallery(PictureMimeType.ofImage())
                            .minSelectNum(1)// 最小选择数量
                            .maxSelectNum(1)
                            .selectionMode(2)
                            .previewImage(true)
                            .isCamera(true)
                            .isZoomAnim(true)
                            .sizeMultiplier(0.5f)
                            .compress(true)// 是否压缩
                            .forResult(PictureConfig.CHOOSE_REQUEST);
                } else {
                    ARouter.getInstance()
                            .build("/me/bindPhone")
                            .navigation();
                }
            } else {
                RouteNavigator.openLogin(context);
            }
        } else if (v.getId() == R.id.iv_send_voice) {// 音频
            if (UserManager.getInstance().isLoggedIn()) {
                if (UserManager.getInstance().hasPhoneAndId()) {
                    // The recorded file goes to uploadVoiceFile, which uploads it as resource type
                    // 2.
                    if (voiceDialog == null) {
                        voiceDialog = new VoiceRecordDialog(context);
                        voiceDialog.setOnRecordListener((files) -> {
                            uploadVoiceFile(files);
                        });
                    }
                    // 打开语音录制前，暂停正在进行的音视频播放
                    if (VideoPlayerManager.getInstance().isPlaying()) {
                        VideoPlayerManager.pausePlayback();
                    }
                    // Both player singletons are checked, because audio or video may be playing in
                    // either one while a recording starts.
                    if (GSYVideoManager.instance().isPlaying()) {
                        GSYVideoManager.onPause();
                    }
                    voiceDialog.show();
                } else {
                    ARouter.getInstance()
                            .build("/me/bindPhone")
                            .navigation();
                }
            } else {
                RouteNavigator.openLogin(context);
            }
        }

    }

    public int getLayoutId() {
        return R.layout.rft_fragment_chat;
    }


    @Override
    public RecyclerView.ItemDecoration getDividerItemDecoration() {
        return null;
    }

    @Override
    public BaseQuickAdapter getRecyclerAdapter() {
        return new RftChatAdapter(context);
    }

    //构建页面统计Bean
    public final PageInfoBean buildPageInfo() {
        // Needs a non-null liveBean; sendTextComment calls this only after checking that. The
        // column id is 22 by default and 23 when type is 2, so type 1 (the default argument) gives
        // 22.
        PageInfoBean pageInfoBean = new PageInfoBean();
        pageInfoBean.setChannelId(channelId);
        pageInfoBean.setContentId(liveBean.getId());
        pageInfoBean.setChannelName(liveBean.getChannelName());
        pageInfoBean.setUrl(liveBean.getUrl());
        pageInfoBean.setCreateTime(liveBean.getCreatetime());
        int columnId = 22;
        if (type == 2) {
            columnId = 23;
        }
        pageInfoBean.setColumnId(columnId);
        return pageInfoBean;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        loadData();
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        bindViews(rootView);
        // Starts in the loading state. handleMessageList, handleNewMessageList or handleError
        // later hide it or switch it to the empty state.
        stateLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        stateLayout.setNoDataContent(getString(R.string.string_no_comment));
        stateLayout.setDrawableNoData(R.drawable.ic_no_chat);
        nestedScrollView.setVisibility(View.VISIBLE);
        // Adds 20dp of bottom padding to the input bar only when the host activity's class name
        // contains MainActivity and the theme's footAcr flag is 1.
        if (requireActivity().getClass().getName().contains("MainActivity") && AppThemeInstance.getInstance().getAppTheme().getFootAcr() == 1) {
            llBottomBar.setPadding(0, 0, 0, SizeUtils.dp2px(20f));
        }
        // Registers this fragment for item child clicks and long clicks. Plain item clicks reach
        // onItemClick through the base class.
        adapter.setOnItemChildClickListener(this);
        adapter.setOnItemLongClickListener(this);
        adapter.setOnItemChildLongClickListener(this);
    }

    /**
     * Requests one page of 10 comments for the current pageNum. The program id is sent only when
     * non-empty, while the channel id is always sent, even if null. The response arrives in
     * handleMessageList, or in handleError on failure.
     */
    public final void loadMessageList() {
        if (messageParams == null) {
            messageParams = new MessageListParams();
        }
        messageParams.setPageSize(10);
        messageParams.setPageNum(pageNum);
        if (!TextUtils.isEmpty(programId)) {
            messageParams.setProgramId(programId);
        }
        messageParams.setChannelId(channelId);
        // startTimeMillis stays fixed between reloads, so paging runs against a stable point in
        // time while new comments are picked up by polling.
        messageParams.setCurrentTimeMillis(startTimeMillis);
        presenter.requestMessageList(messageParams);
    }

    //开始轮询定时器
    public final void startPolling() {
        // A new Timer per start, because a cancelled Timer cannot schedule again. The caller,
        // onStartTimeEvent, uses canStartPolling to avoid starting twice.
        pollTimer = new Timer();
        // 已取消的任务不能再次调度，每次启动都新建任务
        pollTask = new TimerTask() {
            @Override
            public void run() {
                getActivity().runOnUiThread(() -> triggerNewMessages());
            }
        };
        // With pollIntervalMs at 15000, the first poll runs 15 s after start and then every 15 s,
        // each time hopping to the UI thread before touching the adapter.
        pollTimer.schedule(pollTask, pollIntervalMs, pollIntervalMs); // 延迟15秒开始，每15秒执行一次
    }

    //销毁时释放presenter并取消轮询
    @Override
    public void onDestroy() {
        // Destroying the presenter first means any poll that fires afterwards finds it null and
        // sends no request.
        super.onDestroy();
        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }
        // Both the timer and its current task are cancelled, so no poll can run after the fragment
        // is gone.
        if (pollTimer != null) {
            pollTimer.cancel(); // 取消定时任务
            pollTask.cancel();  // 取消任务
        }
    }

    /**
     * Builds the cursor for the new-message query. While the list is empty it uses
     * startTimeMillis. Otherwise it uses the audit time of the last adapter item, which the
     * display order makes the newest. For example, a last item audited at time T asks the server
     * for comments after T.
     */
    public final void requestNewMessages() {
        long currentTimeMillis = System.currentTimeMillis();
        long cursorMillis = startTimeMillis;

        if (adapter.getItemCount() > 0) {
            cursorMillis = DateUtils2.parseMillis(((MessageBean) adapter.getItem(adapter.getItemCount() - 1)).getAuditTime());//应拿最新一条消息的时间戳
        }
        NewMessageListParams newMessageListParams = new NewMessageListParams();
        newMessageListParams.setChannelId(channelId);
        if (!TextUtils.isEmpty(programId)) {
            newMessageListParams.setProgramId(programId);
        }
        newMessageListParams.setCurrentTimeMillis(cursorMillis);//最新的，评论消息的时间戳
        // Skipped after onDestroy has cleared the presenter. currentTimeMillis above is computed
        // but not sent.
        if (presenter != null) presenter.requestNewMessageList(newMessageListParams);

    }

    /**
     * Called from initData. The argument bundle holds channelId, programId, the live bean, the RTF
     * type (default 1) and an optional IS_POLLING flag. Without a bundle no request is made.
     */
    public void loadData() {
        // The refresh gesture is used for loading older pages (see onRefresh), so the separate
        // load-more footer is turned off.
        refreshLayout.setEnableLoadMore(false);
        rlVote.setVisibility(View.GONE);
        if (presenter == null) {
            presenter = new RftChatPresenter(getContext(), this);
        }
        Bundle bundle = getArguments();
        if (bundle != null) {
            channelId = bundle.getString("channelId");
            programId = bundle.getString("programId");
            liveBean = bundle.getParcelable("rtfLiveBean");
            type = bundle.getInt("RTFType", 1);
            // Anchors paging at the time the fragment loads its first page.
            startTimeMillis = System.currentTimeMillis();
            loadMessageList();
            // When IS_POLLING is set, posts a start event that onStartTimeEvent handles, so
            // polling starts after the first page request has been sent.
            if (bundle.getBoolean("IS_POLLING")) {
                RftStartTimeEvent rtfStartTimeEvent = new RftStartTimeEvent(true);
                EventBus.getDefault().post(rtfStartTimeEvent);
            }
        }
    }


    @Override
    public void onItemClick(BaseQuickAdapter recyclerAdapter, View view, int position) {
        super.onItemClick(recyclerAdapter, view, position);
        // Only activity comments (commentType 3) respond to a plain tap by opening their activity
        // URL in a web page.
        MessageBean bean = (MessageBean) recyclerAdapter.getItem(position);
        if (bean.getCommentType() == 3) {
            //活动评论
            openActivityUrl(bean);
        }
    }

    public final void openActivityUrl(MessageBean bean) {
        String activityUrl = bean.getActivityUrl();
        RouteNavigator.openWebUrlSimple(context, activityUrl);
    }


    @Override
    public void handleMessageList(MessageListResult listResult) {
        // Ends the pull-to-refresh spinner and hides the loading and empty state before deciding
        // whether the list is still empty.
        refreshLayout.finishRefresh();
        stateLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        nestedScrollView.setVisibility(View.GONE);
        if (listResult != null) {
            List<MessageBean> messages = listResult.getList();
            // An empty or null page sends pageNum back to startPage, so the next load-more asks
            // for the same page again instead of moving past the end.
            if (messages == null || messages.isEmpty()) {
                pageNum = startPage;
            }
            // First load: the page is reversed and appended, then the list scrolls to its last
            // item, so the newest comment is in view at the bottom.
            if (firstLoad) {
                if (messages != null && messages.size() > 0) {
                    for (int i = 0; i < messages.size(); i++) {
                        // Posts one activity-update event per response, only if the page has a
                        // commentType 3 comment; sendActivityEvent stops repeats within the same
                        // page.
                        if (messages.get(i).getCommentType() == 3 && sendActivityEvent) {
                            //活动评论，发送活动更新事件
                            RtfUpdateActivityEvent activityEvent = new RtfUpdateActivityEvent();
                            EventBus.getDefault().post(activityEvent);
                            sendActivityEvent = false;
                        }
                    }
                    Collections.reverse(messages);
                    adapter.addData(messages);

                    if (messages.size() > 0) {
                        recyclerView.scrollToPosition(adapter.getItemCount() - 1);
                    }
                }
                firstLoad = false;
            } else {
                // Later loads are older pages. They are reversed and put at index 0 so that they
                // sit above what is already shown.
                if (messages != null && messages.size() > 0) {
                    for (MessageBean messBean : messages) {
                        if (messBean.getCommentType() == 3 && sendActivityEvent) {
                            //活动评论，发送活动更新事件
                            RtfUpdateActivityEvent activityEvent = new RtfUpdateActivityEvent();
                            EventBus.getDefault().post(activityEvent);
                            sendActivityEvent = false;
                        }
                    }
                    Collections.reverse(messages);
                    adapter.addData(0, messages);
                    // Scrolls to just past the inserted block, keeping the user near the comment
                    // that was at the top before. For example, 10 new items with 25 now in the
                    // adapter: 10 + 1 < 25, so it scrolls to position 11. If the adapter holds 11
                    // or fewer, it scrolls to position 10.
                    if (listResult.getList().size() + 1 < adapter.getItemCount()) {
                        recyclerView.scrollToPosition(messages.size() + 1);
                    } else {
                        recyclerView.scrollToPosition(messages.size());
                    }
                }
            }
            // If nothing is shown after handling, the state layout is switched to type 5 with the
            // no-comment text and icon set in initWidget, and the scroll view holding it is made
            // visible.
            if (adapter.getItemCount() == 0) {
                stateLayout.setErrorType(5);
                nestedScrollView.setVisibility(View.VISIBLE);
            }
            // Re-armed once per response, so the next response can post its own activity event.
            sendActivityEvent = true;
        }
    }

    @Override
    public void handleNewMessageList(MessageListResult listResult) {
        // Handles the polling response. listResult is dereferenced without a null check, unlike in
        // handleMessageList.
        refreshLayout.finishRefresh();
        stateLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        nestedScrollView.setVisibility(View.GONE);
        List<MessageBean> messages = listResult.getList();
        if (messages != null && messages.size() > 0) {
            for (int i = 0; i < messages.size(); i++) {
                if (messages.get(i).getCommentType() == 3 && sendActivityEvent) {
                    //活动评论，发送活动更新事件
                    RtfUpdateActivityEvent activityEvent = new RtfUpdateActivityEvent();
                    EventBus.getDefault().post(activityEvent);
                    sendActivityEvent = false;
                }
            }
            // Uses the same reversal as the first page so new comments keep the list's order, then
            // adds them at the end. The scroll goes to the item count, which takes the view to the
            // bottom.
            Collections.reverse(messages);
            adapter.addData(messages);
            recyclerView.scrollToPosition(adapter.getItemCount());
        }
        if (adapter.getItemCount() == 0) {
            stateLayout.setErrorType(5);
            nestedScrollView.setVisibility(View.VISIBLE);
        }
        // Re-armed so the next poll can again post an activity event.
        sendActivityEvent = true;
    }

    /**
     * Called from the timer task on the UI thread.
     */
    private void triggerNewMessages() {
        requestNewMessages();
    }

    @Override
    public void setPresenter(RftChatListWrapper.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        // An empty list means there is nothing to page from, so both counters start again at page
        // 1.
        if (adapter.getItemCount() == 0) {
            startPage = 1;
            pageNum = 1;
        }
        loadMessageList();
    }

    @Override
    public void handleError(boolean empty, String requestName, int code, String msg) {
        // Only failures of the program-history request change paging or the empty state. Errors
        // from any other request are ignored here.
        if (requestName.equalsIgnoreCase(RequestProgramHistoryLogic.class.getName())) {
            // A failed page is retried on the next load, because pageNum drops back to
            // startPage.
            pageNum = startPage;
            if (adapter.getItemCount() == 0) {
                stateLayout.setErrorType(5);
                nestedScrollView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Pull-to-refresh loads the next older page: startPage keeps the current page, so a failed or
     * empty result sends pageNum back to it. super.onLoadMore runs before loadMessageList reads
     * pageNum.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        //虚拟上拉
        startPage = pageNum;
        onLoadMore(refreshLayout);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter<?, ?> baseRecyclerAdapter, View view, int position) {
        // Only the image views of a comment respond. They open the photo viewer with the comment's
        // resourcePath at index 0.
        MessageBean bean = (MessageBean) adapter.getItem(position);
        if (view.getId() == R.id.iv_right_comment ||
                view.getId() == R.id.iv_left_comment) {
            //图片
            ARouter.getInstance()
                    .build("/news/photoDetail")
                    .withString("picString", bean.getResourcePath())
                    .withInt("photo_index", 0)
                    .navigation();
        }
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter<?, ?> baseRecyclerAdapter, View view, int position) {
        MessageBean bean = (MessageBean) adapter.getItem(position);

        // Long-pressing a row opens the preview only for the current user's own comments.
        // Returning false for others leaves the gesture unconsumed.
        if (bean == null) {
            return false;
        }

        // 检查评论者是否是自己
        if (!UserUtils.isCurrentUser(bean.getUserId())) {
            return false;
        }

        // 弹出预览弹窗
        showCommentPreviewDialog(bean, position);
        return true;
    }

    @Override
    public boolean onItemChildLongClick(BaseQuickAdapter<?, ?> baseRecyclerAdapter, View view, int position) {
        MessageBean bean = (MessageBean) adapter.getItem(position);

        // Same ownership check as onItemLongClick, but only for long presses on a comment's image
        // view. Other child views return false.
        if (view.getId() == R.id.iv_right_comment ||
                view.getId() == R.id.iv_left_comment) {
            // 检查评论者是否是自己
            if (!UserUtils.isCurrentUser(bean.getUserId())) {
                return false;
            }

            // 弹出预览弹窗
            showCommentPreviewDialog(bean, position);
            return true;
        }
        return false;
    }

    /**
     * 显示评论预览弹窗
     *
     * @param bean     评论实体
     * @param position 列表位置
     */
    public final void showCommentPreviewDialog(final MessageBean bean, final int position) {
        // 根据资源类型确定预览内容
        String previewText;
        // Image (1) and voice (2) comments show a fixed placeholder text, and any other type shows
        // its text. Delete goes through a confirm dialog first.
        int resourceType = bean.getResourceType();

        if (resourceType == 1) {
            previewText = "图片内容不支持预览";
        } else if (resourceType == 2) {
            previewText = "音频内容不支持预览";
        } else {
            previewText = bean.getTxt();
        }

        // 创建评论预览弹窗
        CommentInputDialog dialog = new CommentInputDialog(
                previewText, // 预览文本
                () -> { // 点击删除按钮
                    // Passes along the adapter position captured when the dialog opened. The
                    // presenter later hands it back to handleDelRTFComment.
                    showDeleteConfirmDialog(bean, position); // 显示删除确认弹窗
                }
        );

        // 显示弹窗
        dialog.showDialog(requireActivity().getSupportFragmentManager());
    }

    public final void showCommentInput(String hint, String preFillText) {
        CommentDialog commentDialog = new CommentDialog(context, hint);
        // The submitted text goes through onCommentDialogSubmit to sendTextComment, which runs all
        // login, phone and empty-text checks.
        commentDialog.setSubmitListener((view, text) -> {
            onCommentDialogSubmit(preFillText, view, text);
        });
        commentDialog.show();
    }

    /**
     * preFillText is passed through to sendTextComment but never read there.
     */
    public final void onCommentDialogSubmit(String preFillText, View view, String text) {
        // The dialog view is dropped here, and only the text is forwarded.
        sendTextComment(preFillText, text);
    }

    /**
     * Login is checked before phone binding, and both before the text. An empty text only shows a
     * toast and sends nothing.
     */
    public final void sendTextComment(String preFillText, String text) {
        // 需已登录，且已绑定手机号
        if (UserManager.getInstance().isLoggedIn()) {
            if (UserManager.getInstance().hasPhoneAndId()) {
                if (!TextUtils.isEmpty(text)) {
                    UserInfoBean userInfo = UserManager.getInstance().getUserInfo();
                    AddRTFCommandParams params = new AddRTFCommandParams();
                    params.setTxt(text);
                    params.setPhone(userInfo.getPhone());
                    // Every comment is sent with comment type "0", and the media path in
                    // sendMediaComment does the same.
                    params.setCommentType("0");
                    if (!TextUtils.isEmpty(programId)) {
                        params.setProgramId(programId);
                    }
                    params.setChannelId(channelId);
                    params.setType(type);
                    presenter.addRTFComment(params);
                    // Page-view and comment analytics need the live bean's URL and ids, so they
                    // are skipped when no bean was passed in. The general comment counter below is
                    // always tracked.
                    if (liveBean != null) {
                        PageStatsHelper.trackPageView(buildPageInfo());
                        AnalyticsReporter.getInstance()
                                .reportComment(liveBean.getUrl(), text);
                    }
                    AnalyticsManager.getInstance().trackCommentPost();
                } else {
                    ToastUtils2.show(getString(R.string.comment_empty_prompt));
                }
            } else {
                // 未绑定手机号
                ARouter.getInstance()
                        .build("/me/bindPhone")
                        .navigation();
            }
        } else {
            // 未登录
            RouteNavigator.openLogin(context);
        }
    }

    /**
     * 显示带"确定"和"取消"按钮的删除确认弹窗
     *
     * @param bean     评论实体
     * @param position 列表位置
     */
    public final void showDeleteConfirmDialog(final MessageBean bean, final int position) {
        // On confirm, the presenter deletes by comment id. On success, handleDelRTFComment removes
        // the row at the position captured when the dialog was opened.
        new AlertDialogBuilder.AlertDialogBuilderImpl(requireActivity())
                .setTitle(com.dravator.basic.core.R.string.delete_comment_tips) // 标题文本
                .setTitleColor(com.dravator.basic.core.R.color.black) // 标题文字颜色
                .setContentPadding(SizeUtils.dp2px(15f), SizeUtils.dp2px(25f),
                        SizeUtils.dp2px(15f), SizeUtils.dp2px(25f)) // 内容内边距
                .setContentTextColor(com.dravator.basic.core.R.color.color_ios_blue) // 内容文字颜色
                .setCancelTextColor(com.dravator.basic.core.R.color.color_ios_blue) // 取消按钮颜色
                .setCancelText(com.dravator.basic.core.R.string.cancel_delete_comment) // 取消按钮文本
                .setConfirmText(com.dravator.basic.core.R.string.string_delete) // 确定按钮文本
                .setListener(new AlertDialogBuilder.AlertDialogListener() { // 监听器
                    @Override
                    public void onConfirm() {
                        // 确定按钮点击事件
                        presenter.delRFTComment(bean.getId(), position);
                    }

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onInput(String s) {
                    }
                })
                .build() // 创建弹窗
                .showDialog(); // 显示弹窗
    }

    /**
     * Success only shows a pending-review toast and hides the keyboard. The new comment is not
     * added to the adapter here. The state layout is re-synced with whether the list is empty.
     */
    @Override
    public void handleAddRTFComment(CommonResponse data) {
        ToastUtils2.show("评论成功，等待审核");
        com.dravator.xinhuasdk.utils.DeviceUtils.hideSoftInput(getActivity(), null);
        if (adapter.getItemCount() == 0) {
            stateLayout.setErrorType(5);
            nestedScrollView.setVisibility(View.VISIBLE);
        } else {
            stateLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            nestedScrollView.setVisibility(View.GONE);
        }
    }

    @Override
    public void handleDelRTFComment(int position) {
        // Removes by the stored position. If the list has changed since the dialog opened, that
        // position may no longer point at the same comment.
        adapter.removeAt(position);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled, and only the image-picker request among them.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // The request code passed to forResult in onClick.
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择
                    List<LocalMedia> localMedia = PictureSelector.obtainMultipleResult(data);
                    if (!localMedia.isEmpty()) {
                        LocalMedia media = localMedia.get(0);
                        String compressPath = media.getUsefulPath();
                        if (PictureMimeType.isContent(compressPath)) {
                            compressPath = PictureFileUtils.getPath(context, Uri.parse(compressPath));
                        }
                        File file = new File(compressPath);
                        String compressFilename = file.getName();
                        // Image uploads are resource type 1 and keep the media's pixel size for
                        // the comment.
                        requestOssConfigAndUpload(1, compressFilename, compressPath, media.getWidth(), media.getHeight());
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Voice clips are resource type 2 and go through uploadFile with width and height of 0.
     */
    public final void uploadVoiceFile(File file) {
        String voicePath = file.getPath();
        String voiceName = file.getName();
        uploadFile(2, voiceName, voicePath);
    }

    public final void uploadFile(int resourceType, String filename, String filePath) {
        requestOssConfigAndUpload(resourceType, filename, filePath, 0, 0);
    }

    /**
     * Step one of a media comment: fetch an upload config for this file name and resource type on
     * an IO thread, then continue on the main thread. The OSS type from the theme is sent both as
     * channel type and OSS type.
     */
    public final void requestOssConfigAndUpload(int resourceType, String filename, String filePath, int width, int height) {
        OSSConfigParams params = new OSSConfigParams();
        params.setFileNames(filename);
        params.setChannelType(String.valueOf(AppThemeInstance.getInstance().getOssType()));
        params.setOssType(String.valueOf(AppThemeInstance.getInstance().getOssType()));

        params.setResourceType(resourceType);
        RetrofitManager.getInstance()
                .create(LogicApi.class)
                .getPaipaiOssConfig(params.getMap())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<OSSConfigBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(OSSConfigBean bean) {
                        // Only a successful config leads to the upload. A failed config, a request
                        // error and completion are all silently ignored.
                        if (bean.isSuccess()) {
                            uploadToOss(bean, resourceType, filePath, width, height);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Step two: upload the file with the config's first object name. Only onSuccess continues the
     * chain, and failures and progress are ignored.
     */
    public final void uploadToOss(final OSSConfigBean config, int resourceType, String filePath, int width, int height) {
        OnUploadListener listener = new OnUploadListener() {
            @Override
            public void onConfigFailure() {
            }

            @Override
            public void onSuccess(int index, String result, String fileUrl) {
                // Step three posts the comment once the file is stored.
                sendMediaComment(result, resourceType, width, height, config, filePath);
            }

            @Override
            public void onFailure(int index) {
            }

            @Override
            public void onProgress(int index, long currentProgress, long totalProgress) {

            }
        };
        // 按存储类型选择上传方式
        int ossType = AppThemeInstance.getInstance().getOssType();
        // Type 2 uses CloudUploader, type 3 uses ObsUploader, and any other value, including the
        // default, uses OssUploader initialised with this config.
        switch (ossType) {
            case 2:
                CloudUploader.getInstance().upload(requireContext(), config, config.getObjectName().get(0), filePath, listener);
                break;
            case 3:
                new ObsUploader().upload(context, config, 0, config.getObjectName().get(0), filePath, listener);
                break;
            default:
                OssUploader.getInstance().init(config).upload(context, 0, config.getObjectName().get(0), filePath, listener);
                break;
        }
    }

    /**
     * Builds the media comment. Images carry their width and height, while voice clips carry a
     * duration read from the local file. The stored path is the config's first file URL, not the
     * upload result.
     */
    public final void sendMediaComment(String result, int resourceType, int resourceWidth, int resourceHeight, OSSConfigBean config, String filePath) {
        AddRTFCommandParams params = new AddRTFCommandParams();
        params.setResourceType(resourceType);
        // For image 1920x1080, width 1920 and height 1080 are sent. Any other resource type sends
        // no size or length fields.
        if (resourceType == 1) {
            params.setResourceWidth(resourceWidth);
            params.setResourceHeight(resourceHeight);
        } else if (resourceType == 2) {
            int voiceDuration = FileUtils.getDuration(filePath);
            params.setResourceLength(voiceDuration);
        }
        // When the config returned no file URL, the comment is sent without a resource path.
        if (!config.getFileUrl().isEmpty()) {
            params.setResourcePath(config.getFileUrl().get(0));
        }
        params.setPhone(UserManager.getInstance().getUserInfo().getPhone());
        params.setCommentType("0");

        if (!TextUtils.isEmpty(programId)) {
            params.setProgramId(programId);
        }
        params.setChannelId(channelId);
        params.setType(type);
        if (presenter != null) presenter.addRTFComment(params);
    }

    /**
     * Reloads only when both the channel id and the program id match this fragment's.
     * TextUtils.equals treats two nulls as equal.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatRefreshEvent(RftChatRefreshEvent event) {
        // 当event中的channelId和programId与当前相同时，刷新数据
        if (TextUtils.equals(this.channelId, event.getChannelId()) && TextUtils.equals(this.programId, event.getmProgramId())) {
            reloadChannel(event.getChannelId(), event.getmProgramId(), this.type);
        }
    }

    /**
     * Resets paging and the first-load flag and clears the list, then takes a fresh time anchor,
     * so the next page is handled as a first load appended at the bottom.
     */
    public final void reloadChannel(String channelId, String programId, int type) {
        if (presenter == null) {
            presenter = new RftChatPresenter(context, this);
        }

        this.channelId = channelId;
        this.programId = programId;
        this.type = type;
        pageNum = 1;
        startPage = 1;
        firstLoad = true;
        // Clears the adapter's backing list directly, then calls notifyDataSetChanged so the view
        // matches the empty data.
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
        startTimeMillis = System.currentTimeMillis();
        loadMessageList();
    }

    /**
     * Handles start and stop signals for polling. They only apply when this fragment's activity is
     * the app's current, non-finishing activity, so instances in background activities ignore
     * them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStartTimeEvent(RftStartTimeEvent rtfStartTimeEvent) {
        BaseApplication application = BaseApplication.instance();
        if (application == null) {
            return;
        }

        LifecycleHelper mActivityLifecycleManager = application.getActivityLifecycleManager();
        if (mActivityLifecycleManager == null) {
            return;
        }
        Activity current = mActivityLifecycleManager.getCurrentActivity();
        // 当前没有Activity，直接返回
        if (current == null || current.isFinishing()) {
            return;
        }

        // 只处理当前Fragment所在的Activity
        if (!Objects.equals(getActivity(), current)) {
            return;
        }

        // Starting happens once until a stop event sets canStartPolling back to true, so repeated
        // start events don't create extra timers.
        if (rtfStartTimeEvent.isStartTime()) {
            if (canStartPolling) {
                startPolling();
                canStartPolling = false; // 标记为已启动，避免重复触发
            }
        } else {
            // 停止轮询
            canStartPolling = true; // 重置启动标记，允许再次启动
            // 取消正在运行的轮询
            if (pollTimer != null) {
                // Cancelling both the timer and its task stops further polls. The next start
                // builds new ones in startPolling.
                pollTimer.cancel();
                pollTask.cancel();
            }
        }

    }

    // 接收通信事件，更新评论框位置
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateCommentHeightEvent(RftUpdateCommentHeightEvent event) {
        // Moves the input bar by setting its bottom margin from the event. A positive offset uses
        // the toolbar height alone, otherwise the offset is added. For example, toolbar 120 and
        // offset -40 give a margin of 80, while offset 30 gives 120.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llBottomBar.getLayoutParams();
        int toolbarHeight;
        if (event.getOffset() > 0) {
            toolbarHeight = event.getToolbarHeight();
        } else {
            toolbarHeight = event.getToolbarHeight() + event.getOffset();
        }
        layoutParams.setMargins(0, 0, 0, toolbarHeight);
    }
}
