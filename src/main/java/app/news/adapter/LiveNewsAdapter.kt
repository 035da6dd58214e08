/*
 * Extends the news list adapter with a live row: items whose contentType is 502 get view type 502,
 * which uses the live layout and NewsSTLiveHolder; all other items keep the parent's mapping.
 */
package app.news.adapter

import android.content.Context
import com.dravator.basic.core.R
import com.dravator.basic.core.holder.NewsSTLiveHolder
import com.dravator.basic.dao.model.response.news.NewsItemBean

/**
 * 新闻直播类型的适配器
 *
 * @param context Context
 */
class LiveNewsAdapter(context: Context) :
    NewsListAdapter(context) {

    companion object {
    }

    init {
        // View type 502 matches the contentType mapped in getItemType.
        registerItemType(502, R.layout.news_item_style_live, NewsSTLiveHolder::class.java)
        // Clicks on the first operate icon reach child-click listeners.
        addChildClickViewIds(R.id.group_iv_operate_first)
    }


    override fun getItemType(bean: NewsItemBean?): Int {
        if (bean == null) {
            return super.getItemType(bean)
        }

        return when (bean.contentType) {
            502 -> 502

            else -> super.getItemType(bean)
        }

    }


}
