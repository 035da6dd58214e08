package app.home

import android.view.View
import android.widget.ImageView
import app.util.ImageLoader
import app.video.VideoPlayerManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dravator.basic.core.widget.media.SwitchVideo
import com.dravator.basic.dao.model.response.news.NewsItemBean
import com.dravator.basic.main.R

/**
 * Cards of the fly-card pager: cover and title of each news item. A video item has its player in
 * the card; a tap on it opens the video detail, and the 999 payload starts the card's video.
 */
class FlycardAdapter(
    private val playTag: String,
    private val onVideoClick: (SwitchVideo, String) -> Unit
) : BaseQuickAdapter<NewsItemBean, BaseViewHolder>(R.layout.item_fly_card) {

    override fun convert(holder: BaseViewHolder, item: NewsItemBean) {
        holder.setText(R.id.tv_title, item.title)
        ImageLoader.loadImage(0, context, holder.getView<ImageView>(R.id.iv_cover), item.mCoverImg_s)
        val player = holder.getView<SwitchVideo>(R.id.video_player)
        val url = item.playUrl
        if (item.isVideo && !url.isNullOrEmpty()) {
            player.visibility = View.VISIBLE
            player.setUp(url, true, item.title)
            player.setPlayTag(playTag)
            player.setPlayPosition(holder.layoutPosition)
            player.setOnClickListener { onVideoClick(player, url) }
        } else {
            player.visibility = View.GONE
        }
    }

    override fun convert(holder: BaseViewHolder, item: NewsItemBean, payloads: List<Any>) {
        if (payloads.contains(999) && item.isVideo) {
            val player = holder.getView<SwitchVideo>(R.id.video_player)
            if (player.visibility == View.VISIBLE && !player.isInPlayingState) {
                player.startPlayLogic()
                VideoPlayerManager.getInstance().playTag = playTag
            }
        }
    }
}
