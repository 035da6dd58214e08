package app.news.adapter;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.config.AppConfig;
import app.config.IntegralReporter;
import app.util2.RouteNavigator;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.ChannelBean;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

/**
 * <p>
 * 子频道分页适配器
 */
public class ChannelPagerAdapter extends BaseQuickAdapter<List<ChannelBean>, BaseViewHolder> {

    public ChannelPagerAdapter(List<List<ChannelBean>> data) {
        super(R.layout.recycler_jxxw_item_child_channel_pager, data);
    }

    @Override
    public void convert(BaseViewHolder helper, List<ChannelBean> item) {
        RecyclerView recy = helper.getView(R.id.recycler_view);
        // The background is only cleared when transparent pages are enabled. Otherwise the
        // layout's own colour stays.
        if(AppConfig.isTransparentChannelPager()){
            recy.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.trans));
        }
        // The layout manager is only created the first time, so recycled pages reuse it.
        // Each page is a 5-column grid.
        if (recy.getLayoutManager() == null) {
            recy.setLayoutManager(new GridLayoutManager(getContext(), 5));
        }

        ChannelAdapter2 channelAdapter;
        if (recy.getAdapter() == null) {
            // This page's item list is passed when the adapter is created.
            channelAdapter = new ChannelAdapter2(getContext(), item);
            recy.setAdapter(channelAdapter);
        } else {
            // A recycled page gets an adapter built with this page's item list.
            channelAdapter = new ChannelAdapter2(getContext(), item);
            recy.setAdapter(channelAdapter);
        }

        // The listener is set again on every bind so clicks use the current context.
        channelAdapter.setItemClickListener((position1, item1, v) -> {
            ChannelBean channelBean = (ChannelBean) item1;
            IntegralReporter.reportServiceVisit(1,
                    channelBean.getId());
            RouteNavigator.openChannel(getContext(), channelBean);
            IntegralReporter.reportActivity(channelBean.getName());
        });
    }
}
