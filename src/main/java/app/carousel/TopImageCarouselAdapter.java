/*
 * Binds carousel items with a title, an image, a play icon for video items and a card whose
 * corners follow the rounded-image setting. A full bind goes through convert. A partial bind with
 * Integer payloads goes through convertPayloads and only toggles the play icon of video items,
 * without reloading the image.
 */
package app.carousel;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.card.MaterialCardView;
import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.CarouselData;

import app.banner.BaseBannerAdapter;
import app.banner.BannerViewHolder;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import app.util.ImageLoader;

public class TopImageCarouselAdapter<T extends CarouselData> extends BaseBannerAdapter<T> {
    public TopImageCarouselAdapter(List<T> list) {
        super(R.layout.layout_carousel_top_img_aq, list);
    }

    @Override
    public void convertPayloads(@NotNull BannerViewHolder holder, T item, List<Object> payloads) {
        super.convertPayloads(holder, item, payloads);
        // Non-video items return early, so the GONE icon set by convert stays hidden whatever the
        // payloads contain.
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
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
        }
        ImageView ivImg = holder.itemView.findViewById(R.id.ivImg);
        ImageLoader.display(1, holder.itemView.getContext(), ivImg, data.getCarouselImg(), R.drawable.vc_default_image_16_9, R.drawable.vc_default_image_16_9);

        ImageView ivPlay = holder.itemView.findViewById(R.id.iv_play);
        // A full bind resets the icon from the item's video flag, which undoes any earlier payload
        // toggle.
        ivPlay.setVisibility(data.isVideoNews() ? View.VISIBLE : View.GONE);

        boolean roundImg = BaseApplication.instance().isRoundImg();
        MaterialCardView container = holder.itemView.findViewById(R.id.container);
        // MaterialCardView takes its radius in pixels, hence dp2px. Rounded mode gives 8 dp
        // corners, and otherwise they are square.
        container.setRadius(roundImg ? com.blankj.utilcode.util.SizeUtils.dp2px(8F) : 0F);
    }
}
