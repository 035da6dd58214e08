/*
 * Builds one full-size CENTER_CROP ImageView per resource id as the guide's pages and removes it
 * again when the pager drops it. Only the last page gets a click listener. Two config flags decide
 * which exit that listener takes.
 */
package app.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import app.config.AppConfig;

import com.dravator.basic.main.guide.GuideActivity;

/**
 * Pages of the first-run guide, one bundled image each; tapping the last page leaves the guide
 * the way an empty guide does (home picker or main screen).
 */
public class GuideAdapter extends PagerAdapter {

    private final GuideActivity activity;
    private final Integer[] imageResIds;

    public GuideAdapter(GuideActivity activity, Integer[] imageResIds) {
        this.activity = activity;
        this.imageResIds = imageResIds;
    }

    @Override
    public int getCount() {
        return imageResIds.length;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Each page object is the ImageView itself, as returned by instantiateItem.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(container.getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(imageResIds[position]);
        // Earlier pages have no click action and can only be swiped.
        if (position == imageResIds.length - 1) {
            imageView.setOnClickListener(v -> {
                // With either config flag set, the guide leads to the first-selection screen.
                // Otherwise it goes straight to the main screen.
                if (AppConfig.isLeaderStyle() || AppConfig.isDetailVoicePlay()) {
                    activity.goToSelectFirst();
                } else {
                    activity.goToMain();
                }
            });
        }
        container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The object is the ImageView returned by instantiateItem, so it can be removed directly.
        container.removeView((View) object);
    }
}
