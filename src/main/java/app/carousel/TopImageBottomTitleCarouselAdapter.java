/*
 * Binds carousel items with an image and a title, loading the image through ImageLoader mode 1.
 * The theme's list style decides whether the title keeps its background. A null or empty title is
 * hidden rather than shown as a blank bar.
 */
package app.carousel;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dravator.basic.core.R;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.news.CarouselData;

import app.banner.BaseBannerAdapter;
import app.banner.BannerViewHolder;

import java.util.List;

import app.config.AppFeatureConfig;
import app.util.ImageLoader;
import app.util2.FontManager;

public class TopImageBottomTitleCarouselAdapter<T extends CarouselData> extends BaseBannerAdapter<T> {
    public TopImageBottomTitleCarouselAdapter(List<T> list) {
        super(R.layout.layout_carousel_top_img_bottom_title, list);
    }

    @Override
    public void convert(@NonNull BannerViewHolder holder, T data) {
        TextView tvTitle = holder.itemView.findViewById(R.id.tvTitle);
        // Only list style 2 makes the title background transparent. Other styles leave whatever
        // background the layout gave it.
        if (AppThemeInstance.getInstance().getAppTheme().getListStyle() == 2) {
            tvTitle.setBackgroundColor(Color.TRANSPARENT);
        }

        ImageView ivImg = holder.itemView.findViewById(R.id.ivImg);

        String title = data.getCarouselTitle();
        if (TextUtils.isEmpty(title)) {
            // Hiding the view, instead of setting empty text, removes its space from the layout.
            tvTitle.setVisibility(View.GONE);
        } else {
            // The fallback typeface is applied only when the feature flag is on. Otherwise the
            // text view keeps its current typeface.
            if (AppFeatureConfig.isCustomTypefaceEnabled()) {
                tvTitle.setTypeface(FontManager.getInstance().createFallbackTypeface());
            }
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
        }

        ImageLoader.display(1, holder.itemView.getContext(), ivImg, data.getCarouselImg(), R.drawable.vc_default_image_16_9, R.drawable.vc_default_image_16_9);
    }
}
