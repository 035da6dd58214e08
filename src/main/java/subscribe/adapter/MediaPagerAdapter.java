/*
 * Pages over a replaceable list of fragments, with titles held in a separate parallel list, and
 * resumes only the page on screen.
 */
package subscribe.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MediaPagerAdapter extends FragmentStatePagerAdapter {

    public List<Fragment> fragments = new ArrayList<>();
    public List<String> titles = new ArrayList<>();
    public FragmentManager fragmentManager;

    public MediaPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragmentManager = fragmentManager;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    /**
     * Old fragments are removed from the manager and the removal is executed at once, so they are
     * gone before the pager asks for the new list. This step only runs when the manager holds any
     * fragments.
     */
    public void setFragments(List<Fragment> newFragments) {
        if (fragments != null && fragmentManager.getFragments().size() > 0) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            for (Fragment fragment : fragments) {
                ft.remove(fragment);
            }
            ft.commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
        }
        if (newFragments != null) {
            fragments.clear();
            fragments.addAll(newFragments);
            notifyDataSetChanged();
        }
    }


    @Override
    public int getItemPosition(@NonNull Object object) {
        // Reporting every page as gone makes notifyDataSetChanged rebuild all pages from the new
        // list instead of keeping old ones.
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles must hold at least as many entries as fragments, or this lookup throws
        // IndexOutOfBoundsException.
        return titles.get(position);
    }
}
