/*
 * Binds a topic item: a theme-colored logo bitmap, an HTML title and a carousel of at most five
 * topic entries. The carousel view's tag holds the bound bean, so rebinding the same instance
 * returns early. A second tag, keyed by R.id.cvTopic, holds the page callback so it is added once
 * per view. Playback is driven by two Int payloads: PAYLOAD_PLAY_STATE stops auto scroll and the
 * title marquee, and PAYLOAD_LIKE_STATE starts them. Each payload is then forwarded to the visible
 * carousel item; the page callback sends the same payloads to carousel items directly.
 */
package com.dravator.basic.core.holder

import android.graphics.Color
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import carousel.CarouselTransformer
import carousel.TopicCarouselAdapter
import app.config.AppConfig
import app.config.ViewCaptureUtils
import app.news.adapter.NewsListAdapter
import app.util.ColorParser
import app.util.AppContextHolder
import com.blankj.utilcode.util.SizeUtils
import com.dravator.basic.core.R
import com.dravator.basic.core.widget.carousel.CarouselView4
import com.dravator.basic.core.widget.marquee.Marquee3TextView
import com.dravator.basic.dao.appConfig.AppThemeInstance
import com.dravator.basic.dao.model.response.news.NewsItemBean
import math.SafeDivider
import app.ui.ext.TextViewUtils

class NewsTopicBannerHolder(adapter: NewsListAdapter?) : BaseNewsHolder<NewsListAdapter, XYBaseViewHolder, NewsItemBean>(adapter) {

    /**
     * Refers to the most recently created callback; each view's own callback is kept in its
     * R.id.cvTopic tag.
     */
    private var onPageChangeListener: CarouselPageListener? = null

    /**
     * Read from the theme instance on first use and kept for this holder's lifetime.
     */
    private val themeColor by lazy {
        AppThemeInstance.getInstance().themeColor
    }

    /**
     * Re-sends a payload to the carousel's visible page; does nothing while the carousel has no
     * adapter.
     */
    private fun controlScroll(holder: XYBaseViewHolder, payload: Any?) {
        val carouselView = holder.getView<CarouselView4>(R.id.cvTopic)
        val adapter = carouselView.adapter
        adapter?.notifyItemChanged(carouselView.currentItem, payload)
    }


    private val dpLeft = AppContextHolder.getApp().resources.getDimensionPixelSize(R.dimen.list_item_margin)
    private val dpTwo = SizeUtils.dp2px(24f)
    private val dp32 = SizeUtils.dp2px(32f)

    private fun startPlay(holder: XYBaseViewHolder, bean: NewsItemBean) {
        val carouselView = holder.getView<CarouselView4>(R.id.cvTopic)
        // Uses the uncapped list size: auto scroll runs only when safeDivide of that count by 5 is
        // greater than 1, otherwise it is stopped.
        if (SafeDivider.safeDivide(bean.topicBean.carouselList?.size ?: 0, 5) > 1) {
            carouselView.startAutoScroll()
        } else {
            carouselView.stopAutoScroll()
        }
    }

    override fun bindData(holder: XYBaseViewHolder, bean: NewsItemBean, position: Int) {
        if (AppConfig.isAutoPlayEnabled()) {
            TextViewUtils.resetPadding(holder.getView<ConstraintLayout>(R.id.rl_item_root)!!, 0)
        }
        val topicBean = bean.topicBean
        // 生成 logo
        val ivLogo = holder.findViewById<ImageView>(R.id.iv_logo)
        // The tag layout is inflated, given a gradient background built from the theme color, and
        // captured as a bitmap. Once the view holds a drawable, later binds skip this step.
        if (ivLogo.drawable == null) {
            val root = LayoutInflater.from(holder.context).inflate(R.layout.news_item_topic_video_tag, null)
            val tvLabel = root.findViewById<TextView?>(R.id.tv_label)
            tvLabel?.background = ColorParser.createGradientDrawable(
                Color.TRANSPARENT,
                themeColor,
                themeColor,
                SizeUtils.dp2px(4f)
            )
            ivLogo.setImageBitmap(ViewCaptureUtils.shotViewBitmap(root))
        }
        val tv_title = holder.getView<TextView>(R.id.tv_title)
        // Non-empty titles are parsed as HTML; a null or empty title is assigned as is.
        if (!TextUtils.isEmpty(topicBean.title)) {
            tv_title.text = Html.fromHtml(topicBean.title)
        } else {
            tv_title.text = topicBean.title
        }
        var carouselBeans = topicBean.carouselList
        if (carouselBeans == null) {
            carouselBeans = ArrayList()
        }
        // Caps the carousel at five entries; for example, 7 entries become the first 5.
        if (carouselBeans.size > 5) carouselBeans = carouselBeans.subList(0, 5)
        // Fewer than three entries use transformer type 1, otherwise type 2; for example, 2
        // entries give 1 and 4 give 2.
        val transformerType = when {
            carouselBeans.size < 3 -> {
                1
            }
            else -> {
                2
            }
        }
        val carouselView = holder.getView<CarouselView4>(R.id.cvTopic)
        if (AppConfig.isAutoPlayEnabled()) {
            carouselView.setDuration(2000L)
        }
        // 判断adapter是否需要赋值 防止重复赋值
        if (carouselView.tag === bean) return
        // Reached only for a different bean instance; the same instance returned above with only
        // the duration applied, skipping adapter setup and startPlay.
        carouselView.tag = bean
        // The page callback is added once per carousel view, so repeated binds never stack callbacks.
        if (carouselView.getTag(R.id.cvTopic) == null) {
            onPageChangeListener = CarouselPageListener(carouselView)
            carouselView.setTag(R.id.cvTopic, onPageChangeListener)
            carouselView.addOnPageChangeCallback(onPageChangeListener!!)
        }
        val adapter = carouselView.adapter
        // On the first bind for this view, spacing and transformer are fixed from this list's
        // count: 1 entry uses the list margin, 2 use 24dp, and 0 or 3 to 5 use 32dp. Later beans
        // only replace the data and the wrap mode.
        if (adapter == null) {
            val topicAdapter = TopicCarouselAdapter(carouselBeans)
            val gapDp = when {
                // 一张图不需要边距
                carouselBeans.size == 1 -> {
                    dpLeft
                }
                // 二张图边距要适中
                carouselBeans.size == 2 -> {
                    dpTwo
                }
                else -> {
                    dp32
                }
            }
            carouselView.setItemSpacing(dpLeft, gapDp)
            carouselView.setPageTransformers(CarouselTransformer(transformerType))
            carouselView.setIsInfinite(if (carouselBeans.size > 1) true else false)
            carouselView.adapter = topicAdapter
        } else {
            (adapter as TopicCarouselAdapter).setData(carouselBeans)
            carouselView.setIsInfinite(if (carouselBeans.size > 1) true else false)
            // Runs after this bind returns and sends the start payload to the visible page.
            carouselView.post { controlScroll(holder, NewsListAdapter.PAYLOAD_LIKE_STATE) }
        }
        startPlay(holder, bean)
    }

