/*
 * Renders ad carousel items through the banner.BannerAdapter interface rather than the base
 * adapter. getLayoutId names the layout to inflate, and bind loads the item's carousel image into
 * that layout's ivImg with Glide, with no placeholder or error image.
 */
package app.carousel;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.CarouselData;

import banner.BannerAdapter;

public class AdCarouselAdapter<T extends CarouselData> implements BannerAdapter<T> {

    @Override
    public void bind(View root, T item) {
        ImageView imageView = root.findViewById(R.id.ivImg);
        Glide.with(root.getContext()).load(item.getCarouselImg()).into(imageView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_carousel_ad;
    }
}
