package news.fragment

import news.NewsFragment

import app.news.adapter.TopicImageAdapter
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
/**
 * Keeps the behaviour of NewsFragment and only swaps the list adapter for image topics.
 */
@Route(path = "/news/fragment/NewsTopicOnlyImageFragment")
class NewsTopicOnlyImageFragment : NewsFragment() {
    override fun getRecyclerAdapter(): BaseQuickAdapter<*, *> {
        return  TopicImageAdapter(context)
    }
}
