package app.search2;

import androidx.fragment.app.Fragment;

import com.dravator.basic.main.activity.SearchActivity;

/**
 * The result page of a search for one tool (news, video, radio...): the same page the channel
 * search shows for that tool.
 */
public class SearchFragmentFactory {

    public static Fragment create(String toolType, String searchKey) {
        return SearchActivity.getChannelSearchFragment(searchKey, toolType, null, 0, false);
    }
}
