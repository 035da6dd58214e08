/*
 * Binds each LiveBusinessData into an item_live_business row: the product image with a
 * placeholder, name, shop, the current price and the struck-through former price. The buy button
 * and the price are tinted with the theme color string.
 */
package news.adapter

import android.graphics.Color
import android.graphics.Paint
import com.bumptech.glide.Glide
import com.dravator.basic.core.holder.XYBaseViewHolder
import com.dravator.basic.dao.model.response.live.LiveBusinessData
import com.dravator.basic.news.R
import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * 直播推荐产品
 */
class LiveBusinessAdapter : BaseQuickAdapter<LiveBusinessData, XYBaseViewHolder>(R.layout.item_live_business) {

    override fun convert(holder: XYBaseViewHolder, bean: LiveBusinessData) {
        Glide.with(holder.context).load(bean.pic).placeholder(R.drawable.vc_default_image_1_1).into(holder.getImageView(R.id.ivPic))
        holder.setText(R.id.tvName, bean.name)
        holder.setText(R.id.tvShop, bean.shop)
        holder.setText(R.id.tvPrice, "¥" + bean.prize)
        holder.setText(R.id.tvPriceFake, "¥" + bean.prizeFake)
        // Assigning the flags, rather than adding to them, leaves strike-through as the only paint
        // flag. It is set again on every bind.
        holder.getTextView(R.id.tvPriceFake).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
        // Color.parseColor throws IllegalArgumentException if o2o_theme_color is not a parseable
        // color such as #RRGGBB.
        holder.setBackground(R.id.tvBuy, Color.parseColor(holder.context.getString(R.string.o2o_theme_color)))
        holder.setTextColor(R.id.tvPrice, Color.parseColor(holder.context.getString(R.string.o2o_theme_color)))
    }

}
