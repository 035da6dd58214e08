/*
 * Lays out pages of news tiles, where each page is a List<NewsItemBean> shown in a nested grid
 * whose column count comes from AppFeatureConfig. Each grid is backed by a ChannelNewsAdapter, and
 * a tapped tile opens either main tab 2 or that news item.
 */
package app.news.adapter;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import app.config.AppFeatureConfig;
import app.util2.RouteNavigator;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

import java.util.List;

public class ChannelPagerAdapter3 extends BaseQuickAdapter<List<NewsItemBean>, BaseViewHolder> {

    public ChannelPagerAdapter3(List<List<NewsItemBean>> data) {
        super(R.layout.recycler_item_child_channel_pager, data);
    }

    @Override
    public void convert(BaseViewHolder helper, List<NewsItemBean> item) {
        RecyclerView mList = helper.getView(R.id.recycler_view);
        // The layout manager is created only once per recycled RecyclerView; the adapter is created again
        // whenever the page's items change.
        if (mList.getLayoutManager() == null) {
            mList.setLayoutManager(new GridLayoutManager(getContext(), AppFeatureConfig.getCenterNavLineItemNum()));
        }
        ChannelNewsAdapter adapter;
        // The tag holds the list the current adapter was built from, and the check uses object
        // identity. The same List instance reuses the adapter, while a different list object, such
        // as another page on a recycled view, gets a fresh one.
        if (mList.getAdapter() == null || mList.getTag(R.id.recycler_view) != item) {
            adapter = new ChannelNewsAdapter(getContext(), item);
            mList.setAdapter(adapter);
            mList.setTag(R.id.recycler_view, item);
        } else {
            adapter = (ChannelNewsAdapter) mList.getAdapter();
        }
        // The listener is set again on every bind, for both new and reused adapters.
        adapter.setItemClickListener(this::onChildClick);
    }

    private void onChildClick(int position, Object data, View view) {
        NewsItemBean bean = (NewsItemBean) data;
        // content type 102 is the "more" entry
        if (bean.getContentType() == 102) {
            RouteNavigator.openMainTab(getContext(), 2);
        } else RouteNavigator.openNewsItem(getContext(), bean);
    }

}
