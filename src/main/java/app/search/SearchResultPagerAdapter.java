/*
 * Supplies the five tabs of the search result pager for one keyword. Positions 0, 1, 3 and 4 build
 * a SearchResultFragment from the keyword and a fixed comma-separated argument, while position 2
 * obtains a fragment through ARouter by path, passing the keyword as "searchKey". Tab titles come
 * from the search_result_tab string array by position.
 */
package app.search;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;

import app.base.FragmentPagerBase;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.main.R;

import app.search2.SearchResultFragment;

public class SearchResultPagerAdapter extends FragmentPagerBase {

    public Context context;

    public String keyword;


    public SearchResultPagerAdapter(Fragment fragment, String keyword) {
        super(fragment.getChildFragmentManager());
        this.keyword = keyword;
        context = fragment.getContext();
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return  SearchResultFragment.newInstance(keyword, "1,11,4,142,5,156,7,53,17");

        }else if(position==1){
            return SearchResultFragment.newInstance(keyword,"4,14");

        }else if (position==2){
            return (Fragment) ARouter.getInstance()
                    .build("/news/LiveNewSearchFragment")
                    .withString("searchKey",keyword)
                    .navigation();

        }else if(position==3){
            return SearchResultFragment.newInstance(keyword, String.valueOf(6));
        }
        // With a count of five, this branch serves position 4.
        return SearchResultFragment.newInstance(keyword, String.valueOf(2));
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Indexes the array directly, so it needs at least as many entries as getCount returns, or
        // this throws ArrayIndexOutOfBoundsException.
        return context.getResources().getStringArray(R.array.search_result_tab)[position];
    }

    @Override
    public int getCount() {
        return 5;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes the pager treat every page as removed on notifyDataSetChanged, so
        // all fragments are rebuilt, for example after the keyword changes.
        return PagerAdapter.POSITION_NONE;
    }
}
