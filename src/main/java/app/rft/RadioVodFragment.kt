/*
 * Shows the on-demand episodes of one radio program and plays them in an embedded player. The
 * episode list is fetched once in initData. The first result is chosen by vodId or falls back to
 * the first item, then shown and started. The same list is shared with a lazily built
 * ProgramListDialog. Picking an item there goes through ProgramSelectCallback, which updates the
 * player and the header. Player callbacks send the current playing id back to the dialog. A
 * vertical drag on the blurred background changes the music-stream volume and locks the host pager
 * while the drag lasts.
 */
package app.rft

import android.content.Context
import android.media.AudioManager
import android.os.Bundle
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout
import api.RftApiService
import app.config.AppFeatureConfig
import app.config.DateUtils2
import app.config.RxLifecycleUtils
import app.util.BlurTransformation
import app.util.DeviceUtils2
import app.util2.StatusBarUtils
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.dravator.basic.common.http.RetrofitManager
import com.dravator.basic.core.base.BaseTitleFragment
import com.dravator.basic.dao.model.events.ChangeVodProgramEvent
import com.dravator.basic.dao.model.params.rft.VodProgramListParams
import com.dravator.basic.dao.model.response.rtf.ProgramBean
import com.dravator.basic.dao.model.response.rtf.VodProgramBean
import com.dravator.basic.dao.model.response.rtf.VodProgramListResult
import com.dravator.basic.rft.R
import com.dravator.basic.rft.activity.RtfRadioVodDetailActivity
import com.dravator.basic.rft.databinding.FragmentRftOnDemandBinding
import com.dravator.basic.rft.widget.RadioDetailPlayer
import dialog.ProgramListDialog
import ext.hide
import eg.show
import app.util.ImageLoader
import kotlin.math.max
import kotlin.math.min
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus

/**
 * 广播电台 - 点播
 *
 */
class RadioVodFragment : BaseTitleFragment<FragmentRftOnDemandBinding>(), RadioDetailPlayer.PlayListener {




    /**
     * Read once from the arguments that newInstance stores under the same key. Its id filters the
     * request and seeds the dialog, and its name and covers fill the header when no episode can be
     * shown.
     */
    private val programBean: ProgramBean? by lazy {
        arguments?.getParcelable<ProgramBean>("KEY_DATA")
    }

    /**
     * Id of the episode to start with. The matching is done in onNext, which falls back to the
     * first item when nothing matches.
     */
    private val vodId: String? by lazy {
        arguments?.getString("vodId")
    }
    /**
     * Set in initWidget. adjustVolume fetches it again if it is still null.
     */
    var audioManager: AudioManager? = null

    /**
     * Built on first use: a tap on the list, or any player callback that reaches dialog. On
     * dismiss, the dialog's list is pushed back into the player, so the player's playlist follows
     * whatever the dialog holds.
     */
    private val dialog: ProgramListDialog by lazy {
        ProgramListDialog().apply {
            programBean?.id?.let { setProgramId(it) }
            setProgramSelectListener(ProgramSelectCallback(this, this@RadioVodFragment))
            setDismissListener {
                viewBinding.player.setProgramBeanList(getProgramList())
            }
        }
    }


    class ProgramSelectCallback(
        private val programListDialog: ProgramListDialog,
        private val onDemandFragment: RadioVodFragment
    ) : ProgramListDialog.ProgramSelectListener {

        companion object {
            /**
             * Starts playback by clicking the player's own start button, so the player's click
             * handling decides what happens, as if the user tapped it.
             */
            private fun RadioDetailPlayer.startPlay() {
                startButton.performClick()
            }
        }

        /**
         * If the chosen episode is already at playIdx, only the start button is clicked and the
         * dialog stays open. Otherwise the header, index and URL change, and playback starts 50 ms
         * later on the player's handler, after setUp has returned.
         */
        override fun onProgramSelected(programBean: VodProgramBean) {
            val dataList = programListDialog.getProgramList()
            val detailPlayer: RadioDetailPlayer = onDemandFragment.viewBinding.player
            detailPlayer.setProgramBeanList(dataList)
            // indexOf matches by equals against the dialog's own list, and that list is also set
            // into the player just above. So the index and the list refer to the same data.
            val index = dataList.indexOf(programBean)
            if (index == detailPlayer.playIdx) {
                detailPlayer.startPlay()
            } else {
                onDemandFragment.showProgramInfo(programBean)
                detailPlayer.playIdx = index
                detailPlayer.setUp(programBean.playUrl, true, "")
                detailPlayer.postDelayed({ detailPlayer.startPlay() }, 50)
                // Dismissing fires the dismiss listener in dialog, which sets the same list into
                // the player again.
                programListDialog.dismiss()
            }
        }
    }

