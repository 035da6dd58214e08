/*
 * Shows a row of channel cards with one selected card. style picks the layout, the card width and
 * the highlight drawables, and style 3 draws no highlight at all. Setting selectedPosition
 * notifies the old and new rows with the new position as payload. The payload convert then
 * compares that position with each holder's position to select or deselect the row without a full
 * rebind.
 */
package app.news.adapter

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.blankj.utilcode.util.SizeUtils
import com.dravator.basic.common.base.BaseViewHolderKt
import com.dravator.basic.core.R
import com.dravator.basic.dao.appConfig.AppThemeInstance
import com.dravator.basic.dao.model.response.news.PhotoCarouselCardBean
import app.config.AppConfig
import app.ui.ext.TextViewUtils
import app.util.AppContextHolder
import app.util.DeviceUtils2
import app.util.ImageLoader

/**
 * 图片轮播类型的适配器
 *
 * @property style Int
 * @param cardBeanList List<PhotoCarouselCardBean>
 */
class PhotoCarouselAdapter4(
    private val style: Int,
    private val columnCount:Int,
    cardBeanList: List<PhotoCarouselCardBean>
) : BaseQuickAdapter<PhotoCarouselCardBean, BaseViewHolderKt>(
    when (style) {
        2 -> R.layout.news_item_style_card_multi_channel_indicator_2
        3 -> R.layout.news_item_style_card_multi_channel_indicator_3
        else -> R.layout.news_item_style_card_multi_channel_indicator
    }, cardBeanList.toMutableList()
) {

    // Side margin, read once per adapter from the app context and subtracted twice in the width
    // sums.
    private val itemMargin = AppContextHolder.getContext().resources.getDimensionPixelSize(R.dimen.list_item_margin)

    // Starts at 0, so the first card is highlighted before any selection.
    var selectedPosition = 0
        set(value) {
            // Notifying before the field changes targets the old row; both notices carry the new
            // value, which each row compares with its own position.
            notifyItemChanged(field, value)
            field = value
            notifyItemChanged(value, value)
        }

    override fun convert(holder: BaseViewHolderKt, item: PhotoCarouselCardBean) {

        // For style 2, a 1080 px screen, 16 px margins and SizeUtils.dp2px(8.0f) at 24 gives (1080 - 32 -
        // 24) / 2 = 512 px.
        val width = when (style) {
            2 -> {
                (DeviceUtils2.getScreenWidthFloat(context) - itemMargin * 2 - SizeUtils.dp2px(8.0f)).toInt() / 2
            }
            3 -> {
                when {
                    // Style 3 fills the parent for 2 columns or at most 5 items; otherwise 5.5
                    // cards span the width, e.g. 1080 px with 16 px margins gives 1048 / 5.5 = 190
                    // px.
                    columnCount==2||itemCount <= 5 -> ViewGroup.LayoutParams.MATCH_PARENT
                    else -> ((DeviceUtils2.getScreenWidthFloat(context) - itemMargin * 2) / 5.5f).toInt()
                }
            }
            else -> ViewGroup.LayoutParams.WRAP_CONTENT
        }

        // The width is set on every bind, since a recycled row keeps the width of its last item.
        holder.itemView.layoutParams = holder.itemView.layoutParams.apply {
            this.width = width
        }

        val ivIcon = holder.getView<ImageView>(R.id.ivIcon)
        val tvName = holder.getView<TextView>(R.id.tvName)
        tvName.text = item.title
        ImageLoader.loadImage(0, context, ivIcon, item.coverImg_s)

        val layoutPosition = holder.layoutPosition
        val ivBack = holder.getViewOrNull<ImageView>(R.id.ivBack)
        if (layoutPosition == selectedPosition) {
            selectItem(ivBack, tvName, ivIcon)
        } else {
            deselectItem(ivBack, tvName, ivIcon)
        }


    }

    // Each payload is the newly selected position as an Int; this row is highlighted if it matches
    // and cleared otherwise, without reloading text or image.
    override fun convert(holder: BaseViewHolderKt, item: PhotoCarouselCardBean, payloads: List<Any>) {
        super.convert(holder, item, payloads)
        for (p in payloads) {
            val ivBack = holder.getViewOrNull<ImageView>(R.id.ivBack)
            val tvName = holder.getView<TextView>(R.id.tvName)
            val ivIcon = holder.getView<ImageView>(R.id.ivIcon)
            val position = p as Int
            if (position == holder.layoutPosition) {
                selectItem(ivBack, tvName, ivIcon)
            } else {
                deselectItem(ivBack, tvName, ivIcon)
            }
        }

    }

    // Style 3 returns here and in deselectItem, so its rows look the same whether selected or not.
    private fun selectItem(ivBack: ImageView?, tvName: TextView, ivIcon: ImageView) {
        when (style) {
            3 -> {
                return
            }
        }
        val themeColor = AppThemeInstance.getInstance().themeColor
        var mDrawable: Drawable? = null
        val drawableRes = when (style) {
            2 -> {
                R.drawable.ic_multi_channel_bg_2
            }
            else -> {
                R.drawable.ic_multi_channel_bg
            }
        }
        mDrawable = ContextCompat.getDrawable(context, drawableRes)
        // SRC_ATOP paints the theme color only where the drawable is opaque, keeping its shape.
        mDrawable?.setColorFilter(themeColor, PorterDuff.Mode.SRC_ATOP)
        ivBack?.background = mDrawable
        tvName.paint.setFakeBoldText(true)
        // Only style 1 in dark style uses white selected text; every other case uses the theme
        // color.
        if (AppConfig.isDarkStyle() && style == 1) {
            TextViewUtils.setTextColor(tvName, Color.WHITE)
        } else {
            TextViewUtils.setTextColor(tvName, themeColor)
        }

    }

    // Must undo each change selectItem makes, as recycled rows keep them: background, fake bold
    // and text color.
    private fun deselectItem(ivBack: ImageView?, tvName: TextView, ivIcon: ImageView) {
        when (style) {
            3 -> {
                return
            }
        }

        val drawableRes = when (style) {
            2 -> {
                R.drawable.ic_multi_channel_gray_bg_2
            }
            else -> {
                R.drawable.ic_multi_channel_gray_bg
            }
        }
        val mDrawable = ContextCompat.getDrawable(context, drawableRes)
        ivBack?.background = mDrawable
        tvName.paint.setFakeBoldText(false)
        TextViewUtils.setTextColor(tvName, ContextCompat.getColor(context, R.color.black_80))
    }


}
