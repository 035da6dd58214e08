/*
 * Pages through a fixed array of image resource ids on a guide screen, inflating one full-page
 * image view per position. The last page, or every page when a boolean resource allows skipping,
 * gets a click listener that leaves the guide. Leaving goes either to a main-selection screen or,
 * through the router, to the main route with a fade transition.
 */
package app.home;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.main.R;
import com.dravator.basic.main.guide.GuideActivity;

import app.config.AppConfig;
import app.navigation.NavigationCallback;

public class GuidePagerAdapter extends PagerAdapter {
    public Integer[] guideImages;
    public Activity activity;
    public GuidePagerAdapter(Activity context, Integer[] guideImages) {
        super();
        this.activity = context;
        this.guideImages = guideImages;
    }

    /**
     * Chooses where to go: in select-main mode, or once that selection is done, the selection
     * activity opens; otherwise the main route is navigated with a fade and a callback bound to
     * this activity.
     */
    public final void enterMainPage(View v) {
        if (AppConfig.isSelectMainMode() || AppConfig.isSelectMainDone()) {
            GuideActivity.toSelectMainActivity(activity);
        } else {
            ARouter.getInstance().build("/main/main")
                    .withTransition(R.anim.fade_in, R.anim.fade_out)
                    .navigation(activity, new NavigationCallback(activity));
        }
    }

    @Override
    public int getCount() {
        return guideImages.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = View.inflate(activity, R.layout.item_guide_adapter, null);
        ImageView image = view.findViewById(R.id.image);
        image.setImageResource(guideImages[position]);
        // With 4 images only position 3 gets the listener, unless the resource flag is true, in
        // which case tapping any page leaves the guide.
        if (position == guideImages.length - 1 || activity.getResources().getBoolean(R.bool.each_guide_page_can_skip)) {
            image.setOnClickListener(this::enterMainPage);
        }
        // The view is both added and returned as the page key, which is why isViewFromObject
        // compares by identity and destroyItem casts the key back to a View.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
