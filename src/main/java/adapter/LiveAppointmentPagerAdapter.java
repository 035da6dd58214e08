/*
 * Supplies a two-tab pager whose pages are LiveAppointmentFragment instances obtained through
 * ARouter, each told its tab position.
 */
package adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.alibaba.android.arouter.launcher.ARouter;

import app.base.FragmentPagerBase;

public class LiveAppointmentPagerAdapter extends FragmentPagerBase {
    public final String[] titles = {
            "未开始",
            "已开始"
    };

    public LiveAppointmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // The position is passed as the int extra "type", so tab 0 gets type 0 and tab 1 gets type
        // 1; the result of navigation() is cast to Fragment.
        return (Fragment) ARouter.getInstance()
                .build("/me/fragment/LiveAppointmentFragment")
                .withInt("type", position)
                .navigation();
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Positions outside 0..1 throw ArrayIndexOutOfBoundsException, since titles is indexed
        // directly.
        return titles[position];
    }
}
