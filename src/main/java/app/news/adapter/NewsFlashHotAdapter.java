/*
 * Shows a hot news ranking. Each row has a title, and the first five entries also get a numbered
 * badge image chosen by the item's place in the list.
 */
package app.news.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class NewsFlashHotAdapter extends BaseQuickAdapter<NewsItemBean, BaseViewHolder> {

    public NewsFlashHotAdapter() {
        super(R.layout.item_news_flash_hot);
    }

    @Override
    public void convert(BaseViewHolder helper, NewsItemBean item) {
        ImageView ivIndex = helper.getView(R.id.iv_img);
        // Visibility is reset on each bind because a recycled row may have been hidden by the
        // default branch below.
        ivIndex.setVisibility(View.VISIBLE);
        helper.setText(R.id.tv_title, item.getTitle());
        // The rank comes from searching the data list, so it is the first index of an equal item;
        // an item that is not found gives -1 and falls to the default case.
        int rank = getData().indexOf(item);
        int iconRes = 0;
        switch (rank){
            case 0:
                iconRes = R.drawable.icon_flash_hot_1;
                break;
            case 1:
                iconRes = R.drawable.icon_flash_hot_2;
                break;
            case 2:
                iconRes = R.drawable.icon_flash_hot_3;
                break;
            case 3:
                iconRes = R.drawable.icon_flash_hot_4;
                break;
            case 4:
                iconRes = R.drawable.icon_flash_hot_5;
                break;
            default:
            // From the sixth item on, the badge is hidden but still takes up space. iconRes stays 0,
            // so no image is set.
            ivIndex.setVisibility(View.INVISIBLE);
                break;
        }
        if (iconRes != 0){
            ivIndex.setImageResource(iconRes);
        }

    }

}
