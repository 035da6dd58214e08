/*
 * Supplies a two-tab pager of LiveNewAppointmentFragment pages created through ARouter, labelled
 * by the titles array, whose length sets the page count.
 */
package adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.alibaba.android.arouter.launcher.ARouter;

import app.base.FragmentPagerBase;

public class LiveNewAppointmentPagerAdapter extends FragmentPagerBase {
    public final String[] titles = {
            "未开始",
            "已开始"
    };

    public LiveNewAppointmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Each page receives its position as the int extra "type" (0 or 1), and the result of
        // navigation() is cast to Fragment.
        return (Fragment) ARouter.getInstance()
                .build("/me/fragment/LiveNewAppointmentFragment")
                .withInt("type", position)
                .navigation();
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles is indexed directly, so only positions 0 and 1 are valid.
        return titles[position];
    }
}
