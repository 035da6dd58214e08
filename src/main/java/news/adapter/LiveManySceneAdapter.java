/*
 * Shows live reports from several scenes with a single item type: each LiveReportBean maps to type
 * 1, which is registered with item_live_manu_scene_video and LiveManySceneVideoHolder. Items are
 * keyed by their id.
 */
package news.adapter;

import android.content.Context;

import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.live.LiveReportBean;
import com.dravator.basic.news.R;
import com.dravator.basic.news.holder.LiveManySceneVideoHolder;

import app.news.adapter.MultiItemAdapter;

/**
 * Description: 多现场直播adapter
 */
public class LiveManySceneAdapter extends MultiItemAdapter<LiveReportBean, XYBaseViewHolder> {
    public LiveManySceneAdapter(Context context) {
        super(context);
        // registerItemType must run here, before any item is typed, because getItemType always
        // returns this 1.
        registerItemType(1, R.layout.item_live_manu_scene_video, LiveManySceneVideoHolder.class);
    }

    @Override
    public String getItemKey(LiveReportBean itemBean) {
        return itemBean.getId();
    }

    @Override
    public int getItemType(LiveReportBean itemBean) {
        return 1;
    }

}
