/*
 * Shows one title per row in a marquee text view. Payloads reuse two flags from NewsListAdapter to
 * control scrolling: PAYLOAD_PLAY_STATE starts the marquee and PAYLOAD_LIKE_STATE stops it.
 */
package app.news.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.dravator.basic.core.R
import com.dravator.basic.core.holder.XYBaseViewHolder
import com.dravator.basic.core.widget.marquee.Marquee3TextView
import com.dravator.basic.dao.model.response.news.NewsItemBean

/**
 * Description:快闪新闻样式
 */
class TopNewsStyle9Adapter :
        BaseQuickAdapter<NewsItemBean, XYBaseViewHolder>(R.layout.news_item_top_news_style_9) {

    override fun convert(holder: XYBaseViewHolder, item: NewsItemBean) {
        holder.setText(R.id.tv_top_new, item.title)
    }

    /**
     * A full bind only sets the text, so scrolling changes only through payloads; non-Int payloads
     * are skipped, and rows without tv_top_new are left untouched.
     */
    override fun convert(holder: XYBaseViewHolder, item: NewsItemBean, payloads: List<Any>) {
        super.convert(holder, item, payloads)
        if (payloads.isNotEmpty()) {
            for (p in payloads) {
                if (p is Int) {
                    when (p) {
                        NewsListAdapter.PAYLOAD_PLAY_STATE -> {
                            holder.itemView.findViewById<Marquee3TextView>(R.id.tv_top_new)?.startMarquee()
                        }
                        NewsListAdapter.PAYLOAD_LIKE_STATE -> {
                            holder.itemView.findViewById<Marquee3TextView>(R.id.tv_top_new)?.stopMarquee()
                        }
                    }
                }
            }

        }
    }

}
