/*
 * Shows programs as rows with a square cover and the program name.
 */
package app.rft.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.dao.model.response.rtf.ProgramBean;
import com.dravator.basic.rft.R;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class MasRadioProgramAdapter extends BaseQuickAdapter<ProgramBean, BaseViewHolder> {

    public MasRadioProgramAdapter() {
        super(R.layout.item_mas_radio_program);
    }

    @Override
    public void convert(BaseViewHolder holder, ProgramBean item) {
        ImageView imageView = holder.getView(R.id.iv_image);
        // The small cover is preferred and the full cover is the fallback. The 1:1 default serves
        // as both placeholder and error image.
        Glide.with(getContext())
                .load(TextUtils.isEmpty(item.getCover_s()) ? item.getCover() : item.getCover_s())
                .placeholder(R.drawable.vc_default_image_1_1)
                .error(R.drawable.vc_default_image_1_1)
                .into(imageView);
        holder.setText(R.id.tv_name, item.getProgramName());
    }
}
