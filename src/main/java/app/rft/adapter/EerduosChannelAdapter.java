/*
 * Shows channel covers in a list. The item whose id matches selectedId gets the checked frame at
 * 62dp, and every other item gets the unchecked frame at 52dp. setSelectedId refreshes every row,
 * so the old and new selection both redraw.
 */
package app.rft.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.util.DeviceUtils2;
import app.util.ImageLoader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.dao.model.response.rtf.RTFLiveBean;
import com.dravator.basic.rft.R;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class EerduosChannelAdapter extends BaseQuickAdapter<RTFLiveBean, BaseViewHolder> {
    public String selectedId;

    public EerduosChannelAdapter() {
        super(R.layout.rtf_item_eerduos_channel);
    }

    @Override
    public void convert(BaseViewHolder holder, RTFLiveBean item) {
        ImageView imageView = holder.getView(R.id.iv_img);
        ImageView ivCover = holder.getView(R.id.iv_img_cover);
        // The small cover is preferred. ImageLoader decides per context whether to read only from
        // cache, and in that mode an uncached image stays on the 1:1 placeholder.
        Glide.with(getContext())
                .load(TextUtils.isEmpty(item.getCoverImg_s()) ? item.getCoverImg() : item.getCoverImg_s())
                .placeholder(R.drawable.vc_default_image_1_1)
                .apply(new RequestOptions().onlyRetrieveFromCache(ImageLoader.isOnlyRetrieveFromCache(getContext())))
                .into(imageView);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivCover.getLayoutParams();
        // TextUtils.equals treats two nulls as equal, so while selectedId is null an item with a
        // null id also counts as selected.
        if (TextUtils.equals(item.getId(), selectedId)) {
            ivCover.setBackgroundResource(R.drawable.ic_channel_check);
            // Sizes are converted from dp on each bind, so 62dp and 52dp scale with screen
            // density.
            params.height = (int) DeviceUtils2.dpToPxGlobal(62.0F);
            params.width = (int) DeviceUtils2.dpToPxGlobal(62.0F);
        } else {
            ivCover.setBackgroundResource(R.drawable.ic_channel_unchecked);
            params.height = (int) DeviceUtils2.dpToPxGlobal(52.0F);
            params.width = (int) DeviceUtils2.dpToPxGlobal(52.0F);
        }
    }

    public String getSelectedId() {
        return selectedId;
    }

    public void setSelectedId(String selectedId) {
        this.selectedId = selectedId;
        // A full refresh is used because the previously selected position is not tracked.
        notifyDataSetChanged();
    }
}
