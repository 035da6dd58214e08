/*
 * Shows each item's carousel image in a fixed wide layout, with 4:1 default drawables as the
 * fallback images. The loop flag is set once by the constructor, true unless the caller passes
 * false, and is public for other code to read.
 */
package app.carousel;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.CarouselData;

import app.banner.BaseBannerAdapter;
import app.banner.BannerViewHolder;

import java.util.List;

import app.util.ImageLoader;

public class WideImageCarouselAdapter<T extends CarouselData> extends BaseBannerAdapter<T> {
    public final boolean loop;

    public WideImageCarouselAdapter(List<T> list) {
        this(list, true);
    }

    public WideImageCarouselAdapter(List<T> list, boolean loop) {
        super(R.layout.layout_carousel_eerduosi_4_1, list);
        this.loop = loop;
    }

    @Override
    public void convert(@NonNull BannerViewHolder holder, T data) {
        ImageView ivImg = holder.itemView.findViewById(R.id.ivImg);
        ImageLoader.display(0, holder.itemView.getContext(), ivImg, data.getCarouselImg(), R.drawable.vc_default_image_4_1, R.drawable.vc_default_image_4_1);
    }

}
