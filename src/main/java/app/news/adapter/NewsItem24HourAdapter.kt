/*
 * Binds each NewsItemBean to a 24-hour timeline row: publish time in HH:mm, a "yesterday" form
 * when it falls on the previous day, a theme-tinted time label and ring, the title, an optional
 * summary and an optional cover image. The payload overload calls the base payload binding and
 * then reapplies only the title's read-state color, so a partial update refreshes read state
 * without rebinding the rest of the row.
 */
package app.news.adapter

import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import app.config.DateUtils2
import app.config.ReadStateColors
import app.ui.ext.TextViewUtils
import app.util2.DateTimeUtils
import com.blankj.utilcode.util.SizeUtils
import com.dravator.basic.core.R
import com.dravator.basic.core.holder.XYBaseViewHolder
import com.dravator.basic.dao.appConfig.AppThemeInstance
import com.dravator.basic.dao.model.response.news.NewsItemBean
import app.util.ImageLoader
import com.chad.library.adapter.base.BaseQuickAdapter

class NewsItem24HourAdapter : BaseQuickAdapter<NewsItemBean, XYBaseViewHolder>(R.layout.news_item_24_hour) {
    /**
     * Read once when the adapter is created, so every row bound later uses this color.
     */
    val themeColor = AppThemeInstance.getInstance().getThemeColor()
    override fun convert(holder: XYBaseViewHolder, item: NewsItemBean) {
        val llContent = holder.getView<LinearLayout>(R.id.ll_content)
        val tvTime = holder.getTextView(R.id.tv_time)
        val tvTitle = holder.getTextView(R.id.tv_title)
        val tvDescription = holder.getTextView(R.id.tv_description)
        val ivImg = holder.getImageView(R.id.iv_img)
        val ivRing = holder.getImageView(R.id.iv_ring)
        // The yesterday check uses the parsed millisecond value, while the displayed time is
        // formatted separately from the same raw publishTime string.
        val yesterday = DateUtils2.isYesterday(DateTimeUtils.parseToMillis(item.publishTime))
        val time = DateUtils2.formatTime(item.publishTime, "HH:mm")
        // When yesterday is true, the HH:mm text fills the yesterday_time string resource;
        // otherwise it is shown alone.
        tvTime.text = if (yesterday) tvTime.context.getString(R.string.yesterday_time, time) else time
        TextViewUtils.setTextColor(tvTime,themeColor)
        ivRing.setColorFilter(themeColor)
        tvTitle.text = item.title
        bindTitle(holder, item)
        val description = item.summary
        tvDescription.text = description
        tvDescription.visibility = if (TextUtils.isEmpty(description)) View.GONE else View.VISIBLE
        // Bottom padding is 15dp when there is no summary and 12dp when a summary is shown.
        llContent.setPadding(0, 0, 0, SizeUtils.dp2px(if (TextUtils.isEmpty(description)) 15.0f else 12.0f))
        // List pattern 3 takes its cover from the nested articleBean; every other pattern uses the
        // item's own cover field.
        val url: String? = if (item.mListpattern == 3) {
            item.articleBean.mCoverImg1_s
        } else {
            item.mCoverImg_s
        }
        if (url.isNullOrEmpty()) {
            ivImg.visibility = View.GONE
        } else {
            ivImg.visibility = View.VISIBLE
        }
        // The load runs for every row, including rows whose image view was just hidden; the
        // placeholder shows until the url loads.
        ImageLoader.with(context).placeholder(com.dravator.basic.common.R.drawable.vc_default_image_4_3).load(url).into(ivImg)
    }

    override fun convert(holder: XYBaseViewHolder, item: NewsItemBean, payloads: List<Any>) {
        super.convert(holder, item, payloads)
        // The payload contents are not inspected, so any payload triggers the title rebind; an
        // empty list skips it.
        for (flag in payloads) {
            bindTitle(holder, item)
        }
    }

    /**
     * Title color comes from the read state stored under the bean's id.
     */
    fun bindTitle(holder: XYBaseViewHolder, bean: NewsItemBean) {
        ReadStateColors.applyReadTextColor(holder.getTextView(R.id.tv_title), bean.id)
    }
}
