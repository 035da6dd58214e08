/*
 * Shows thumbnail image URLs and highlights the one at selectedIndex with a white rounded
 * background, a 1.25 scale and margins. A full bind loads the image and then reuses the payload
 * bind for the highlight.
 */
package app.carousel;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import app.image.ImageRequest;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.core.R;

import java.util.Collections;
import java.util.List;

public class ImageIndicatorAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Starts at 0, so the first thumbnail is highlighted until setSelectedIndex is called.
     */
    public int selectedIndex;

    public ImageIndicatorAdapter() {
        super(R.layout.layout_image_indicator);
    }

    @Override
    public void convert(BaseViewHolder holder, String item) {
        ImageView imageView = holder.getView(R.id.iv_image);
        ImageRequest.with(getContext()).placeholder(R.drawable.vc_default_image_4_3).radius(4).load(item).into(imageView);
        // Selection is matched with indexOf, so only the first position holding this URL can
        // compare equal.
        if (selectedIndex == getData().indexOf(item)) {
            holder.setBackgroundResource(R.id.fl_container, R.drawable.shape_corner_4_white);
        } else {
            holder.setBackgroundResource(R.id.fl_container, 0);
        }
        // Apply the selection scale and margins too, so a recycled holder does not keep stale ones.
        convert(holder, item, Collections.emptyList());
    }

    @Override
    public void convert(BaseViewHolder holder, String item, List<?> payloads) {
        super.convert(holder, item, payloads);
        int index = getData().indexOf(item);
        FrameLayout flContainer = holder.getView(R.id.fl_container);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) flContainer.getLayoutParams();
        if (selectedIndex == index) {
            flContainer.setScaleX(1.25F);
            flContainer.setScaleY(1.25F);
            flContainer.setBackgroundResource(R.drawable.shape_corner_4_white);
            // Each margin is half of the extra 25% width, e.g. an 80px container gets 10px on
            // every side. Before layout the width is 0, so the margins are 0 too.
            int dimen = (int) ((flContainer.getWidth() * 0.25F) / 2);
            layoutParams.setMargins(dimen, dimen, dimen, dimen);
        } else {
            flContainer.setScaleX(1F);
            flContainer.setScaleY(1F);
            flContainer.setBackgroundResource(0);
            layoutParams.setMargins(0, (int) getContext().getResources().getDimension(R.dimen.dimen7), 0, 0);
        }
        flContainer.setLayoutParams(layoutParams);
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        // The non-empty payload makes the adapter rebind through the three-argument convert, so
        // only the highlight is refreshed and the image is not reloaded.
        notifyItemRangeChanged(0, getItemCount(), 1);
    }

}
