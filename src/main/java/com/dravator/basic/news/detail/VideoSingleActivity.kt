/*
 * Plays one video full screen from the videoUrl, videoImg and showSmall arguments that ARouter
 * injects. initData2 binds the views, injects the arguments and runs initVideo, which sets up the
 * player, may seek to a position saved in CoreApplication, and starts playback. Finishing playback
 * or leaving fullscreen closes the page, and the small-window button hands playback to a floating
 * FloatPlayerView. The lifecycle methods pause in onPause, resume in onResume only on Wi-Fi, and
 * release the players on back or on destroy unless the float window is showing.
 */
package com.dravator.basic.news.detail

import android.content.Intent
import android.text.TextUtils
import android.view.View
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.shuyu.gsyvideoplayer.utils.CommonUtil
import com.dravator.basic.core.CoreApplication
import com.dravator.basic.core.base.BaseActivity
import com.dravator.basic.dao.presenter.BasePresenter
import com.dravator.basic.core.widget.media.FloatPlayerView
import com.dravator.basic.core.widget.media.XYVideoPlayer
import com.dravator.basic.news.R
import app.floatwindow.FloatWindowManager
import app.util2.PermissionHelper
import app.util.AppContextHolder
import app.util.DisplayUtils
import app.util.ToastUtils2
import app.video.VideoPlayerManager

@Route(path = "/news/videoSingleDetail")
class VideoSingleActivity : BaseActivity<BasePresenter<*>>() {

    /**
     * If this is null or empty, initVideo shows a toast and returns before the player is
     * configured or started.
     */
    @JvmField
    @Autowired
    var videoUrl: String? = null
    /**
     * When this is empty, the video URL itself is passed to loadCover as the cover source.
     */
    @JvmField
    @Autowired
    var videoImg: String? = null
    @JvmField
    @Autowired
    var showSmall = false
    private lateinit var videoPlayer: XYVideoPlayer
    override fun isFullScreen(): Boolean {
        return true
    }

    override fun getLayoutId2(): Int {
        return R.layout.activity_video_single
    }

    /**
     * bindViews must run before initVideo because videoPlayer is lateinit, and inject must run
     * before it so the arguments are set. onNewIntent calls this again, which rebinds the views
     * and re-reads the arguments.
     */
    override fun initData2() {
        bindViews(rootView)
        ARouter.getInstance().inject(this)

        initVideo()
    }

    private lateinit var backView: View


    private fun bindViews(view: View) {
        videoPlayer = view.findViewById(R.id.video_view)
        backView = view.findViewById<View>(R.id.iv_back)
        backView.setOnClickListener {
            onBackClick(it)
        }
    }

    private fun onBackClick(view: View) {
        this@VideoSingleActivity.handleClick(view)
    }

    /**
     * Only the back view's id leads anywhere; other ids fall through the when and do nothing.
     */
    private fun handleClick(view: View?) {
        when (view!!.id) {
            R.id.iv_back -> this@VideoSingleActivity.finish()
        }
    }

    private fun initVideo() {
        if (TextUtils.isEmpty(videoUrl)) {
            ToastUtils2.showShort(R.string.invalid_video_url)
            return
        }

        videoPlayer.setShowSmall(showSmall)

        videoPlayer.loadCover(if (TextUtils.isEmpty(videoImg)) videoUrl else videoImg, R.drawable.vc_default_image_16_9)
        videoPlayer.playButtonPosition = 1
        videoPlayer.setUpLazy(videoUrl, true, null, null, null)
        videoPlayer.backButton.visibility = View.GONE

        videoPlayer.isAutoFullWithSize = true
        videoPlayer.setShowPauseCover(true)

        videoPlayer.setReleaseWhenLossAudio(false)

        videoPlayer.setShowFullAnimation(false)

        videoPlayer.setIsTouchWiget(true)

        // This resumes earlier playback of the same video. When the URL equals the contentId
        // stored in CoreApplication, seekOnStart takes the saved currentPosition, so playback
        // starts there instead of at zero.
        if (videoUrl == CoreApplication.instance().contentId) {
            videoPlayer.seekOnStart = CoreApplication.instance().currentPosition
        }

        videoPlayer.startPlayLogic()

        // Both callbacks end the page. On auto-complete it leaves fullscreen first if the player
        // is in it, and then finishes. Quitting fullscreen also finishes.
        videoPlayer.setVideoAllCallBack(object : GSYSampleCallBack() {
            override fun onAutoComplete(url: String?, vararg objects: Any?) {
                super.onAutoComplete(url, *objects)
                if (videoPlayer.isIfCurrentIsFullscreen) {
                    videoPlayer.onBackFullscreen()
                }
                finish()
            }

            override fun onQuitFullscreen(url: String?, vararg objects: Any?) {
                super.onQuitFullscreen(url, *objects)

                finish()
            }
        })
        // Without float-window permission the tap does nothing. With it, all players are released
        // and a FloatPlayerView is built on the app context. The URL is recorded as the current
        // live id, and the view is set up with the player's current position so the video
        // continues from the same point.
        videoPlayer.getmIvShowSmall().setOnClickListener { v ->
            if (PermissionHelper.checkFloatWindowPermission(videoPlayer.context)) {
                VideoPlayerManager.releaseAll()
                val fpv = FloatPlayerView(AppContextHolder.getAppContext())
                CoreApplication.instance().setCurrentLiveId(videoUrl)
                fpv.setup(videoUrl, videoUrl, 1000, "", videoPlayer.getGSYVideoManager().currentPosition)

                // The window is 224×126 dp and sits at the right edge, with x equal to the screen
                // width minus 224 dp and y equal to the screen height minus 226 dp, which leaves
                // 100 dp below it. For example, a 1080 px screen at density 3 gives x = 1080 − 672
                // = 408 px.
                FloatWindowManager
                    .create(AppContextHolder.getAppContext())
                    .setView(fpv)
                    .setWidth(DisplayUtils.dpToPx(224f))
                    .setHeight(DisplayUtils.dpToPx(126f))
                    .setX(
                        DisplayUtils.getScreenWidth(
                            AppContextHolder.getAppContext()
                        ) - DisplayUtils.dpToPx(224f)
                    )
                    .setY(
                        DisplayUtils.getScreenHeight(
                            AppContextHolder.getAppContext()
                        ) - DisplayUtils.dpToPx(226f)
                    )
                    .setGravity(2)
                    .setDraggable(false)
                    .show()
                FloatWindowManager.hide()
                finish()
            }
        }
    }

    /**
     * If the manager consumes the back press, the page stays open. Otherwise every player is
     * released before the normal back handling closes it.
     */
    override fun onBackPressed() {
        if (VideoPlayerManager.handleBackPressed(this)) {
            return
        }
        VideoPlayerManager.releaseAll()
        super.onBackPressed()
    }

    /**
     * While the float window is showing, the players are left alive so the floating view can keep
     * playing.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (!FloatWindowManager.isShowing()) {
            VideoPlayerManager.releaseAll()
        }
    }

    /**
     * setIntent comes before initData2 so that the injection reads the new intent's extras, not
     * the old ones.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
        initData2()
    }

    override fun onPause() {
        super.onPause()
        VideoPlayerManager.pauseVideo()
    }

    /**
     * Playback is resumed only on Wi-Fi. On other networks the video stays paused after onPause.
     */
    override fun onResume() {
        super.onResume()
        if (CommonUtil.isWifiConnected(context)) {
            VideoPlayerManager.resume()
        }
    }
}
