/*
 * Banner adapter for upcoming live streams that writes each item's title and a relative-day start
 * time into the item_live_preview layout, and also holds a selected index for callers.
 */
package news.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import app.util2.DateTimeUtils;

import com.dravator.basic.dao.model.response.news.LiveNewBean;
import com.dravator.basic.news.R;

import app.banner.BaseBannerAdapter;
import app.banner.BannerViewHolder;

import java.util.List;

public class LivePreviewAdapter2 extends BaseBannerAdapter<LiveNewBean> {
    /**
     * Only stored and returned through the accessors below; convert never reads it.
     */
    public int selectedIndex = 0;

    public LivePreviewAdapter2(List<LiveNewBean> data) {
        super(R.layout.item_live_preview, data);
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    @Override
    public void convert(BannerViewHolder holder, LiveNewBean item) {
        TextView tvTitle = holder.itemView.findViewById(R.id.tv_live_title);
        // A null or empty title leaves the text view's current content untouched.
        if (!TextUtils.isEmpty(item.getTitle())) {
            tvTitle.setText(item.getTitle());
        }
        TextView tvTime = holder.itemView.findViewById(R.id.tv_time);
        tvTime.setText(DateTimeUtils.formatRelativeDay(item.getStartTime()));
    }
}
