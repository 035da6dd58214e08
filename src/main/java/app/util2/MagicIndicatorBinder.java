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
    public static void bindViewPager(final MagicIndicator indicator, ViewPager pager) {
        pager.addOnPageChangeListener(new ViewPager.i_2() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                indicator.b(i, v, i1);
            }

            @Override
            public void onPageSelected(int i) {
                indicator.c(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                indicator.a(i);
            }
        });
    }

    public static void bindViewPager2(final MagicIndicator indicator, ViewPager2 pager) {
        pager.j(new ViewPager2.i_2() {

            @Override
            public void b(int i, float v, int i1) {
                // Each override calls super first and then passes the same arguments to the
                // indicator.
                super.b(i, v, i1);
                indicator.b(i, v, i1);
            }

            @Override
            public void a(int i) {
                super.a(i);
                indicator.a(i);
            }

            @Override
            public void c(int i) {
                super.c(i);
                indicator.c(i);
            }
        });
    }
}
