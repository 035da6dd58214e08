/*
 * Pages a list of fragments with optional titles and per-tab statistics. setData removes the
 * previous fragments through the FragmentManager, executing the removal right away, before
 * swapping in the new list and notifying the pager. Because getItemPosition returns POSITION_NONE,
 * every notify re-creates all pages. Pages leaving the pager are only hidden, and instantiated
 * pages are shown again and bound to their TabInfo in StatsTracker by hashCode.
 */
package app.news.adapter;

import android.util.Log;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

import app.statistic.TabInfo;
import app.statistic.StatsTracker;

/**
 * Fragment pager adapter built with BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT in both
 * constructors.
 */
public class TabFragmentAdapter extends FragmentStatePagerAdapter {

    public List<Fragment> fragments = new ArrayList<>();
    public List<String> titles = new ArrayList<>();

    public FragmentManager fragmentManager;
    public List<TabInfo> statistics;

    /**
     * setData runs while the fragments field still holds its initial empty list, so its removal
     * transaction removes nothing.
     */
    public TabFragmentAdapter(FragmentManager fm, List<Fragment> fragments,List<String> titles) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.titles = titles;
        this.fragmentManager = fm;
        setData(fragments,titles);
    }
    /**
     * This constructor keeps titles as the initial empty list, so getPageTitle returns "" for
     * every page.
     */
    public TabFragmentAdapter(FragmentManager fm,List<Fragment> fragments) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);//指定adapter对fragment限制规则
        fragmentManager = fm;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    public void setData(List<Fragment> fragments,List<String> titles) {

        this.titles = titles;
        // executePendingTransactions applies the removals at once, before the list is replaced and
        // the pager is told to refresh.
        if (this.fragments != null) {
            // 先移除旧的fragment
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            for (Fragment fragment : this.fragments) {
                transaction.remove(fragment);
            }
            transaction.commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
        }
        // The given list is stored as is, so later changes to it by the caller change what the
        // pager shows.
        this.fragments = fragments;
        notifyDataSetChanged();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Uses the object the pager passed in, not the fragment at this position in the current
        // list.
        Fragment fragment = (Fragment) object;
        // Only hides the fragment, so it stays attached to the FragmentManager until setData
        // removes it.
        fragmentManager.beginTransaction()
                .hide(fragment)
                .commitAllowingStateLoss();
    }

    public void setStatistics(List<TabInfo> statistics) {
        this.statistics = statistics;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE for every object makes each notifyDataSetChanged drop and
        // re-instantiate all pages.
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Null or empty titles give "" for every page. A non-empty list is indexed directly, so it
        // must be at least as long as the fragment list.
        if (titles != null && !titles.isEmpty()) {
            return titles.get(position);
        }

        return "";
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The pager may return a fragment that already exists. The show transaction is applied to it
        // straight after, before statistics are bound to it by hashCode.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragmentManager.beginTransaction()
                .show(fragment)
                .commitAllowingStateLoss();
        // Binding needs a statistics entry at this position. Otherwise only the page title is
        // logged under the "statistic" tag.
        if (fragment != null && statistics != null && statistics.size() > position) {
            StatsTracker.getInstance().bind(
                    fragment.hashCode(),
                    statistics.get(position)
            );
        } else {
            Log.d("statistic", "instantiateItem: " + getPageTitle(position));
        }
        return fragment;
    }

    public Fragment getFragmentAt(int position) {
        // Same lookup as getItem: an out-of-range position throws IndexOutOfBoundsException.
        return fragments.get(position);
    }
}
