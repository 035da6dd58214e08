/*
 * Routes a back press through a fragment manager's fragments, letting the first visible handler
 * consume it, and otherwise pops one back-stack entry; the result says whether anything consumed
 * the press.
 */
package app.backpress;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.List;

public class BackPressHelper {
    public static boolean dispatchBackPressed(FragmentActivity activity) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        return dispatchBackPressed(fragmentManager);
    }

    public static boolean dispatchBackPressed(FragmentManager fragmentManager) {
        List<Fragment> fragments = fragmentManager.getFragments();
        if (null == fragments) return false;

        // Walks from the last fragment to the first, so with three fragments index 2 is asked
        // before index 0.
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (dispatchFragmentBackPressed(fragment) == true) return true;
        }
        // Reached only when no fragment consumed the press; one entry is popped synchronously and
        // the press counts as handled.
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStackImmediate();
            return true;
        }
        return false;
    }

    public static boolean dispatchFragmentBackPressed(Fragment fragment) {
        return fragment != null
                && fragment.isVisible()
                && fragment.getUserVisibleHint()
                && (fragment instanceof BackPressHandler)
                && ((BackPressHandler) fragment).onBackPressed();
    }
}
