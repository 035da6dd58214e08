/*
 * Feeds a banner in which each page is a list of channel cards: a four-column grid of channel tabs
 * beside a vertical news list for the chosen tab. The chosen tab of each page lives in
 * positionSelections, keyed by the page's layout position; convert reads it to pick the news
 * shown, tab clicks write it, setData clears it and openChannel reads it to open that channel.
 */
package app.news.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.PhotoCarouselCardBean;
import com.dravator.xinhuasdk.smartrefresh.itemdivider.ItemDivider;
import com.dravator.xinhuasdk.smartrefresh.itemdivider.ItemDividerBuilder;

import app.banner.BannerViewHolder;
import app.banner.BaseBannerAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import app.util2.RouteNavigator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PhotoCarouselAdapter extends BaseBannerAdapter<List<PhotoCarouselCardBean>> {

    // 保存每个条目当前选中的频道下标
    public HashMap<Integer,Integer> positionSelections = new HashMap<>();

    public PhotoCarouselAdapter(List<List<PhotoCarouselCardBean>> list) {
        super(R.layout.news_item_multi_channel_detail, list);
    }

    @Override
    public void convert(BannerViewHolder holder, final List<PhotoCarouselCardBean> channelBeans) {
        //通过获取ItemView来获取相应的控件引用
        Context context = holder.itemView.getContext();

        //这里的RecyclerView是根据item的资源文件内的id来查找的
        RecyclerView rvManual = holder.itemView.findViewById(R.id.rl_manual);
        // The layout manager, divider and adapter are each created only when missing, because the
        // banner rebinds the same page view, and adding a divider on every bind would stack
        // spacing.
        if (rvManual.getLayoutManager() == null) {
            rvManual.setLayoutManager(new LinearLayoutManager(context));
        }
        if (rvManual.getItemDecorationCount() == 0) {
            RecyclerView.ItemDecoration itemDecoration = new ItemDividerBuilder.Builder(context).sizeResId(R.dimen.dimen8).showFirstDivider().showLastDivider().colorResId(R.color.trans).build();
            rvManual.addItemDecoration(itemDecoration);
        }
        // A page with no stored choice defaults to the first tab, index 0.
        final int selectedPosition = getSelectedIndex(holder.getLayoutPosition());
        ManualChannelNewsAdapter manualChannelNewsAdapter;
        List<NewsItemBean> list = channelBeans.get(selectedPosition).getList();
        if (rvManual.getAdapter() == null) {
            // The first bind copies the chosen tab's news into a new list; later binds hand the
            // list straight to setList on the existing adapter.
            List<NewsItemBean> newsItemBeans = new ArrayList<>(list);
            manualChannelNewsAdapter = new ManualChannelNewsAdapter(newsItemBeans);
            manualChannelNewsAdapter.setOnItemClickListener((adapter, view, position) -> {
                NewsItemBean item = (NewsItemBean) adapter.getItem(position);
                RouteNavigator.openNewsItem(context, item);
            });
            rvManual.setAdapter(manualChannelNewsAdapter);
        } else {
            manualChannelNewsAdapter = (ManualChannelNewsAdapter) (rvManual.getAdapter());
            manualChannelNewsAdapter.setList(list);
        }
        RecyclerView rvChannel = holder.itemView.findViewById(R.id.rl_channel);
        int columnCount = 4;
        if (rvChannel.getLayoutManager() == null) {
            rvChannel.setLayoutManager(new GridLayoutManager(context, columnCount));
        }
        if (rvChannel.getItemDecorationCount() == 0) {
            RecyclerView.ItemDecoration itemDecoration = new ItemDivider.ItemDividerBuilder(context).sizeResId(R.dimen.dimen9)
                    .colorResId(R.color.trans).build();
            rvChannel.addItemDecoration(itemDecoration);
        }
        MultiChannelAdapter multiChannelAdapter;
        RecyclerView.Adapter adapter = rvChannel.getAdapter();
        if (adapter == null) {
            multiChannelAdapter = new MultiChannelAdapter();
            rvChannel.setAdapter(multiChannelAdapter);
        } else {
            multiChannelAdapter = (MultiChannelAdapter) adapter;
        }
        final MultiChannelAdapter channelAdapter = multiChannelAdapter;
        final ManualChannelNewsAdapter channelNewsAdapter = manualChannelNewsAdapter;
        // Set again on each bind so the closure captures this page's cards and holder along with
        // the news and tab adapters attached to this page's views.
        multiChannelAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(final BaseQuickAdapter<?, ?> adapter, View v, final int position) {
                int lastPostion = channelAdapter.getSelectedPosition();
                // Tapping the tab that is already chosen does nothing.
                if(lastPostion == position) {
                    return;
                }
                // Refreshes the old tab's cell with the new index as payload, marks the new tab,
                // records it for this page, and swaps the news list to the tapped card's items.
                channelAdapter.notifyItemChanged(lastPostion, position);
                channelAdapter.setSelectedPosition(position);
                positionSelections.put(holder.getLayoutPosition(),position);
                List<NewsItemBean> list = channelBeans.get(position).getList();
                channelNewsAdapter.setList(list);
            }
        });
        // Each bind resets the tabs to this page's cards and reapplies the stored choice, so a
        // recycled view does not keep another page's selection.
        multiChannelAdapter.setList(channelBeans);
        multiChannelAdapter.setSelectedPosition(selectedPosition);
    }

    @Override
    public void setData(List<List<PhotoCarouselCardBean>> beans) {
        // Stored choices are keyed by positions in the old data, so they are dropped before new
        // data arrives and every page starts again on tab 0.
        positionSelections.clear();
        super.setData(beans);
    }

    public int getSelectedIndex(int itemPostion) {
        Integer selectedPosition = positionSelections.get(itemPostion);
        if(selectedPosition == null){
            selectedPosition = 0;
        }
        return selectedPosition;
    }

    /**
     * 打开该条目当前选中的频道
     */
    public void openChannel(Context context,int position){
        // Opens the channel of the tab chosen on that page; a null or empty page does nothing, and
        // a page that was never tapped opens its first card's channel.
        List<PhotoCarouselCardBean> data = getItem(position);
        if(data==null||data.isEmpty()){
            return;
        }
        int selectedIndex = getSelectedIndex(position);
        PhotoCarouselCardBean photoCarouselCardBean = data.get(selectedIndex);
        String channelId = photoCarouselCardBean.getChannelId();
        RouteNavigator.openChannelById(context,channelId);
    }
}
