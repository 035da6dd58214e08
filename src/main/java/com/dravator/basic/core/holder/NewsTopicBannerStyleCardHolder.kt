/*
 * Binds a style card shown as a carousel of at most five content entries, with a label and a title
 * tap that opens a more-list route. The carousel view's tag holds the bound bean, so rebinding the
 * same instance returns early. A second tag, keyed by R.id.cvTopic, keeps the page callback so it
 * is added once per view. Adapter, spacing and transformer are created on the first bind for a
 * view; later beans only replace data and wrap mode. Int payloads start or stop auto scroll and
 * are forwarded to the visible carousel item.
 */
package com.dravator.basic.core.holder

import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import carousel.CarouselTransformer
import carousel.StyleCardCarouselAdapter
import app.config.AppConfig
import app.news.adapter.NewsListAdapter
import app.util.AppContextHolder
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.SizeUtils
import com.dravator.basic.core.R
import com.dravator.basic.core.widget.carousel.CarouselView4
import com.dravator.basic.dao.model.response.news.NewsItemBean
import com.dravator.basic.dao.model.response.news.StyleCardBean
import app.ui.ext.TextViewUtils

class NewsTopicBannerStyleCardHolder(adapter: NewsListAdapter?) : NewsStyleCardTitleHolder(adapter) {

    /**
     * Refers to the most recently created callback; each view's own callback lives in its
     * R.id.cvTopic tag.
     */
    private var onPageChangeListener: CarouselPageListener? = null

    /**
     * Sends a payload to the visible carousel page; does nothing without an adapter.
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
        // Uses the uncapped contentList size, so any list with two or more entries auto scrolls.
        if ((bean.styleCardBean.contentList?.size ?: 0) > 1) {
            carouselView.startAutoScroll()
        } else {
            carouselView.stopAutoScroll()
        }
    }

    override fun getLabel(context: Context): String {
        return context.getString(R.string.news_special)
    }

    /**
     * After the parent's handling, navigates to the more-list route with the card passed as a
     * parcelable under "styleCardBean".
     */
    override fun onClickTitle(context: Context?, bean: StyleCardBean?) {
        super.onClickTitle(context, bean)
        ARouter.getInstance()
            .build("/main/styleCardMoreActivity")
            .withParcelable("styleCardBean", bean)
            .navigation()
    }

    override fun bindData(holder: XYBaseViewHolder, bean: NewsItemBean, position: Int) {
        super.bindData(holder, bean, position)
        if (AppConfig.isAutoPlayEnabled()) {
            TextViewUtils.resetPadding(holder.getView<ConstraintLayout>(R.id.rl_item_root)!!, 0)
        }
        var carouselBeans = bean.styleCardBean.contentList
        if (carouselBeans == null) {
            carouselBeans = ArrayList()
        }
        // Caps the carousel at five entries; for example, 8 entries become the first 5.
        if (carouselBeans.size > 5) carouselBeans = carouselBeans.subList(0, 5)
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
        // Reached only for a new bean instance; the same instance returned above after only the
        // duration was set.
        carouselView.tag = bean
        // Added once per carousel view so repeated binds do not stack callbacks.
        if (carouselView.getTag(R.id.cvTopic) == null) {
            onPageChangeListener = CarouselPageListener(carouselView)
            carouselView.setTag(R.id.cvTopic, onPageChangeListener)
            carouselView.addOnPageChangeCallback(onPageChangeListener!!)
        }
        val adapter = carouselView.adapter
        if (adapter == null) {
            val topicAdapter = StyleCardCarouselAdapter(carouselBeans)
            // Spacing is set once from the first list: 1 entry uses the list margin, 2 use 24dp,
            // and 0 or 3 to 5 use 32dp.
            when {
                // 一张图不需要边距
                carouselBeans.size == 1 -> {
                    carouselView.setItemSpacing(dpLeft, dpLeft)
                }
                // 二张图边距要适中
                carouselBeans.size == 2 -> {
                    carouselView.setItemSpacing(dpLeft, dpTwo)
                }
                else -> {
                    carouselView.setItemSpacing(dpLeft, dp32)
                }
            }
            carouselView.setPageTransformers(CarouselTransformer(transformerType))
            carouselView.setIsInfinite(if (carouselBeans.size > 1) true else false)
            carouselView.adapter = topicAdapter
        } else {
            (adapter as StyleCardCarouselAdapter).setData(carouselBeans)
            carouselView.setIsInfinite(if (carouselBeans.size > 1) true else false)
            // Runs after this bind returns and sends the start payload to the visible page.
            carouselView.post { controlScroll(holder, NewsListAdapter.PAYLOAD_LIKE_STATE) }
        }
        startPlay(holder, bean)
    }

    override fun bindDataPayloads(holder: XYBaseViewHolder, data: NewsItemBean, position: Int, payloads: MutableList<Any>) {
        super.bindDataPayloads(holder, data, position, payloads)
        // Non-Int payloads are ignored; every Int payload is forwarded to the visible item, with
        // no marquee handling here.
        if (payloads.isEmpty()) return
        for (payload in payloads) {
            if (payload is Int) {
                if (payload == NewsListAdapter.PAYLOAD_PLAY_STATE) {//停止播放
                    val cvTopic = holder.getView<CarouselView4>(R.id.cvTopic)
                    cvTopic.stopAutoScroll()
                } else if (payload == NewsListAdapter.PAYLOAD_LIKE_STATE) {//开始播放
                    startPlay(holder, data)
                }
                controlScroll(holder, payload)
            }
        }
    }

    /**
     * Stops the last selected page while dragging or settling and starts the current page when
     * idle, using adapter payloads.
     */
    class CarouselPageListener(private val carouselView: CarouselView4) : ViewPager2.OnPageChangeCallback() {

        companion object {
            fun notifyPageSelected(listener: CarouselPageListener, position: Int) {
                listener.carouselView.adapter?.notifyItemChanged(position, NewsListAdapter.PAYLOAD_LIKE_STATE)
            }
        }

        /**
         * -1 until the first selection, so the drag and settle branches notify nothing before
         * then.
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
                // Only a move from -1 or page 0 posts a start payload; for example, 0 to 1 posts
                // for page 1, while 1 to 2 relies on the idle branch.
                if (previousPosition <= 0) {
                    this.carouselView.post { notifyPageSelected(this, position) }
                }
                previousPosition = position
            }
        }

    }

}
