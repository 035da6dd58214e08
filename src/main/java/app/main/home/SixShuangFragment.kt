/*
 * Fills a home-page block of image tiles (one large, up to two small) from the SixShuangBean
 * passed in the fragment arguments. initBundle must run before initData so the bean is present.
 * initData wraps each raw list entry in a JSONObject, lets NewsResponseParser build a news item
 * from it, and hands the image view, titles, cover URL and placeholder to bindAtlasItem. Each
 * bound tile opens its news item through RouteNavigator when tapped.
 */
package app.main.home

import android.os.Bundle
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.dravator.basic.core.base.BaseViewBindingFragment
import com.dravator.basic.dao.model.response.main.SixShuangBean
import com.dravator.basic.main.databinding.FragmentSixShuangBinding
import app.config.NewsResponseParser
import app.util.ImageLoader
import app.util2.RouteNavigator
import eg.show
import org.json.JSONObject

@Route(path = "/main/SixShuangFragment")
class SixShuangFragment :
    BaseViewBindingFragment<FragmentSixShuangBinding>() {

    companion object {

    }

    @JvmField
    var sixShuang: SixShuangBean? = null

    override fun initBundle(bundle: Bundle?) {
        super.initBundle(bundle)
        if (bundle != null) {
            sixShuang = bundle.getParcelable("sixShuangData")
        }
    }
    fun bindAtlasItem(
        imageView: ImageView,
        longTitleView: TextView,
        shortTitleView: TextView,
        longTitle: String?,
        shortTitle: String?,
        coverImg: String?,
        placeholder: Int
    ) {
        // The same placeholder goes into both drawable slots, and a null cover becomes an empty
        // string so the loader always receives a non-null URL.
        ImageLoader.loadImage(
            0,
            context,
            imageView,
            coverImg.orEmpty(),
            placeholder,
            placeholder
        )
        longTitleView.text = longTitle
        shortTitleView.text = shortTitle
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        val binding = viewBinding
        val currentSixShuang = sixShuang ?: return

        // Only the first entry of bigImgContentList fills the large tile; a null or empty list
        // leaves that tile unbound.
        currentSixShuang.bigImgContentList
            ?.take(1)
            ?.forEach { item ->
                @Suppress("UNCHECKED_CAST")
                val map = item as Map<String, Any>? ?: return@forEach
                // The parser may yield null, in which case this entry binds nothing, including the
                // click listener and the tab label.
                NewsResponseParser.parseNewsItem(JSONObject(map))?.let { news ->
                    bindAtlasItem(
                        imageView = binding.ivHomeAtlasOne,
                        longTitleView = binding.tvBigLongTitle,
                        shortTitleView = binding.tvBigShortTitle,
                        longTitle = news.longTitle,
                        shortTitle = news.shortTitle,
                        coverImg = news.getChannelCoverImg(map["channelId"].toString()).let { coverUrl ->
                            if (coverUrl != "") {
                                coverUrl
                            } else {
                                news.mCoverImg_s
                            }
                        },
                        placeholder = com.dravator.basic.main.R.drawable.vc_default_image_1_1
                    )
                    binding.ivHomeAtlasOne.setOnClickListener {
                        RouteNavigator.openNewsItem(context, news)
                    }
                    binding.textBg.show()
                    // The tab label is set and shown only for a non-empty tally; otherwise tvTab
                    // keeps whatever state it already had.
                    if (!TextUtils.isEmpty(news.tally)) {
                        binding.tvTab.text = news.tally
                        binding.tvTab.show()
                    }
                }
            }

        // At most two small entries are used: index 0 fills the top tile (ivHomeAtlasTwo) and
        // index 1 the bottom one (ivHomeAtlasThree), so a one-entry list leaves the bottom tile
        // unbound.
        currentSixShuang.smallImgContentList
            ?.take(2)
            ?.forEachIndexed { index, item ->
                @Suppress("UNCHECKED_CAST")
                val map = item as Map<String, Any>? ?: return@forEachIndexed
                val news = NewsResponseParser.parseNewsItem(JSONObject(map))
                if (news != null) {
                    val (imageView, longTitleView, shortTitleView) = if (index == 0) {
                        Triple(
                            binding.ivHomeAtlasTwo,
                            binding.tvSmallTopLongTitle,
                            binding.tvSmallTopShortTitle
                        )
                    } else {
                        Triple(
                            binding.ivHomeAtlasThree,
                            binding.tvSmallBottomLongTitle,
                            binding.tvSmallBottomShortTitle
                        )
                    }

                    // Small tiles always use mCoverImg_s with a different placeholder from the
                    // large tile, and skip the channel cover lookup.
                    bindAtlasItem(
                        imageView = imageView,
                        longTitleView = longTitleView,
                        shortTitleView = shortTitleView,
                        longTitle = news.longTitle,
                        shortTitle = news.shortTitle,
                        coverImg = news.mCoverImg_s,
                        placeholder = com.dravator.basic.main.R.drawable.vc_default_image_2_1
                    )

                    imageView.setOnClickListener {
                        RouteNavigator.openNewsItem(context, news)
                    }
                }
            }
    }
}
