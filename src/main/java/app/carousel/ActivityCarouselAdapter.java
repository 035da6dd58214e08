/*
 * Binds activity cards in a carousel. Each bind turns the item's activity type into a short
 * Chinese label and loads the item's cover into the card's rounded image view. The constructor
 * fixes the layout, and the base adapter calls convert once for each item it shows.
 */
package app.carousel;

import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.StyleCardActivityBean;
import com.dravator.xinhuasdk.widget.rclayout.RCImageView;

import app.banner.BaseBannerAdapter;
import app.banner.BannerViewHolder;

import java.util.List;

import app.util.ImageLoader;

public class ActivityCarouselAdapter extends BaseBannerAdapter<StyleCardActivityBean> {

    public ActivityCarouselAdapter(List<StyleCardActivityBean> list) {
        super(R.layout.layout_style_card_activity_carousel, list);
    }

    @Override
    public void convert(@NonNull BannerViewHolder holder, StyleCardActivityBean data) {
        TextView tvType = holder.itemView.findViewById(R.id.tv_type);
        // Each known key gets its own label: answer, questionnaire, vote, lottery or sign-up. Any
        // other key sets an empty label so a reused view drops the old one. The type must not be
        // null, since a Java switch on a null String throws NullPointerException.
        switch (data.getActivityType()) {
            case "answer":
                tvType.setText("答题");
                break;
            case "question":
                tvType.setText("问卷");
                break;
            case "vote":
                tvType.setText("投票");
                break;
            case "lottery":
                tvType.setText("抽奖");
                break;
            case "enroll":
                tvType.setText("报名");
                break;
            default:
                tvType.setText("");
                break;
        }
        RCImageView ivImg = holder.itemView.findViewById(R.id.ivImg);
        // The same 16:9 default drawable is passed as both fallback images.
        ImageLoader.display(0, ivImg.getContext(), ivImg, data.getActivityCover(),
                R.drawable.vc_default_image_16_9, R.drawable.vc_default_image_16_9);
    }

}
