/*
 * Binds each activity banner page. When the item has a time, a countdown number or an end text is
 * split into single characters and shown one per cell in a horizontal list; the countdown label
 * views appear only while the countdown is positive. The background image is first fetched as a
 * bitmap so the card can be sized from the image's aspect ratio, or from a fixed ratio under the
 * fit-xy style, and only then is the image loaded into the view. Child-view taps on a character
 * cell open the item's link.
 */
package app.news.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.banner.BannerViewHolder;
import app.banner.BaseBannerAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import app.config.AppConfig;
import app.config.DateUtils2;
import app.image.ImageRequestBuilder;
import app.util.DisplayUtils;
import app.util.ImageLoader;
import app.util2.RouteNavigator;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.ActivityCountdownResult;
import com.dravator.xinhuasdk.widget.rclayout.RCImageView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ActivityCountdownAdapter extends BaseBannerAdapter<ActivityCountdownResult.ActivityBean> {
    public ActivityCountdownAdapter(List<ActivityCountdownResult.ActivityBean> items) {
        super(R.layout.layout_activity_countdown, items);
    }

    @Override
    public void convert(final BannerViewHolder holder, final ActivityCountdownResult.ActivityBean bean) {
        TextView tvCountdown = holder.itemView.findViewById(R.id.tv_countdown);
        TextView tvDay = holder.itemView.findViewById(R.id.tv_day);
        RecyclerView rvContent = holder.itemView.findViewById(R.id.rv_content);
        String time = bean.getTime();
        // A null or empty time hides the whole countdown area, both the list and the two labels,
        // while the background image below is still loaded.
        if (TextUtils.isEmpty(time)) {
            rvContent.setVisibility(View.GONE);
            tvCountdown.setVisibility(View.GONE);
            tvDay.setVisibility(View.GONE);
        } else {
            rvContent.setVisibility(View.VISIBLE);
            int space;
            String text;
            List<String> numbers = new ArrayList<>();
            // The value is formatted with at least three digits, so 5 becomes "005" and 1234 stays
            // "1234", and each digit then gets its own cell.
            long countdownMillis = DateUtils2.getCountdownMillis(time);
            if (countdownMillis > 0) {
                DecimalFormat decimalFormat = new DecimalFormat("000");
                text = decimalFormat.format(countdownMillis);
                // The spacing value goes to the cell adapter: 22 for digit cells and 18 for the
                // end-text cells.
                space = 22;
                tvCountdown.setVisibility(View.VISIBLE);
                tvDay.setVisibility(View.VISIBLE);
            } else {
                space = 18;
                tvCountdown.setVisibility(View.GONE);
                tvDay.setVisibility(View.GONE);
                // A zero or negative countdown shows the item's end text instead, or the fixed
                // fallback literal when that text is empty.
                text = bean.getHddjsend();
                if (TextUtils.isEmpty(text)) {
                    text = "今日开始";
                }
            }
            // Splits the text into one-character strings, so "005" becomes ["0", "0", "5"].
            for (int i = 0; i < text.length(); i++) {
                numbers.add(String.valueOf(text.charAt(i)));
            }

            // A new layout manager and cell adapter are created on every bind, so a recycled page
            // never keeps the previous item's cells, and the click lambda captures this page's
            // bean.
            rvContent.setLayoutManager(new LinearLayoutManager(holder.itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
            BaseQuickAdapter adapter = new CountdownAdapter(space);
            adapter.setOnItemChildClickListener((adapter1, view, position) -> openActivityLink(bean, holder, adapter1, view, position));
            rvContent.setAdapter(adapter);
            adapter.setList(numbers);
        }

        RCImageView ivCountdownBg = holder.itemView.findViewById(R.id.iv_countdown_bg);
        RequestBuilder<Bitmap> requestBuilder = Glide.with(holder.itemView.getContext()).asBitmap().placeholder(R.drawable.vc_default_image_4_1);
        // When ImageLoader reports cache-only mode, Glide reads only from its cache. On a miss,
        // onResourceReady is not called, so the card is neither sized nor filled here.
        requestBuilder.load(bean.getUrl()).apply(new RequestOptions().onlyRetrieveFromCache(ImageLoader.isCacheOnly(holder.itemView.getContext()))).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                ViewGroup.LayoutParams layoutParams = ivCountdownBg.getLayoutParams();
                // The width is the screen width minus the card margin on both sides.
                layoutParams.width = DisplayUtils.getScreenWidth(holder.itemView.getContext()) - holder.itemView.getContext().getResources().getDimensionPixelSize(R.dimen.list_item_card_margin) * 2;
                // The rate is height over width. For example, a 700x100 bitmap gives about 0.143,
                // so a 1000px width yields a 142px height.
                float rate = resource.getHeight() * 1.0f / resource.getWidth();
                if (AppConfig.isFitXyStyle()) {
                    // FIT_XY 样式下按固定比例展示
                    ivCountdownBg.setScaleType(ImageView.ScaleType.FIT_XY);
                    // Under fit-xy the bitmap's own ratio is ignored: a 1000px width gives
                    // (int)(1000 / 7) = 142.
                    rate = 1.0f / 7;
                }
                layoutParams.height = (int) (layoutParams.width * rate);
                // The image is loaded a second time, into the view itself, only after the height
                // has been computed from the first bitmap.
                ImageRequestBuilder.with(holder.itemView.getContext()).placeholder(R.drawable.vc_default_image_4_1).load(bean.getUrl()).into(ivCountdownBg);
            }

            // The bitmap is not kept outside onResourceReady, so there is nothing to release here.
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }
        });
    }

    /**
     * Only the bean's link and the holder's context are read. An empty or null link does nothing.
     */
    public static void openActivityLink(ActivityCountdownResult.ActivityBean bean, BannerViewHolder holder, BaseQuickAdapter adapter, View view, int position) {
        if (!TextUtils.isEmpty(bean.getLink())) {
            RouteNavigator.openWebUrlSimple(holder.itemView.getContext(), bean.getLink());
        }
    }
}
