/*
 * Binds carousel items with an optional title, an image loaded through ImageLoader mode 1, and a
 * play icon shown for video items. Partial binds with Integer payloads only switch that icon on or
 * off for video items, without touching the image.
 */
package app.carousel;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.CarouselData;

import app.banner.BaseBannerAdapter;
import app.banner.BannerViewHolder;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import app.util.ImageLoader;

public class TopImageVideoCarouselAdapter<T extends CarouselData> extends BaseBannerAdapter<T> {
    public TopImageVideoCarouselAdapter(List<T> list) {
        super(R.layout.layout_carousel_top_img_pzh, list);
    }

    @Override
    public void convertPayloads(@NotNull BannerViewHolder holder, T item, List<Object> payloads) {
        super.convertPayloads(holder, item, payloads);
        // The icon of a non-video item stays GONE, as set in convert, whatever the payloads say.
        if (!item.isVideoNews()) {
            return;
        }
        for (Object object : payloads) {
            if (object instanceof Integer) {
                ImageView ivPlay = holder.itemView.findViewById(R.id.iv_play);
                switch ((Integer) object) {
                    case 0:
                        ivPlay.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        ivPlay.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }

            }
        }
    }

    @Override
    public void convert(@NonNull BannerViewHolder holder, T data) {
        TextView tvTitle = holder.itemView.findViewById(R.id.tvTitle);
        String title = data.getCarouselTitle();
        // A null or empty title hides the text view. Otherwise it gets the text and is made
        // visible again for recycled views.
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
        }
        ImageView ivImg = holder.itemView.findViewById(R.id.ivImg);
        ImageLoader.display(1, holder.itemView.getContext(), ivImg, data.getCarouselImg(), R.drawable.vc_default_image_16_9, R.drawable.vc_default_image_16_9);

        ImageView ivPlay = holder.itemView.findViewById(R.id.iv_play);
        // A full bind resets the icon from the item's video flag, which undoes any payload toggle.
        ivPlay.setVisibility(data.isVideoNews() ? View.VISIBLE : View.GONE);
    }
}
