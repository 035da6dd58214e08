/*
 * Shows report picture thumbnails. It prefers the thumbnail URL over the original and marks the
 * selected picture with a 2dp border on its RCImageView. A full bind loads the image and sets the
 * border. A bind with payloads lets a caller post the integer 666 to refresh only the border,
 * without reloading the image.
 */
package news.adapter;

import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.dao.model.response.live.LiveReportPictureBean;
import com.dravator.basic.news.R;
import com.dravator.xinhuasdk.widget.rclayout.RCImageView;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.blankj.utilcode.util.SizeUtils;

public class LiveReportThumbnailAdapter extends BaseQuickAdapter<LiveReportPictureBean, BaseViewHolder> {
    public LiveReportThumbnailAdapter() {
        super(R.layout.item_live_report_thumbnail);
    }

    @Override
    public void convert(BaseViewHolder helper, LiveReportPictureBean item) {
        RCImageView imageView = helper.getView(R.id.iv_image);
        String url = TextUtils.isEmpty(item.getThumbnail()) ? item.getOriginal() : item.getThumbnail();
        Glide.with(getContext())
		    .load(url)
		    .error(R.drawable.vc_default_image_16_9)
		    .placeholder(R.drawable.vc_default_image_16_9)
            .into(imageView);
        updateStrokeWidth(helper, item);
    }

    @Override
    public void convert(BaseViewHolder helper, LiveReportPictureBean item, List<?> payloads) {
        super.convert(helper, item, payloads);
        if (payloads != null && !payloads.isEmpty()) {
            for (Object object : payloads) {
                // Payloads that are not Integer, and integers other than 666, are ignored.
                if (object instanceof Integer) {
                    int flag = (int) object;
                    // payload 666 asks for a selection border refresh only
                    if (flag == 666) {
                        updateStrokeWidth(helper, item);
                    }
                }
            }
        }
    }

    public final void updateStrokeWidth(BaseViewHolder helper, LiveReportPictureBean item) {
        RCImageView imageView = helper.getView(R.id.iv_image);
        // SizeUtils turns 2dp into pixels for a selected picture. An unselected one gets 0, which
        // removes a border left from an earlier selection.
        imageView.setStrokeWidth(item.isSelected() ? SizeUtils.dp2px(2.0F) : 0);
    }
}
