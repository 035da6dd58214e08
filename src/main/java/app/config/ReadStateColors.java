/*
 * Sets a title's text color to R.color.color_99 when its id is in ReadHistory's id set, and to
 * R.color.theme_black otherwise.
 */
package app.config;

import android.widget.TextView;

import com.dravator.basic.dao.R;

public class ReadStateColors {
    public static void applyReadTextColor(TextView textView, String id) {
        if (ReadHistory.getInstance().getIds().contains(id)) {
            textView.setTextColor(androidx.core.content.ContextCompat.getColor(textView.getContext(), R.color.color_99));
        } else {
            textView.setTextColor(androidx.core.content.ContextCompat.getColor(textView.getContext(), R.color.theme_black));
        }
    }
}
