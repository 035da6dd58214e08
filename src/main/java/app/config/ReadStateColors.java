package app.config;

import android.widget.TextView;

import com.dravator.basic.dao.R;

public class ReadStateColors {
    /**
     * Read articles take the grey color; unread ones take the theme black.
     */
    public static void applyReadTextColor(TextView tv1, String id) {
        if (ReadHistory.getInstance().getIds().contains(id)) {
            tv1.setTextColor(androidx.core.content.ContextCompat.getColor(tv1.getContext(), R.color.color_99));
        } else {
            tv1.setTextColor(androidx.core.content.ContextCompat.getColor(tv1.getContext(), R.color.theme_black));
        }
    }
}
