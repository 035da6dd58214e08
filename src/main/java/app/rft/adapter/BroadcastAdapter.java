/*
 * Binds live channel items into broadcast rows with a channel name, the current program name, a
 * cover image and a live tag.
 */
package app.rft.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.ImageLoader;

import com.dravator.basic.common.base.BaseViewHolderKt;
import com.dravator.basic.dao.model.response.rtf.RTFLiveBean;
import com.dravator.basic.rft.R;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class BroadcastAdapter extends BaseQuickAdapter<RTFLiveBean, BaseViewHolderKt> {
    public BroadcastAdapter() {
        super(R.layout.rtf_broadcast_item);
    }

    @Override
    public void convert(BaseViewHolderKt holder, RTFLiveBean item) {
        ImageView imageView = holder.getView(R.id.iv_img);
        TextView channelName = holder.getView(R.id.tv_channel_name);
        TextView programName = holder.getView(R.id.tv_program_name);
        ImageView ivLiveTag = holder.getView(R.id.iv_live_tag);
        channelName.setText(item.getChannelName());
        String liveProgramName = item.getLiveProgramName();
        // An empty or null program name hides the text with GONE so it takes no space. The else
        // branch must set VISIBLE again, because holders are reused and may have been hidden by an
        // earlier item.
        if (TextUtils.isEmpty(liveProgramName)) {
            programName.setVisibility(View.GONE);
        } else {
            programName.setVisibility(View.VISIBLE);
            programName.setText(liveProgramName);
        }
        Context context = getContext();
        // The small cover is preferred, and the full cover is used only when the small one is
        // empty. The same 4:3 default drawable is passed for both drawable arguments.
        ImageLoader.loadImage(
                2,
                context,
                imageView,
                TextUtils.isEmpty(item.getCoverImg_s()) ? item.getCoverImg() : item.getCoverImg_s(),
                R.drawable.vc_default_image_4_3,
                R.drawable.vc_default_image_4_3
        );
        // The live tag shows only when the item has a non-empty url.
        ivLiveTag.setVisibility(TextUtils.isEmpty(item.getUrl()) ? View.GONE : View.VISIBLE);
    }
}
