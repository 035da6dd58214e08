/*
 * Supplies fragments to a state-saving pager from a list that can be replaced. setFragments
 * removes the old fragments from the FragmentManager, swaps in the new list and notifies the
 * pager, and getItem and getCount read that same list.
 */
package app.home;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentStatePagerAdapter;
import java.util.ArrayList;
import java.util.List;

public class FragmentTabAdapter extends FragmentStatePagerAdapter {


    public FragmentManager fragmentManager;
    public List<Fragment> fragments = new ArrayList<>();


    public FragmentTabAdapter(FragmentManager fm) {
        super(fm);
        this.fragmentManager = fm;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    public void setFragments(List<Fragment> fragments){
        // Removal runs only if the manager currently holds fragments. executePendingTransactions
        // completes it before the list is replaced and the pager is notified.
        if (null != this.fragments && fragmentManager.getFragments().size() > 0){
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            for (Fragment fragment : this.fragments) {
                transaction.remove(fragment);
            }
            transaction.commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
        }
        this.fragments.clear();
        this.fragments.addAll(fragments);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
