/*
 * Binds news items as a title plus cover image. The constructor's key picks which channel cover
 * each item supplies, and the optional ratio shapes the image.
 */
package app.news.adapter;

import android.text.TextUtils;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.xinhuasdk.widget.rclayout.RCImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import app.util.ImageLoader;
import app.util2.ImageSizer;
import app.config.AppFeatureConfig;

public class FlashPicAdapter extends BaseQuickAdapter<NewsItemBean, BaseViewHolder>{

    /**
     * Passed to getChannelCoverImg on every bind.
     */
    public final String coverKey;
    public final String ratio;

    public FlashPicAdapter(String coverKey,String ratio){
        super(R.layout.item_news_flash_pic);
        this.coverKey = coverKey;
        this.ratio = ratio;
    }

    @Override
    public void convert(BaseViewHolder holder, NewsItemBean item) {
        holder.setText(R.id.tv_title, item.getTitle());
        RCImageView view = holder.getView(R.id.iv_img);
        // An empty or null ratio leaves the layout's own ratio in place; the placeholder lookup
        // below still receives that ratio.
        if (!TextUtils.isEmpty(ratio)){
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) view.getLayoutParams();
            layoutParams.dimensionRatio = ratio;
            view.setLayoutParams(layoutParams);
        }
        int defaultImageForRatio = ImageSizer.getInstance().defaultImageForRatio(ratio);
        ImageLoader.loadCoverImage(getContext(),view,AppFeatureConfig.getImageScale(),item.getChannelCoverImg(coverKey),defaultImageForRatio);
    }
}
