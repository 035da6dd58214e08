/*
 * Shows radio live channels with a cover, the channel name and a line naming the program now live.
 */
package app.rft.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.dao.model.response.rtf.RTFLiveBean;
import com.dravator.basic.rft.R;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class MasRadioLiveAdapter extends BaseQuickAdapter<RTFLiveBean, BaseViewHolder> {

    public MasRadioLiveAdapter() {
        super(R.layout.item_mas_radio_live);
    }

    @Override
    public void convert(BaseViewHolder holder, RTFLiveBean item) {
        ImageView imageView = holder.getView(R.id.iv_image);
        // The small cover is preferred. The same 3:2 default is used for placeholder and error, so
        // a failed load still shows the default image.
        Glide.with(getContext())
                .load(TextUtils.isEmpty(item.getCoverImg_s()) ? item.getCoverImg() : item.getCoverImg_s())
                .placeholder(R.drawable.vc_default_image_3_2)
                .error(R.drawable.vc_default_image_3_2)
                .into(imageView);
        holder.setText(R.id.tv_name, item.getChannelName());
        // The live line is filled only when shield status is 0 and a program name exists.
        // Otherwise it is set to an empty string, so the view stays in place but blank. For
        // example, status 1 with a name gives "".
        holder.setText(R.id.tv_program_name,
                item.getShieldStatus() == 0 && !TextUtils.isEmpty(item.getLiveProgramName()) ?
                        "正在直播：" + item.getLiveProgramName() : "");
    }
}
