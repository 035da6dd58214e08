/*
 * Passes the fragment manager and page fragments straight to TabFragmentAdapter and adds no
 * behaviour of its own.
 */
package adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.news.adapter.TabFragmentAdapter;

import java.util.List;

public class TabPagerAdapter extends TabFragmentAdapter {


    public TabPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm, fragments);
    }
}
