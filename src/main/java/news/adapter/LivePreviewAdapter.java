/*
 * Fills each banner page for an upcoming live item with its title and the start day from its live
 * bean.
 */
package news.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.dravator.basic.dao.model.response.live.NewsLiveBean;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.news.R;

import app.banner.BannerViewHolder;
import app.banner.BaseBannerAdapter;

import java.util.List;

import app.util2.DateTimeUtils;

public class LivePreviewAdapter extends BaseBannerAdapter<NewsItemBean> {
    public LivePreviewAdapter(List<NewsItemBean> data) {
        super(R.layout.item_live_preview, data);
    }

    @Override
    public void convert(BannerViewHolder holder, NewsItemBean data) {
        TextView tvTitle = holder.itemView.findViewById(R.id.tv_live_title);
        // An empty title leaves the text the page held before.
        if (!TextUtils.isEmpty(data.getTitle())) {
            tvTitle.setText(data.getTitle());
        }
        TextView tvTime = holder.itemView.findViewById(R.id.tv_time);
        NewsLiveBean newsLiveBean = data.getLiveBean();
        // This uses the day-only relative format, without the minute the list rows show. With no
        // live bean, the time text is left unchanged.
        if (newsLiveBean != null) {
            tvTime.setText(DateTimeUtils.formatRelativeDay(newsLiveBean.getBegintime()));
        }
    }
}
