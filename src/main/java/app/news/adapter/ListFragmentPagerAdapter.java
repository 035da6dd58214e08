/*
 * Backs a view pager with a replaceable list of fragments. setFragments removes the old fragments
 * from the manager and notifies. getItemPosition always answers POSITION_NONE, so every page is
 * rebuilt, and ids come from each fragment's hash code, so a new fragment gets a new id.
 * setPrimaryItem records the page on screen, which callers read back through getCurrentFragment.
 */
package app.news.adapter;

import android.annotation.SuppressLint;
import android.os.Parcelable;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import com.dravator.basic.core.widget.TestFragment;

import app.statistic.TabInfo;

import java.util.ArrayList;
import java.util.List;

public class ListFragmentPagerAdapter extends FragmentPagerAdapter {

    public List<Fragment> fragments = new ArrayList<>();
    public List<TabInfo> tabItems = new ArrayList<>();
    public FragmentManager fragmentManager;
    public Fragment currentFragment;

    @SuppressLint("WrongConstant")
    public ListFragmentPagerAdapter(FragmentManager fm) {
        // With this behavior only the current page is resumed; the other pages are held at
        // STARTED.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragmentManager = fm;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        // A position outside the list gets a placeholder fragment instead of throwing.
        if (position < 0 || position >= fragments.size()) {
            return TestFragment.newInstance("", "");
        }
        return fragments.get(position);
    }

    @Override
    public long getItemId(int position) {
        if (position < 0 || position >= fragments.size()) {
            return position;
        }
        // The id becomes part of the fragment's tag in the manager, so a new fragment instance at
        // the same position is not mistaken for the one it replaced.
        return fragments.get(position).hashCode();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Parcelable saveState() {
        // Returning null means the adapter keeps no state of its own across recreation.
        return null;
    }

    public Fragment getCurrentFragment() {
        return currentFragment;
    }

    public void setFragments(List<Fragment> mFragments) {
        // A null or empty list is ignored and the current pages stay.
        if (mFragments == null || mFragments.isEmpty()) {
            return;
        }
        if (fragments != null) {
            // The old fragments are removed in one transaction. commitAllowingStateLoss lets it
            // run after state is saved, and executePendingTransactions completes the removal
            // before notifyDataSetChanged adds the new fragments.
            if (fragmentManager.getFragments().size() > 0) {
                FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
                for (Fragment fragment : fragments) {
                    beginTransaction.remove(fragment);
                }
                beginTransaction.commitAllowingStateLoss();
                fragmentManager.executePendingTransactions();
            }
        }

        fragments.clear();
        fragments.addAll(mFragments);
        notifyDataSetChanged();
    }

    public void setTabItems(List<TabInfo> mTabItems) {
        this.tabItems = mTabItems;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        if (this.getCurrentFragment() != object) {
            this.currentFragment = (Fragment) (object);
        }

        super.setPrimaryItem(container, position, object);
    }
}
