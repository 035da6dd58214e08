/*
 * Renders each page of a paged community board menu as an inner grid and opens a board's detail
 * screen on tap. convert creates the grid once with the configured column count. On every bind it
 * then puts a new CommunityChannelAdapter holding the page's list into the grid and wires its
 * click callback to openPlateDetail, which navigates through ARouter.
 */
package app.news.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.community.CommunityChannelBean;

import java.util.List;

import app.config.AppFeatureConfig;

public class CommunityChannelAdapter2 extends BaseQuickAdapter<List<CommunityChannelBean>, BaseViewHolder> {

    public CommunityChannelAdapter2(List<List<CommunityChannelBean>> data) {
        super(R.layout.recycler_item_child_channel_pager, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, List<CommunityChannelBean> communityChannelBeans) {
        RecyclerView recyclerView = holder.getView(R.id.recycler_view);
        // The column count is read from configuration only when the grid is first created; a
        // recycled page keeps that count.
        if (recyclerView.getLayoutManager() == null) {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), AppFeatureConfig.getCenterNavLineItemNum());
            recyclerView.setLayoutManager(gridLayoutManager);

        }
        CommunityChannelAdapter adapter;
        // A recycled view is given a new inner adapter holding this page's list.
        if (recyclerView.getAdapter() == null) {
            adapter = new CommunityChannelAdapter(getContext(), communityChannelBeans);
            recyclerView.setAdapter(adapter);
        } else {
            adapter = new CommunityChannelAdapter(getContext(), communityChannelBeans);
            // Passing false to swapAdapter keeps the existing item views so the new adapter can
            // reuse them, instead of having them removed and recycled.
            recyclerView.swapAdapter(adapter, false);
        }
        adapter.setItemClickListener((position, item, view) -> openPlateDetail(position, item, view));
    }

    /**
     * 打开版块详情
     */
    private static void openPlateDetail(int position, Object item, View view){
        // Items of any other type are ignored, so no navigation happens.
        if (item instanceof CommunityChannelBean) {
            Postcard postcard = ARouter.getInstance().build("/topics/PlateDetailActivity");
            CommunityChannelBean dataBean = (CommunityChannelBean) item;
            // The detail screen receives the board's name, code and page style as extras under
            // these keys.
            postcard.withString("TOPIC_TITLE",
                    dataBean.getName())
                    .withString("PLATE_CODE",
                            dataBean.getCode())
                    .withInt("PAGE_STYLE",
                            dataBean.getPageStyle())
                    .navigation();
        }
    }

}
