/*
 * Fills one list row from a PunchTheClockBean: the title, plus four counters for visits, shares,
 * comments and praises, each built from its own format string. All four counters follow one rule.
 * A count of exactly 1 renders gray, in normal weight, with the plain icon. Any other count, 0
 * included, renders red, bold, with the bold icon.
 */
package adapter

import android.graphics.Typeface
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import app.ui.ext.TextViewUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dravator.basic.dao.model.response.user.PunchTheClockBean
import com.dravator.basic.me.R

/**
 * 打卡
 */
class PunchTheClockAdapter : BaseQuickAdapter<PunchTheClockBean, BaseViewHolder>(R.layout.list_item_punch_the_clock) {
    /**
     * Each of the four blocks sets text, color, typeface and left icon in both branches, so a
     * recycled row never keeps styling from the item it showed before.
     */
    override fun convert(holder: BaseViewHolder, item: PunchTheClockBean) {
        val tvTitle = holder.getView<TextView>(R.id.tv_title)
        val tvReadRate = holder.getView<TextView>(R.id.tv_read_rate)
        val tvShareRate = holder.getView<TextView>(R.id.tv_share_rate)
        val tvCommentRate = holder.getView<TextView>(R.id.tv_comment_rate)
        val tvPraiseRate = holder.getView<TextView>(R.id.tv_praise_rate)
        tvTitle.text = item.contentTitle
        // Both colors are looked up through the adapter context once per bind and reused by every
        // counter below.
        val grayColor = ContextCompat.getColor(context, R.color.black_40)
        val redColor = ContextCompat.getColor(context, R.color.color_E60000)
        tvReadRate.text = tvReadRate.context.getString(R.string.read_rate_format, item.visitNum)
        // Starts as the plain icon and only the else branch swaps in the bold variant, so img
        // always matches the chosen color.
        var img = ContextCompat.getDrawable(tvReadRate.context, R.mipmap.ic_read_rate)
        // Only the exact value 1 takes the gray branch: visitNum 1 shows gray with ic_read_rate,
        // while visitNum 0 or 12 shows red bold with ic_read_rate_bold.
        if (item.visitNum == 1) {
            TextViewUtils.setTextColor(tvReadRate, grayColor)
            tvReadRate.typeface = Typeface.DEFAULT
        } else {
            TextViewUtils.setTextColor(tvReadRate, redColor)
            img = ContextCompat.getDrawable(tvReadRate.context, R.mipmap.ic_read_rate_bold)
            tvReadRate.typeface = Typeface.DEFAULT_BOLD
        }
        // Puts the chosen icon on the left edge at its intrinsic size and leaves the other three
        // sides empty.
        tvReadRate.setCompoundDrawablesWithIntrinsicBounds(img, null, null, null)

        tvShareRate.text = tvShareRate.context.getString(R.string.share_rate_format, item.shareNum)
        // The one img variable serves every counter, so it is reset to that counter's plain icon
        // before each test.
        img = ContextCompat.getDrawable(tvShareRate.context, R.mipmap.ic_share_rate)
        if (item.shareNum == 1) {
            TextViewUtils.setTextColor(tvShareRate, grayColor)
            tvShareRate.typeface = Typeface.DEFAULT
        } else {
            TextViewUtils.setTextColor(tvShareRate, redColor)
            img = ContextCompat.getDrawable(tvShareRate.context, R.mipmap.ic_share_rate_bold)
            tvShareRate.typeface = Typeface.DEFAULT_BOLD
        }
        tvShareRate.setCompoundDrawablesWithIntrinsicBounds(img, null, null, null)

        tvCommentRate.text = tvCommentRate.context.getString(R.string.comment_rate_format, item.commentNum)
        img = ContextCompat.getDrawable(tvCommentRate.context, R.mipmap.ic_comment_rate)
        if (item.commentNum == 1) {
            TextViewUtils.setTextColor(tvCommentRate, grayColor)
            tvCommentRate.typeface = Typeface.DEFAULT
        } else {
            TextViewUtils.setTextColor(tvCommentRate, redColor)
            img = ContextCompat.getDrawable(tvCommentRate.context, R.mipmap.ic_comment_rate_bold)
            tvCommentRate.typeface = Typeface.DEFAULT_BOLD
        }
        tvCommentRate.setCompoundDrawablesWithIntrinsicBounds(img, null, null, null)

        tvPraiseRate.text = tvPraiseRate.context.getString(R.string.praise_rate_format, item.praiseNum)
        img = ContextCompat.getDrawable(tvPraiseRate.context, R.mipmap.ic_praise_rate)
        if (item.praiseNum == 1) {
            TextViewUtils.setTextColor(tvPraiseRate, grayColor)
            tvPraiseRate.typeface = Typeface.DEFAULT
        } else {
            TextViewUtils.setTextColor(tvPraiseRate, redColor)
            img = ContextCompat.getDrawable(tvPraiseRate.context, R.mipmap.ic_praise_rate_bold)
            tvPraiseRate.typeface = Typeface.DEFAULT_BOLD
        }
        tvPraiseRate.setCompoundDrawablesWithIntrinsicBounds(img, null, null, null)
    }
}
