/*
 * Binds live previews into horizontal item_live_new_preview_recycle_horizontal cells. Each cover
 * is loaded twice: sharp into the foreground view, and blurred into a background view sized for a
 * two-column 16:9 grid. The title is set last.
 */
package news.adapter;

import androidx.annotation.NonNull;

import app.util2.ImageSizer;

import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.news.LiveNewBean;
import com.dravator.basic.news.R;
import com.dravator.xinhuasdk.widget.rclayout.RCImageView;

import java.util.List;

import app.image.ImageRequestBuilder;

import app.util.ImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class LivePreviewHorizontalAdapter extends BaseQuickAdapter<LiveNewBean, XYBaseViewHolder> {


    public LivePreviewHorizontalAdapter(List<LiveNewBean> data) {
        super(R.layout.item_live_new_preview_recycle_horizontal, data);
    }

    @Override
    public void convert(@NonNull XYBaseViewHolder holder, LiveNewBean itemBean) {
        RCImageView ivPic = holder.getView(R.id.iv_pic);
        // Before anything is loaded, ImageSizer sizes this background view by column count (2),
        // aspect "16:9" and the value 55.
        RCImageView ivBackground = holder.getView(R.id.iv_background);

        // 设置宽高比
        ImageSizer.getInstance().setRatioByColumns(getContext(), ivBackground, 2, "16:9", 55);

        // One builder serves both views. The foreground request keeps the 16:9 placeholder and
        // error image.
        ImageRequestBuilder requestBuilder = ImageLoader.with(getContext())
                .load(itemBean.getCoverImg())
                .placeholder(R.drawable.vc_default_image_16_9)
                .error(R.drawable.vc_default_image_16_9);
        // into(ivPic) runs before the placeholder is cleared and the blur is added, so the
        // foreground load is issued without those later settings.
        requestBuilder.into(ivPic);
        // The background reuses the same source with placeholder 0 and a 3, 3 blur. Its error
        // image stays the 16:9 default.
        requestBuilder
                .placeholder(0)
                .blur(3, 3)
                .into(ivBackground);

        holder.setText(R.id.tv_title, itemBean.getTitle());
    }
}
