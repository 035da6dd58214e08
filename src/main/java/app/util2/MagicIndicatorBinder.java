package app.util2;

import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MagicIndicatorBinder {

    /**
     * Every ViewPager page-change callback is passed to the indicator with its arguments
     * unchanged. The listener keeps a reference to the indicator for as long as the pager holds
     * the listener.
     */
    public static void bind(final MagicIndicator indicator, ViewPager pager) {
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                indicator.onPageScrolled(i, v, i1);
            }

            @Override
            public void onPageSelected(int i) {
                indicator.onPageSelected(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                indicator.onPageScrollStateChanged(i);
            }
        });
    }

    public static void bind(final MagicIndicator indicator, ViewPager2 pager) {
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {

            @Override
            public void onPageScrolled(int i, float v, int i1) {
                // Each override calls super first and then passes the same arguments to the
                // indicator.
                super.onPageScrolled(i, v, i1);
                indicator.onPageScrolled(i, v, i1);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                super.onPageScrollStateChanged(i);
                indicator.onPageScrollStateChanged(i);
            }

            @Override
            public void onPageSelected(int i) {
                super.onPageSelected(i);
                indicator.onPageSelected(i);
            }
        });
    }
}
