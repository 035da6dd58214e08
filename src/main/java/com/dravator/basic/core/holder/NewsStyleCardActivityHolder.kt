/*
 * Binds a style card whose activities scroll in a carousel, with a blurred copy of the visible
 * activity's cover painted behind it. The adapter, click handler, spacing, page transformer and
 * page callback are set up on the first non-empty bind of a holder instance and reused; later
 * binds only swap the list. The page callback finds the current list through mActivityList, so
 * that field is assigned before the adapter receives the new data.
 */
package com.dravator.basic.core.holder

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.viewpager2.widget.ViewPager2
import app.carousel.ActivityCarouselAdapter
import app.carousel.CarouselPageTransformer
import app.config.AppConfig
import app.news.adapter.NewsListAdapter
import app.util.ImageLoader
import app.util2.RouteNavigator
import app.util.AppContextHolder
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.dravator.basic.core.R
import com.dravator.basic.core.widget.carousel.CarouselView4
import com.dravator.basic.dao.model.response.news.NewsItemBean
import com.dravator.basic.dao.model.response.news.StyleCardActivityBean
import app.banner.BaseBannerAdapter

class NewsStyleCardActivityHolder(adapter: NewsListAdapter?) : NewsStyleCardTitleHolder(adapter) {

    /**
     * Created on the first non-empty bind and kept for the holder's lifetime.
     */
    private var mAdapter: BaseBannerAdapter<StyleCardActivityBean>? = null
    private var mActivityList: List<StyleCardActivityBean>? = null

    private val dpLeft = AppContextHolder.getApp().resources.getDimensionPixelSize(R.dimen.list_item_margin)
    private val dpTwo = SizeUtils.dp2px(24f)
    private val dp32 = SizeUtils.dp2px(32f)

    /**
     * 设置图片为模糊背景
     */
    @SuppressLint("CheckResult")
    fun setImgBlurOnly(imageView: ImageView, url: String?, @DrawableRes placeholder: Int) {
        // Loads into a target that discards the image, so the only visible result is what the blur
        // listener sets as the view's background. In cache-only mode, a URL that is not cached
        // fails and goes to the listener's failure path.
        Glide.with(imageView.context)
            .asDrawable()
            .load(url)
            .apply(RequestOptions().onlyRetrieveFromCache(ImageLoader.isCacheOnly(imageView.context)))
            .placeholder(placeholder)
            .listener(BlurImageListener(imageView, placeholder))
            .into(EmptyImageTarget())
    }

    override fun bindData(holder: XYBaseViewHolder, data: NewsItemBean, position: Int) {
        super.bindData(holder, data, position)
        val styleCardBean = data.styleCardBean ?: return
        val activityList = styleCardBean.activityList
        val cvTopic = holder.getView(R.id.carousel) as CarouselView4
        if (AppConfig.isAutoPlayEnabled()) {
            cvTopic.setDuration(2000L)
        }
        // Auto scroll is stopped before the list is checked, so an empty list leaves the carousel
        // hidden and still.
        cvTopic.stopAutoScroll()
        if (activityList.isNullOrEmpty()) {
            cvTopic.visibility = View.GONE
            return
        }
        cvTopic.visibility = View.VISIBLE
        if (mAdapter == null) {
            val activityCarouselAdapter = ActivityCarouselAdapter(activityList)
            mAdapter = activityCarouselAdapter
            // 需要放在这里避免多次设置
            activityCarouselAdapter.setItemClickListener { activityBean, position ->
                RouteNavigator.openWebUrlSimple(holder.context, activityBean.url)
            }
            // Spacing follows the first bound list only: 1 item uses the list margin, 2 items use
            // 24dp, and 3 or more use 32dp.
            val gapDp = when {
                // 一张图不需要边距
                activityList.size == 1 -> {
                    dpLeft
                }
                // 二张图边距要适中
                activityList.size == 2 -> {
                    dpTwo
                }
                else -> {
                    dp32
                }
            }
            cvTopic.setItemSpacing(dpLeft, gapDp)
            cvTopic.setPageTransformers(CarouselPageTransformer())
            cvTopic.addOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // The adapter's getRealPosition turns the pager position into the index used
                    // on the list below.
                    val realPosition = mAdapter!!.getRealPosition(position)
                    val ivBg = holder.getView(R.id.iv_bg) as ImageView
                    // This reads the list from the latest bind, matching the data in the adapter.
                    val currentList = mActivityList ?: return
                    setImgBlurOnly(ivBg, currentList[realPosition].activityCover, R.drawable.vc_default_image_3_1)
                }
            })
        }
        //有item才播放
        mActivityList = activityList
        mAdapter!!.setData(activityList)
        // Reassigned on every bind, even though it is the same adapter instance.
        cvTopic.adapter = mAdapter!!
        // With two or more items the carousel auto scrolls and wraps; a single item stays fixed.
        if (activityList.size > 1) {
            cvTopic.startAutoScroll()
            cvTopic.setIsInfinite(true)
        } else {
            cvTopic.setIsInfinite(false)
        }
        val ivBg = holder.getView(R.id.iv_bg) as ImageView
        // The background starts from the first item's cover; later page selections replace it.
        setImgBlurOnly(ivBg, activityList[0].activityCover, R.drawable.vc_default_image_3_1)
    }
}
