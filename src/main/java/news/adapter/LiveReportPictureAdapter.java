/*
 * Binds a grid of report pictures into item_live_room_grid cells with Glide, preferring the
 * thumbnail URL and falling back to the original. Square default images cover loading and failure.
 */
package news.adapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.dao.model.response.live.LiveReportPictureBean;
import com.dravator.basic.news.R;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class LiveReportPictureAdapter extends BaseQuickAdapter<LiveReportPictureBean, BaseViewHolder> {


    public LiveReportPictureAdapter() {
        super(R.layout.item_live_room_grid);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, LiveReportPictureBean item) {

        ImageView iv_image = holder.getView(R.id.iv_image);
        // TextUtils.isEmpty is true for null as well as "", so a missing thumbnail in either form
        // loads the original instead.
        RequestBuilder<Drawable> requestBuilder = Glide.with(getContext())
                .load(TextUtils.isEmpty(item.getThumbnail()) ? item.getOriginal() : item.getThumbnail())
                .error(R.drawable.vc_default_image_1_1)
                .placeholder(R.drawable.vc_default_image_1_1);
        requestBuilder.into(iv_image);

    }
}
