/*
 * Feeds a banner whose pages are each a list of news items, shown as a vertical timeline in a
 * nested RecyclerView. bindView reuses the page's TimelineAdapter when one is present and replaces
 * its data. A tap on a child row stores channelTag in a shared static field and then opens that
 * item, so a tap before setChannelTag stores null.
 */
package app.news.adapter;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

import app.constant.ApiUrls;
import app.banner.BannerViewHolder;
import app.banner.BaseBannerAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import app.util2.RouteNavigator;
import app.util.AppContextHolder;

import java.util.List;

public class TimelineGroupAdapter extends BaseBannerAdapter<List<NewsItemBean>> {

    public String channelTag;

    public TimelineGroupAdapter(List<List<NewsItemBean>> mDatas) {
        super(R.layout.item_news_time_line_recy, mDatas);
    }

    @Override
    public void bindView(View view, List<NewsItemBean> item) {
        super.bindView(view, item);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        if (recyclerView.getLayoutManager() == null) {
            // The application context is used for the layout manager, which is set only once per
            // recycled page view.
            LinearLayoutManager layoutManager = new LinearLayoutManager(AppContextHolder.getAppContext());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
        }

        // Only an existing TimelineAdapter is reused; any other adapter is replaced by a new
        // TimelineAdapter.
        BaseQuickAdapter adapter = recyclerView.getAdapter() instanceof TimelineAdapter ? (TimelineAdapter) recyclerView.getAdapter() : null;
        if (adapter == null) {
            adapter = new TimelineAdapter(view.getContext());
        }
        recyclerView.setAdapter(adapter);
        adapter.setList(item);
        // The listener is set again on each bind and captures the page view, whose context is used
        // to open the item.
        adapter.setOnItemClickListener((adapter1, view1, postion) -> onChildItemClick(view, adapter1, view1, postion));
    }

    public final void onChildItemClick(View view, BaseQuickAdapter adapter1, View view1, int postion) {
        // The tag goes into a shared static field before navigation, overwriting whatever another
        // page stored there.
        ApiUrls.channelTag = channelTag;
        NewsItemBean item = (NewsItemBean) adapter1.getItem(postion);
        RouteNavigator.openNewsItem(view.getContext(), item);
    }

    public void setChannelTag(String channelTag) {
        this.channelTag = channelTag;
    }

    @Override
    public void convert(BannerViewHolder holder, List<NewsItemBean> item) {

    }
}
