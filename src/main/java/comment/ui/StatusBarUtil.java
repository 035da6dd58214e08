package comment.ui;

import android.content.res.Resources;

/** Status bar size helpers. */
public class StatusBarUtil {
    /**
     * Adding 0.5 before the int cast rounds to the nearest dp using the system density. Example:
     * 50px at density 3 gives 16.67 + 0.5 = 17.17, which becomes 17.
     */
    public static int px2dp(float px) {
        return (int) (px / Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
