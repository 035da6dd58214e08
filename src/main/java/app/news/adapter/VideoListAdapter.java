/*
 * Shows video items with a title, an optional play count and a cover sized for a two-column grid.
 * The count is shown only when visitCount is positive, formatted by StringUtils2.formatCount with
 * a fixed suffix. Null items leave the row unchanged.
 */
package app.news.adapter;

import app.util.ImageLoader;
import app.util.StringUtils2;
import app.util2.ImageSizer;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class VideoListAdapter extends BaseQuickAdapter<NewsItemBean, BaseViewHolder> {


    public VideoListAdapter(List<NewsItemBean> list) {
        super(R.layout.item_sgy_dsp_list, list);
    }

    @Override
    public void convert(BaseViewHolder helper, NewsItemBean item) {
        if (item != null) {
            TextView tvTitle = helper.getView(R.id.tv_title);
            tvTitle.setText(item.getTitle());

            TextView tvCount = helper.getView(R.id.tv_count);
            int num = item.getVisitCount();
            // Zero or negative counts set INVISIBLE, not GONE, so the row keeps the space for the
            // count.
            if (num > 0) {
                tvCount.setVisibility(View.VISIBLE);
                tvCount.setText(StringUtils2.formatCount(num) + "次播放");
            } else {
                tvCount.setVisibility(View.INVISIBLE);
            }
            ImageView ivImg = helper.getView(R.id.iv_img);
            // Uses two columns and a 160:213 ratio; the final 56 is passed through as given.
            ImageSizer.getInstance().setRatioByColumns(getContext(), ivImg, 2, "160:213", 56);
            ImageLoader.loadImage(1, getContext(), ivImg, item.getMCoverImg_s());
        }
    }
}
