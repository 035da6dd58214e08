/*
 * Shows a bottom dialog listing news items and keeps their audio-play state current.
 * createContentView builds the views and an empty adapter, and setData then fills that adapter and
 * triggers one refresh. The dialog listens on the default EventBus from onShow until onDismissed,
 * so AudioPlayChangeEvents reach audioChange only while it is shown.
 */
package com.dravator.basic.main.widget.wakeup

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import wakeup.WakeupAdapter
import com.dravator.basic.common.base.BaseBottomDialogView
import com.dravator.basic.dao.model.events.AudioPlayChangeEvent
import com.dravator.basic.dao.model.response.news.NewsItemBean
import com.dravator.basic.main.R
import constants.AppConstants
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.chad.library.adapter.base.listener.OnItemClickListener

@SuppressLint("ViewConstructor")
class WakeupDialog(root: ViewGroup) : BaseBottomDialogView(root) {
    lateinit var btnCancel: ImageView
    lateinit var recyclerView: RecyclerView
    lateinit var adapter: WakeupAdapter

    /**
     * Runs on the main thread. A null event does nothing; otherwise every row is rebound with the
     * audio payload, so the adapter can update just the play state rather than rebinding whole
     * items.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun audioChange(event: AudioPlayChangeEvent?) {
        event?.run { adapter.notifyItemRangeChanged(0, adapter.itemCount, AppConstants.PAYLOAD_AUDIO_PLAY_CHANGE) }
    }

    override fun createContentView(context: Context): View {
        val contentView = LayoutInflater.from(context).inflate(R.layout.dialog_wakeup, null)
        // The title area gets a click handler that does nothing, so taps on it are consumed there.
        contentView.findViewById<View>(R.id.cvTitle).setOnClickListener { ignoreClick(it) }
        btnCancel = contentView.findViewById(R.id.ivClose)
        btnCancel.setOnClickListener { onCloseClick(it) }
        recyclerView = contentView.findViewById(R.id.recyclerView)
        adapter = WakeupAdapter(ArrayList())
        recyclerView.adapter = adapter
        return contentView
    }

    private fun onCloseClick(v: View?) {
        this.dismiss()
    }

    override fun onDismissed() {
        EventBus.getDefault().unregister(this)
    }

    override fun onShow() {
        EventBus.getDefault().register(this)
    }

    override fun onEndStateChanged(isEnd: Boolean) {
        //nothing
    }

    /**
     * Null or empty data returns early and leaves the adapter, its click listener and the rows'
     * play state unchanged.
     */
    fun setData(data: List<NewsItemBean>?, sessionId: Int, listener: OnItemClickListener?) {
        if (data.isNullOrEmpty()) return
        adapter.setData(data)
        adapter.setOnItemClickListener(listener)
        // Reuses the event handler so all rows are rebound once with the audio payload right after
        // loading; the handler itself only checks that the event is non-null.
        audioChange(AudioPlayChangeEvent(sessionId))
    }

    companion object {
        private fun ignoreClick(v: View?) {
            //do nothing
        }
    }

}
