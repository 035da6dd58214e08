package news.fragment

import app.news.adapter.TopicImageAdapter
import com.alibaba.android.arouter.facade.annotation.Route
import m7.e_2

/**
 * Keeps the behaviour of NewsListFragment and only swaps the list adapter for image topics.
 */
@Route(path = "/news/fragment/NewsTopicOnlyImageFragment")
class NewsTopicOnlyImageFragment : NewsListFragment() {
    override fun getRecyclerAdapter(): e_2<*, *> {
        return  TopicImageAdapter(context)
    }
}
