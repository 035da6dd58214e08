package app.rft

import com.dravator.basic.core.widget.media.XYVideoPlayer
import com.dravator.basic.dao.model.response.rtf.EPGBean
import com.dravator.basic.dao.model.response.rtf.RTFLiveBean

/**
 * Points a radio/TV player at what a programme-guide pick asks for: the channel's stream while
 * the programme is on air (a shielded programme plays its own address instead), else the
 * programme's recording.
 */
object RftPlaySourceHelper {

    /**
     * @param rtfType 2 for radio: the cover stays when the channel plays sound only
     * @param start   starts playing at once
     */
    fun resetPlaySource(rtfType: Int, isLive: Boolean, player: XYVideoPlayer, liveBean: RTFLiveBean, epg: EPGBean?, start: Boolean) {
        val url = if (isLive) {
            if (epg != null && epg.isShield) epg.playUrl else liveBean.url
        } else {
            epg?.playBackUrl
        }
        if (url.isNullOrEmpty()) {
            return
        }
        player.resetPlayer()
        if (rtfType == 2) {
            player.setAudio(liveBean.isBroadcastImg == 0)
        }
        player.setLive(isLive)
        player.initLayout()
        player.setUpLazy(url, false, null, null, liveBean.channelName)
        player.initPlayerState()
        if (start) {
            player.startPlayLogic()
        }
    }
}
