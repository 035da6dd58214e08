/*
 * Customizes the inherited title bar for this home screen. It sets a white search icon and hint
 * text in 60% white, makes the middle bar visible, and adds a right-aligned row of two icons. The
 * search box is laid out to end where the row starts. The broadcast icon opens a channel with
 * rftType 4, and the television icon opens one with rftType 3.
 */
package com.dravator.basic.main.fragment

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatImageView

import config.AssetImageLoader
import app.util2.RouteNavigator

import com.alibaba.android.arouter.facade.annotation.Route
import com.dravator.basic.dao.model.response.ChannelBean
import com.dravator.basic.main.R

import app.ui.ext.TextViewUtils

import org.jetbrains.anko.AnkoException

@Route(path = "/main/MainZZGYFragment")
class MainZZGYFragment : MainFragment() {

    /**
     * super runs first so that titleBar is set up before it is changed here.
     */
    override fun bindTitleBar() {
        super.bindTitleBar()
        titleBar.ivSearchBox.setImageResource(R.mipmap.main_icon_search_white)

        titleBar.searchNavTopMiddle.text = "请输入搜索内容"
        TextViewUtils.setTextColor(titleBar.searchNavTopMiddle, resources.getColor(R.color.white_p60))
        titleBar.rlyNavTopMiddle.visibility = View.VISIBLE
        addHeaderIcons()
    }

    fun addHeaderIcons() {
        val iconRow = LinearLayout(hostContext)
        // A generated id is needed so the search box can be placed with a START_OF rule relative
        // to this row.
        iconRow.id = View.generateViewId()

        // place the search box at the start of the new icon row
        val searchBoxParams = titleBar.llyNavTopMiddle.layoutParams as RelativeLayout.LayoutParams
        val id = iconRow.id
        if (id == View.NO_ID) {
            throw AnkoException("Id is not set for $iconRow")
        }
        searchBoxParams.addRule(RelativeLayout.START_OF, id)
        titleBar.llyNavTopMiddle.layoutParams = searchBoxParams

        // The row is dimen30 tall, centered vertically and aligned to the parent's end edge.
        iconRow.layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            resources.getDimensionPixelSize(R.dimen.dimen30)
        ).apply {
            addRule(RelativeLayout.CENTER_VERTICAL)
            addRule(RelativeLayout.ALIGN_PARENT_END)
        }
        iconRow.orientation = LinearLayout.HORIZONTAL

        val broadcastView = AppCompatImageView(hostContext)
        iconRow.addView(broadcastView)
        // These parameters are shared by both icons, so each gets a dimen16 end margin and the
        // full row height.
        val iconParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )
        iconParams.marginEnd = resources.getDimensionPixelSize(R.dimen.dimen16)
        broadcastView.layoutParams = iconParams
        val scaleType = ImageView.ScaleType.FIT_CENTER
        broadcastView.scaleType = scaleType
        // Keeps each icon at least dimen30 wide whatever image is loaded.
        broadcastView.minimumWidth = resources.getDimensionPixelSize(R.dimen.dimen30)
        AssetImageLoader.load(broadcastView, "icon_zzgy_home_broadcast.png")
        broadcastView.setOnClickListener {
            openRftChannel(4)
        }

        val televisionView = AppCompatImageView(hostContext)
        iconRow.addView(televisionView)
        televisionView.layoutParams = iconParams
        televisionView.scaleType = scaleType
        televisionView.minimumWidth = resources.getDimensionPixelSize(R.dimen.dimen30)
        AssetImageLoader.load(televisionView, "icon_zzgy_home_television.png")
        televisionView.setOnClickListener {
            openRftChannel(3)
        }

        titleBar.rlyNavTopMiddle.addView(iconRow)
    }

    /**
     * Builds a ChannelBean with channelType 1, sourceType "rft" and the caller's rftType, then
     * navigates to it.
     */
    fun openRftChannel(mediaType: Int) {
        val bean = ChannelBean()
        bean.channelType = 1
        bean.sourceType = "rft"
        bean.rftType = mediaType
        RouteNavigator.openChannel(hostContext, bean)
    }
}
