/*
 * Pages a list of fragments with titles and lets updateFragments swap in a whole new list later.
 * Each swap removes the old fragments from the manager and runs that removal at once, then
 * notifies. Because getItemPosition returns POSITION_NONE, the pager rebuilds every page after
 * such a notify. Pages leaving the window are detached rather than removed, and instantiateItem
 * attaches them again, so a fragment keeps its state while it stays in the list.
 */
package news.adapter;

import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.base.FragmentPagerBase;

import java.util.ArrayList;
import java.util.List;

public class FragmentTabAdapter extends FragmentPagerBase {

    public List<Fragment> fragments = new ArrayList<Fragment>();
    public List<String> titles = new ArrayList<String>();

    public FragmentManager fragmentManager;

    public FragmentTabAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.titles = titles;
        fragmentManager = fm;
        // At this point this.fragments is still the empty list from its initializer, so the
        // removal transaction has nothing to remove.
        updateFragments(fragments, titles);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    // removes the previous fragments from the manager before switching to the new list
    public void updateFragments(List<Fragment> fragments, List<String> titles) {
        this.titles = titles;
        if (this.fragments != null) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            for (Fragment f : this.fragments) {
                ft.remove(f);
            }
            ft.commitAllowingStateLoss();
            // Running pending transactions right away makes the removals finish before the pager
            // asks for the new items.
            fragmentManager.executePendingTransactions();
        }
        this.fragments = fragments;
        notifyDataSetChanged();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        fragmentManager.beginTransaction().detach(getItem(position)).commitAllowingStateLoss();
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The titles list must hold at least as many entries as the fragment list. An empty or
        // null title is shown as "".
        return TextUtils.isEmpty(titles.get(position)) ? "" : titles.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment f = (Fragment) super.instantiateItem(container, position);
        fragmentManager.beginTransaction().attach(f).commitAllowingStateLoss();
        return f;
    }
}
