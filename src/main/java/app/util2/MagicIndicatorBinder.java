/*
 * Connects a MagicIndicator to either a ViewPager or a ViewPager2 so the indicator follows paging.
 * Each overload registers a listener on the pager that passes the three page events, scroll
 * progress, selection and scroll state, to the same-named indicator methods with their arguments
 * unchanged. Nothing is stored or returned, so the listener stays registered as long as the pager
 * keeps it, and calling bind twice delivers every event twice.
 */
package app.util2;

import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MagicIndicatorBinder {

    /**
     * The older ViewPager interface requires all three callbacks, and each one passes its
     * arguments straight through.
     */
    public static void bind(final MagicIndicator indicator, ViewPager pager) {
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                indicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                indicator.onPageScrollStateChanged(state);
            }
        });
    }

    /**
     * ViewPager2 uses an abstract callback class instead, so each override calls super before
     * forwarding.
     */
    public static void bind(final MagicIndicator indicator, ViewPager2 pager) {
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                indicator.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                indicator.onPageSelected(position);
            }
        });
    }
}
