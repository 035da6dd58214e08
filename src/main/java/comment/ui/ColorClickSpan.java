/*
 * A clickable text span that draws its text in one fixed color with no underline and passes taps
 * on to an optional listener.
 */
package comment.ui;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.dravator.basic.core.R;

import app.config.AppConfig;

public class ColorClickSpan extends ClickableSpan {

    public View.OnClickListener clickListener;
    public int color;
    public Context context;

    public ColorClickSpan(Context context, View.OnClickListener clickListener) {
        // Picks the color resource from the theme: the red theme color when the red theme is on,
        // otherwise the blue color resource.
        this(context, clickListener, AppConfig.isRedTheme() ? R.color.color_theme_red : R.color.color_4385f4);
    }

    public ColorClickSpan(Context context, View.OnClickListener listener, int resId) {
        this.clickListener = listener;
        this.context = context;
        color = context.getResources().getColor(resId);
    }

    @Override
    public void onClick(View widget) {
        ((TextView) widget).setHighlightColor(context.getResources().getColor(android.R.color.transparent));
        if (null != clickListener) {
            clickListener.onClick(widget);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {

        ds.setColor(color);
        ds.setUnderlineText(false);
    }
}
