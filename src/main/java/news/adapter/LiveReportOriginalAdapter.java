/*
 * Shows each report picture at full size with Glide. It prefers the original URL and falls back to
 * the thumbnail when the original is empty.
 */
package news.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.dao.model.response.live.LiveReportPictureBean;
import com.dravator.basic.news.R;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class LiveReportOriginalAdapter extends BaseQuickAdapter<LiveReportPictureBean, BaseViewHolder> {
    public LiveReportOriginalAdapter() {
        super(R.layout.item_live_report_original);
    }

    @Override
    public void convert(BaseViewHolder helper, LiveReportPictureBean item) {
        ImageView imageView = helper.getView(R.id.iv_image);
        // If the original is empty, the thumbnail value is used whatever it holds. A failing load
        // ends on the same 16:9 default drawable used as the placeholder.
        String url = TextUtils.isEmpty(item.getOriginal()) ? item.getThumbnail() : item.getOriginal();
        Glide.with(getContext())
                .load(url)
                .error(R.drawable.vc_default_image_16_9)
                .placeholder(R.drawable.vc_default_image_16_9)
                .into(imageView);
    }
}