    override fun bindDataPayloads(holder: XYBaseViewHolder, data: NewsItemBean, position: Int, payloads: MutableList<Any>) {
        super.bindDataPayloads(holder, data, position, payloads)
        // Non-Int payloads are ignored; every Int payload, even one matched by neither branch, is
        // still forwarded to the visible carousel item.
        if (payloads.isEmpty()) return
        for (payload in payloads) {
            if (payload is Int) {
                if (payload == NewsListAdapter.PAYLOAD_PLAY_STATE) {//停止播放
                    val cvTopic = holder.getView<CarouselView4>(R.id.cvTopic)
                    cvTopic.stopAutoScroll()
                    //tv_title 上有Marquee3TextView, 关闭滚动
                    val tvTitle = holder.getView<Marquee3TextView>(R.id.tv_title)
                    tvTitle.stopMarquee()
                } else if (payload == NewsListAdapter.PAYLOAD_LIKE_STATE) {//开始播放
                    startPlay(holder, data)
                    //tv_title 上有Marquee3TextView, 开启滚动
                    val tvTitle = holder.getView<Marquee3TextView>(R.id.tv_title)
                    tvTitle.startMarquee()
                }
                controlScroll(holder, payload)
            }
        }
    }

    /**
     * Sends PAYLOAD_PLAY_STATE to the last selected page when dragging or settling starts, and
     * PAYLOAD_LIKE_STATE to the current page once scrolling goes idle.
     */
    class CarouselPageListener(private val carouselView: CarouselView4) : ViewPager2.OnPageChangeCallback() {

        companion object {
            fun notifyPageSelected(listener: CarouselPageListener, position: Int) {
                listener.carouselView.adapter?.notifyItemChanged(position, NewsListAdapter.PAYLOAD_LIKE_STATE)
            }
        }

        /**
         * -1 means no page has been selected yet, so the drag and settle branches notify nothing.
         */
        private var previousPosition = -1

        override fun onPageScrollStateChanged(state: Int) {
            super.onPageScrollStateChanged(state)
            when (state) {
                ViewPager2.SCROLL_STATE_IDLE -> {
                    carouselView.adapter?.notifyItemChanged(carouselView.currentItem, NewsListAdapter.PAYLOAD_LIKE_STATE)
                }
                ViewPager2.SCROLL_STATE_DRAGGING -> {
                    if (previousPosition >= 0) {
                        carouselView.adapter?.notifyItemChanged(previousPosition, NewsListAdapter.PAYLOAD_PLAY_STATE)
                    }
                }

                ViewPager2.SCROLL_STATE_SETTLING -> {
                    if (previousPosition >= 0) {
                        carouselView.adapter?.notifyItemChanged(previousPosition, NewsListAdapter.PAYLOAD_PLAY_STATE)
                    }
                }
            }
        }

        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            if (previousPosition != position) {
                // Posts a start payload only when leaving -1 or page 0. For example, -1 to 3 posts
                // for page 3; 3 to 4 posts nothing and relies on the idle branch.
                if (previousPosition <= 0) {
                    this.carouselView.post { notifyPageSelected(this, position) }
                }
                previousPosition = position
            }
        }

    }

}
