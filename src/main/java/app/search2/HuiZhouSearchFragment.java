package app.search2;

import com.dravator.basic.main.search.fragment.SearchMainFragment;

/**
 * Search results of the HuiZhou edition: the home channels' results with the date filter shown.
 */
public class HuiZhouSearchFragment {

    public static SearchMainFragment newInstance(String searchKey) {
        return SearchMainFragment.newInstance(null, searchKey, true, true);
    }
}
