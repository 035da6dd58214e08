/*
 * Binds news items as cover-topic cards, each with a title and a carousel image scaled by the
 * app's image-scale setting and shown with a 16:9 placeholder. The constructor's context is not
 * stored; the base adapter's getContext is used instead.
 */
package app.news.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import app.util.ImageLoader;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.xinhuasdk.widget.rclayout.RCImageView;

import app.config.AppFeatureConfig;

public class CoverTopicAdapter extends BaseQuickAdapter<NewsItemBean, BaseViewHolder> {

    public CoverTopicAdapter(Context context) {
        super(R.layout.item_hj_cover_topic);
    }

    @Override
    public void convert(BaseViewHolder helper, NewsItemBean item) {
        TextView tvTitle = helper.getView(R.id.tv_title);
        tvTitle.setText(item.getTitle());
        RCImageView ivCoverImg = helper.getView(R.id.iv_pic);
        // The item's carousel image URL is used, not a regular cover field.
        ImageLoader.loadCarouselImage(getContext(), ivCoverImg, AppFeatureConfig.getImageScale(), item.getCarouselImgUrl(), R.drawable.vc_default_image_16_9);
    }

}
