/*
 * Binds one live report item into a list cell. It sizes the cover image to a 16:9 ratio, loads the
 * small cover and the title, and colours the title with the theme's search font colour when the
 * item is selected, or a fixed colour otherwise. It then sets the live-state icon and label from
 * liveType.
 */
package com.dravator.basic.news.holder;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import app.util2.ImageSizer;
import com.dravator.basic.core.holder.BaseNewsHolder;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.live.LiveReportBean;
import com.dravator.basic.news.R;
import news.adapter.LiveManySceneAdapter;

public class LiveManySceneVideoHolder extends BaseNewsHolder<LiveManySceneAdapter, XYBaseViewHolder, LiveReportBean> {

    /**
     * Reassigned on every bind, so these fields hold only the views of the cell bound most
     * recently.
     */
    ImageView iv;
    TextView title;

    public LiveManySceneVideoHolder(LiveManySceneAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindData(XYBaseViewHolder holder, LiveReportBean item, int position) {
        iv = holder.getImageView(R.id.iv_cell_news_list_pic1);
        title = holder.getTextView(R.id.tv_content);
        // The cover is sized again on every bind, before it is loaded, because the holder's views
        // are reused for other items.
        ImageSizer.getInstance().setRatioByColumns(holder.getContext(), iv, 1, "16:9", 20);

        holder.setImgView(R.id.iv_cell_news_list_pic1, item.getLiveCover_s());
        holder.setText(R.id.tv_content, item.getTitle());
        if (item.isSelect()) {
            title.setTextColor(Color.parseColor(AppThemeInstance.getInstance().getSearchFontColor()));
        } else {
            title.setTextColor(holder.getContext().getResources().getColor(R.color.color_center_tit_22_dd));
        }
        //直播状态  liveType未开始 1 直播中 2 回顾 3
        if (item.getLiveType() == 1) {
            // Only liveType 1, 2 and 3 touch the state views; any other value leaves whatever an
            // earlier bind of this recycled cell set.
            holder.getImageView(R.id.iv_live_state).setBackgroundResource(R.drawable.ic_live_notice);
            holder.getTextView(R.id.tv_live_state).setText("预告");
        } else if (item.getLiveType() == 2) {
            holder.getImageView(R.id.iv_live_state).setBackgroundResource(R.drawable.ic_live_living2);
            holder.getTextView(R.id.tv_live_state).setText(holder.getContext().getString(R.string.string_living));
        } else if (item.getLiveType() == 3) {
            holder.getImageView(R.id.iv_live_state).setBackgroundResource(R.drawable.ic_live_review);
            holder.getTextView(R.id.tv_live_state).setText("回顾");
        }
    }
}
