/*
 * Binds carousel items with a full image and an optional title over a bottom bar. The
 * showBottomBar flag is fixed at construction, true by default, and gates the bar for every item
 * the adapter binds.
 */
package app.carousel;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.CarouselData;

import app.banner.BaseBannerAdapter;
import app.banner.BannerViewHolder;

import java.util.List;

import app.config.AppFeatureConfig;
import app.util.ImageLoader;
import app.util2.FontManager;

public class NormalCarouselAdapter<T extends CarouselData> extends BaseBannerAdapter<T> {

    public final boolean showBottomBar;

    public NormalCarouselAdapter(List<T> list) {
        this(list, true);
    }

    public NormalCarouselAdapter(List<T> list, boolean showBottomBar) {
        super(R.layout.layout_carousel_normal, list);
        this.showBottomBar = showBottomBar;
    }

    @Override
    public void convert(@NonNull BannerViewHolder holder, T data) {
        TextView tvTitle = holder.itemView.findViewById(R.id.tvTitle);
        ImageView ivImg = holder.itemView.findViewById(R.id.ivImg);

        FrameLayout flBottom = holder.itemView.findViewById(R.id.flBottom);
        // The bar shows only when showBottomBar is true and the item does not opt out of its
        // title. If showBottomBar is false, the bar stays GONE for every item whatever the item
        // data says.
        flBottom.setVisibility(showBottomBar && !data.isNotShowCarouseTitle() ? View.VISIBLE : View.GONE);

        String title = data.getCarouselTitle();
        // A null or empty title hides the text view. Otherwise the fallback typeface is applied
        // when the custom typeface feature is on, and the title is set and shown.
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            if (AppFeatureConfig.isCustomTypefaceEnabled()) {
                tvTitle.setTypeface(FontManager.getInstance().createFallbackTypeface());
            }
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
        }

        ImageLoader.display(0, holder.itemView.getContext(), ivImg, data.getCarouselImg(), R.drawable.vc_default_image_16_9, R.drawable.vc_default_image_16_9);

    }
}