    companion object {

        @JvmStatic
        fun newInstance(programBean: ProgramBean, vodId: String?): RadioVodFragment {
            val fragment = RadioVodFragment()
            val args = Bundle()
            args.putParcelable("KEY_DATA", programBean)
            args.putString("vodId", vodId)
            fragment.arguments = args
            return fragment
        }

    }



    override fun initWidget(savedInstanceState: Bundle?) {
        super.initWidget(savedInstanceState)
        titleBar.visibility = View.GONE
        viewDivider.visibility = View.GONE
        viewBinding.apply {
            // The playing id is set before the dialog is shown, so the dialog can mark the current
            // episode when it opens.
            tvPlayList.setOnClickListener {
                dialog.setPlayingId(player.playId)
                dialog.showDialog(childFragmentManager)
            }
            player.apply {
                setPlayListener1(this@RadioVodFragment)
                // Each of these callbacks copies player.playId into the dialog, so its highlight
                // follows auto-advance, resume, start, stop and prepare events.
                setVideoAllCallBack(object : GSYSampleCallBack() {
                    override fun onAutoComplete(url: String, vararg objects: Any?) {
                        super.onAutoComplete(url, *objects)
                        dialog.updatePlayingId(player.playId)
                    }

                    override fun onClickResume(url: String?, vararg objects: Any?) {
                        super.onClickResume(url, *objects)
                        dialog.updatePlayingId(player.playId)
                    }

                    override fun onClickStartIcon(url: String?, vararg objects: Any?) {
                        super.onClickStartIcon(url, *objects)
                        dialog.updatePlayingId(player.playId)
                    }

                    override fun onClickStop(url: String?, vararg objects: Any?) {
                        super.onClickStop(url, *objects)
                        dialog.updatePlayingId(player.playId)
                    }

                    override fun onPrepared(url: String?, vararg objects: Any?) {
                        super.onPrepared(url, *objects)
                        dialog.updatePlayingId(player.playId)
                    }
                })
            }
            // 调整图片大小
            (ivImg.layoutParams as RelativeLayout.LayoutParams).let {
                // Example: a 1080 px wide screen gives a cover width of 864 px.
                it.width = (DeviceUtils2.getScreenWidth(context) * 0.8).toInt()
                val offset = DeviceUtils2.dpToPx(context, 88f)
                // Status bar height plus 88 dp, converted to pixels, so the cover sits the same
                // distance below the status bar on any device.
                it.topMargin = (StatusBarUtils.getStatusBarHeight(context) + offset).toInt()
            }

            audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

            ivBlurBg.setOnTouchListener(object : View.OnTouchListener {
                // Reference point of the current drag. It is kept on the listener object so that
                // it survives between events.
                private var lastX = 0f
                private var lastY = 0f

                override fun onTouch(v: View?, event: MotionEvent): Boolean {
                    val eventY: Float = event.y
                    val eventX: Float = event.x
                    when (event.action) {
                        // Returning true here is what makes Android deliver the later MOVE and UP
                        // events of this gesture to this view.
                        MotionEvent.ACTION_DOWN -> {
                            // 取到第一次手指落在屏幕时的位置
                            lastY = eventY
                            lastX = eventX
                            return true
                        }
                        // Cancel and up both give swiping back to the host pager and hide the
                        // volume indicator.
                        MotionEvent.ACTION_CANCEL -> {
                            val pager = (activity as? RtfRadioVodDetailActivity)?.viewPage
                            pager?.isUserInputEnabled = true

                            volumeView.hide()
                            return true
                        }
                        MotionEvent.ACTION_UP -> {
                            val pager = (activity as? RtfRadioVodDetailActivity)?.viewPage
                            pager?.isUserInputEnabled = true
                            volumeView.hide()
                            return true
                        }
                        MotionEvent.ACTION_MOVE -> {
                            //这里拿到的是y值的移动
                            var offsetY = lastY - eventY
                            //+就是向下滚动
                            var offsetX = lastX - eventX
                            //+就是向右滚动
                            if (kotlin.math.abs(offsetX) < kotlin.math.abs(offsetY)) {
                                val pager =
                                    (activity as? RtfRadioVodDetailActivity)?.viewPage
                                // Stops the pager from treating the vertical drag as a page swipe
                                // until the finger lifts or the gesture is cancelled.
                                pager?.isUserInputEnabled = false

                                adjustVolume(offsetY)
                                // Resets the reference point after every applied step, so offsetY
                                // is the distance since the last applied step. Without this the volume
                                // would keep growing by the total drag on each event.
                                if ((offsetY / 10).toInt() != 0) {
                                    lastY = eventY
                                    lastX = eventX
                                }
                                volumeView.show()
                                return true
                            }
                        }
                    }
                    return false

                }
            })
        }

    }

