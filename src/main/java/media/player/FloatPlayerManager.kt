/*
 * Holds one app-wide radio player and its floating view as lazily created singletons. The obtain
 * methods build each one on first call with the application context and hand back the same
 * instance afterwards. The get methods only read the current value and may return null.
 * removeFloatView and release clear the references, so the next obtain call builds a fresh
 * instance.
 */
package media.player

import android.view.ViewGroup
import app.util.AppContextHolder
import app.video.VideoPlayerManager
import com.dravator.basic.core.widget.media.XYRadioPlayer
import com.dravator.basic.core.widget.media.XYRadioPlayerFloatView

/**
 * 全局广播播放器及其悬浮窗管理
 */
object FloatPlayerManager {
    private var radioPlayer: XYRadioPlayer? = null
    private var floatView: XYRadioPlayerFloatView? = null

    fun getFloatView(): XYRadioPlayerFloatView? {
        return floatView
    }

    fun getRadioPlayer(): XYRadioPlayer? {
        return radioPlayer
    }

    /** The player the float view controls (made by obtainRadioPlayer). */
    fun getPlayer(): XYRadioPlayer? {
        return radioPlayer
    }

    /** Takes the float view off the screen; the next obtainFloatView builds a new one. */
    fun removeFloatView() {
        (floatView?.parent as? ViewGroup)?.removeView(floatView)
        floatView = null
    }

    fun obtainFloatView(): XYRadioPlayerFloatView {
        if (floatView == null) {
            floatView = XYRadioPlayerFloatView(AppContextHolder.getContext())
        } else if (floatView != null) {
            // A reused view is refreshed with updateRotation before it is returned.
            floatView!!.updateRotation()
        }
        return floatView!!
    }

    fun obtainRadioPlayer(): XYRadioPlayer {
        if (radioPlayer == null) {
            radioPlayer = XYRadioPlayer(AppContextHolder.getContext())
            // The video manager is built from the player, so it can only be attached once the
            // player exists.
            radioPlayer!!.setVideoManager(VideoPlayerManager.createVideoManager(radioPlayer))
        }
        return radioPlayer!!
    }

    fun release() {
        if (radioPlayer != null) {
            radioPlayer!!.release()
            radioPlayer = null
        }
        if (floatView != null) {
            floatView = null
        }
    }
}
