package pager;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

/**
 * A ViewPager2 adapter of fragments made by getItem. A subclass may give its pages other ids
 * (e.g. to replace them all when their content changes): a page is kept while one of the current
 * positions has its id.
 */
public abstract class BaseFragmentPagerAdapter extends FragmentStateAdapter {

    public BaseFragmentPagerAdapter(Fragment fragment) {
        super(fragment);
    }

    public abstract Fragment getItem(int position);

    @Override
    public Fragment createFragment(int position) {
        return getItem(position);
    }

    @Override
    public boolean containsItem(long itemId) {
        for (int i = 0; i < getItemCount(); i++) {
            if (getItemId(i) == itemId) {
                return true;
            }
        }
        return false;
    }
}
