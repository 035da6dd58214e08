/*
 * Lists recommended live entries. Each cover is sized through ImageSizer from a two-column, 16:9
 * setting and then loaded through ImageLoader. Unlike the other live adapters, the cover, title
 * and state all come from the entry itself rather than from a nested live bean.
 */
package news.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.dao.model.response.news.LiveNewBean;
import com.dravator.basic.news.R;
import com.dravator.xinhuasdk.widget.rclayout.RCImageView;

import java.util.List;

import app.config.AppFeatureConfig;
import app.util.ImageLoader;
import app.util2.ImageSizer;
import com.chad.library.adapter.base.BaseQuickAdapter;

public class LiveRecommendAdapter extends BaseQuickAdapter<LiveNewBean, BaseViewHolder> {
    public LiveRecommendAdapter(List<LiveNewBean> data) {
        super(R.layout.item_live_recommend, data);
    }

    @Override
    public void convert(BaseViewHolder helper, LiveNewBean item) {
        RCImageView imageView = helper.getView(R.id.iv_pic);
        // Sizing runs on every bind, before the image load into the same view.
        ImageSizer.getInstance().setRatioByColumns(getContext(), imageView, 2, "16:9", 47);
        ImageLoader.loadImage(getContext(), imageView, AppFeatureConfig.getImageScale(), item.getCoverImg(), R.drawable.vc_default_image_16_9);
        helper.<TextView>getView(R.id.tv_title).setText(item.getTitle());

        ImageView ivState = helper.getView(R.id.iv_state);
        // This uses the same 1, 2 and 3 badge codes as the live list. Any other value leaves the
        // badge from a previous bind.
        switch (item.getLiveState()) {
            case 1:
                //预告
                ivState.setImageResource(R.drawable.ic_live_notice);
                break;
            case 2:
                //直播中
                ivState.setImageResource(R.drawable.ic_live_living2);
                break;
            case 3:
                //已回看
                ivState.setImageResource(R.drawable.ic_live_review);
                break;
        }
    }
}
