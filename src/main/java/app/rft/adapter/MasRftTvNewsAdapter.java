/*
 * Renders news items that carry a radio/TV bean as channel rows. Each row has a cover, the channel
 * name, the current program when not shielded, and a live label when there is a stream url.
 */
package app.rft.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.RadioTelevisionBean;
import com.dravator.basic.rft.R;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class MasRftTvNewsAdapter extends BaseQuickAdapter<NewsItemBean, BaseViewHolder> {

    public MasRftTvNewsAdapter() {
        super(R.layout.item_mas_rft_tv_news);
    }

    @Override
    public void convert(BaseViewHolder holder, NewsItemBean item) {
        RadioTelevisionBean radioTelevisionBean = item.getRadioTelevisionBean();
        // Items without a bean are not bound at all, so a reused holder keeps whatever the
        // previous row showed.
        if (radioTelevisionBean != null) {
            ImageView imageView = holder.getView(R.id.iv_image);
            // The small cover is preferred, with the 1:1 default used as both placeholder and
            // error image.
            Glide.with(getContext())
                    .load(TextUtils.isEmpty(radioTelevisionBean.getCoverImg_s()) ? radioTelevisionBean.getCoverImg() : radioTelevisionBean.getCoverImg_s())
                    .placeholder(R.drawable.vc_default_image_1_1)
                    .error(R.drawable.vc_default_image_1_1)
                    .into(imageView);
            holder.setText(R.id.tv_channel_name, radioTelevisionBean.getChannelName());
            // The program name shows only at shield status 0; any other status blanks it.
            holder.setText(R.id.tv_program_name,
                    radioTelevisionBean.getShieldStatus() == 0 ? radioTelevisionBean.getLiveProgramName() : "");
            // The live label is visible only when the url is non-empty.
            holder.setVisible(R.id.tv_live, !TextUtils.isEmpty(radioTelevisionBean.getUrl()));
        }
    }
}
