/*
 * Shows a ranked list of news titles: the rows at indexes 0 to 4 get rank badge images loaded from
 * assets, and every later row hides its image slot.
 */
package app.news.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

import app.util.ImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;

public class HotDongguanAdapter extends BaseQuickAdapter<NewsItemBean, BaseViewHolder> {
    public HotDongguanAdapter() {
        super(R.layout.item_dong_guan_hot);
    }

    @Override
    public void convert(BaseViewHolder helper, NewsItemBean item) {
        ImageView ivImg = helper.getView(R.id.iv_img);
        // Visibility is reset first because a recycled row may still be INVISIBLE from a position
        // past the fifth.
        ivImg.setVisibility(View.VISIBLE);
        helper.setText(R.id.tv_title, item.getTitle());
        // indexOf returns the first equal item, so a duplicated item gets the earlier rank; it
        // also scans the list on each bind.
        int index = getData().indexOf(item);
        switch (index){
            case 0:
                ImageLoader.loadAsset(ivImg, "icon_dg_hot_1.png");
                break;
            case 1:
                ImageLoader.loadAsset(ivImg, "icon_dg_hot_2.png");
                break;
            case 2:
                ImageLoader.loadAsset(ivImg, "icon_dg_hot_3.png");
                break;
            case 3:
                ImageLoader.loadAsset(ivImg, "icon_dg_hot_4.png");
                break;
            case 4:
                ImageLoader.loadAsset(ivImg, "icon_dg_hot_5.png");
                break;
            default:
                // INVISIBLE rather than GONE keeps the image's space, so titles after the fifth
                // row stay lined up with the ranked ones.
                ivImg.setVisibility(View.INVISIBLE);
        }
    }

}
