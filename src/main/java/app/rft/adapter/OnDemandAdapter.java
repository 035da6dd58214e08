/*
 * Binds each VodProgramBean to an on-demand row: title, relative creation time, period formatted
 * as yyyy-MM-dd inside the period_format string, and a cover image with a 4:3 default drawable.
 */
package app.rft.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.dao.model.response.rtf.VodProgramBean;
import com.dravator.basic.rft.R;

import app.config.DateUtils2;
import app.util.ImageLoader;

public class OnDemandAdapter extends BaseQuickAdapter<VodProgramBean, BaseViewHolder> {

    public OnDemandAdapter() {
        super(R.layout.item_on_demand);
    }

    @Override
    public void convert(BaseViewHolder helper, VodProgramBean item) {
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_time, DateUtils2.formatTime(item.getCreatetime(), false));
        helper.setText(R.id.tv_period, getContext().getString(R.string.period_format, DateUtils2.formatPeriod(item.getPeriod(), "yyyy-MM-dd")));
        ImageView logo = helper.getView(R.id.iv_img);
        // The small cover is preferred; a null or empty one falls back to the full cover.
        ImageLoader.load(0, getContext(), logo, TextUtils.isEmpty(item.getCoverImg_s()) ? item.getCoverImg() : item.getCoverImg_s(), R.drawable.vc_default_image_4_3);
    }

}
