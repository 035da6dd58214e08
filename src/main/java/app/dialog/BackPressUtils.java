/*
 * Offers an activity's back press to its fragments, newest first, and the first visible
 * BackPressHandler fragment that returns true consumes it. If none does, one back-stack entry is
 * popped synchronously. False means nothing was consumed, which leaves default handling to the
 * caller.
 */
package app.dialog;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.List;

public class BackPressUtils {

    public static boolean handleBackPress(FragmentActivity activity) {
        FragmentManager manager = activity.getSupportFragmentManager();
        return dispatchBackPress(manager);
    }

    public static boolean dispatchBackPress(FragmentManager manager) {
        List<Fragment> fragments = manager.getFragments();
        if (fragments == null) {
            return false;
        }

        for (int i = fragments.size() - 1; i >= 0; --i) {
            if (dispatchToFragment(fragments.get(i))) {
                return true;
            }
        }

        // Popping counts as handled even though no fragment consumed the press.
        if (manager.getBackStackEntryCount() > 0) {
            manager.popBackStackImmediate();
            return true;
        }

        return false;
    }

    public static boolean dispatchToFragment(Fragment fragment) {
        if (fragment == null) {
            return false;
        }

        if (!fragment.isVisible()) {
            return false;
        }

        // A fragment that is visible but whose user-visible hint is false is also skipped.
        if (!fragment.getUserVisibleHint()) {
            return false;
        }

        if (fragment instanceof BackPressHandler) {
            BackPressHandler handler = (BackPressHandler) fragment;
            return handler.onBackPressed();
        }

        return false;
    }
}