    /**
     * Every 10 px of offsetY is one volume step, truncated toward zero. Example: current 7, max
     * 15, offsetY 25 gives 7 + 2 = 9. An offsetY of −15 gives −1. An offsetY under 10 px gives 0,
     * and because the touch handler does not reset its reference in that case, small moves add up
     * across events.
     */
    fun adjustVolume(offsetY: Float) {
        if (audioManager == null) {
            audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        }
        val currentVolume = audioManager!!.getStreamVolume(AudioManager.STREAM_MUSIC)
        val maxVolume = audioManager!!.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        val volume = currentVolume + (offsetY / 10).toInt()
        // Clamps the result to 0..maxVolume, so dragging past either end leaves the volume at the
        // limit.
        val newVolume = max(0.0, min(volume.toDouble(), maxVolume!!.toDouble())).toInt()
        audioManager!!.setStreamVolume(AudioManager.STREAM_MUSIC, newVolume, 0)

        // Example: 9 of 15 gives 60 on the progress bar.
        val percent = newVolume.toFloat() / maxVolume * 100
        viewBinding.volumeProgressbar.progress = percent.toInt()
    }

    /**
     * Starts the episode request once the base class has finished its own setup.
     */
    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        loadVodProgramList()
    }

    override fun onDestroyView() {
        // The player is released before super, while viewBinding still refers to the view.
        viewBinding.player.release()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        viewBinding.player.let {
            // Only restarts the player's timer task when it is in a playing state. A paused or
            // idle player is left alone.
            if (it.isInPlayingState) {
                it.restartTimerTask()
            }
        }

    }


    /**
     * Requests only the first page, up to 50 episodes. programId is sent only when programBean has
     * an id.
     */
    private fun loadVodProgramList() {
        val param = VodProgramListParams().apply {
            pageNum = 1
            pageSize = 50
            programBean?.id?.let { this.programId = it }
        }
        RetrofitManager.getInstance().create(RftApiService::class.java)
            .getVodProgramList(param.mapNotNull)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(RxLifecycleUtils.bindLifecycle<VodProgramListResult>(context))
            .subscribe(object : Observer<VodProgramListResult> {
                override fun onError(throwable: Throwable) {
                }

                override fun onComplete() {
                }


                override fun onSubscribe(disposable: Disposable) {
                }


                // Both a failed result and an empty list fall back to bindHeader, which shows the
                // program's own name and cover without starting playback.
                override fun onNext(result: VodProgramListResult) {
                    if (result.isSuccess) {
                        val list = result.list
                        if (list.isNullOrEmpty()) {
                            bindHeader()
                        } else {
                            // 默认播放与 vodId 对应的节目，没有则播放第一条
                            val defTargetProgram = list.firstOrNull {
                                TextUtils.equals(vodId, it.id)
                            } ?: list[0]
                            showProgramInfo(defTargetProgram)
                            viewBinding.player.apply {
                                // playIdx is set here, before playback starts, because
                                // ProgramSelectCallback compares a selection against it to decide
                                // whether to reload.
                                playIdx = list.indexOf(defTargetProgram)
                                setProgramBeanList(list)
                                setUp(defTargetProgram.playUrl, true, "")
                                startPlayLogic()
                            }


                        }
                    } else {
                        bindHeader()
                    }
                }

            })
    }

    /**
     * Prefers cover_s and falls back to cover when cover_s is empty. The same URL feeds both the
     * sharp cover and the blurred background. Nothing is shown when programBean is null.
     */
    private fun bindHeader() {
        viewBinding.apply {
            programBean?.let {
                tvTitle.text = it.programName
                val coverUrl = if (TextUtils.isEmpty(it.cover_s)) it.cover else it.cover_s
                ImageLoader.with(context).placeholder(R.drawable.vc_default_image_16_9)
                    .load(coverUrl)
                    .into(ivImg)
                Glide.with(context).load(coverUrl)
                    .apply(RequestOptions.bitmapTransform(BlurTransformation(coverUrl, AppFeatureConfig.getImageScale())))
                    .into(ivBlurBg)
            }


        }
    }


    /**
     * Called when playback starts in onNext and when the dialog switches episodes. The event is
     * posted before any view work, so listeners are told even when the views are skipped.
     */
    override fun showProgramInfo(programBean: VodProgramBean) {
        // 当前播放节目信息
        EventBus.getDefault().post(ChangeVodProgramEvent(programBean))
        viewBinding.apply {
            // The views are updated only while context is non-null, that is, while the fragment is
            // attached.
            this@RadioVodFragment.context?.let { context ->
                tvTitle.text = programBean.title
                tvTime.text = DateUtils2.formatPeriod(programBean.period)
                val coverUrl = programBean.coverImg
                ImageLoader.with(context).placeholder(R.drawable.vc_default_image_16_9)
                    .load(coverUrl)
                    .into(ivImg)
                Glide.with(context).load(coverUrl)
                    .apply(RequestOptions.bitmapTransform(BlurTransformation(coverUrl, AppFeatureConfig.getImageScale())))
                    .into(ivBlurBg)
            }
        }
    }
}
