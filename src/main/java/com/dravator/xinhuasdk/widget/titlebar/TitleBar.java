/*
 * A title bar built entirely in code: a left and a right LinearLayout button, each holding an
 * ImageView and a TextView, with a single-line title centred in the bar. Both button parts start
 * hidden. show() makes each part visible only when a non-zero resource id is given, so one method
 * serves the text-only, image-only and combined setters. Click listeners attach to the whole
 * button layout, not to its image or text.
 */
package com.dravator.xinhuasdk.widget.titlebar;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Page title bar: a left button, a centred title and a right button; each button is an image and/or
 * a text.
 */
public class TitleBar extends RelativeLayout {

    private final LinearLayout leftBtn;
    private final ImageView leftImage;
    private final TextView leftText;
    private final TextView titleView;
    private final LinearLayout rightBtn;
    private final ImageView rightImage;
    private final TextView rightText;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 12dp of horizontal padding on each side of both buttons.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        leftImage = new ImageView(context);
        leftText = new TextView(context);
        leftBtn = button(leftImage, leftText, pad);
        // Buttons fill the bar's height, so the whole height is tappable.
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.addRule(ALIGN_PARENT_LEFT);
        addView(leftBtn, lp);

        titleView = new TextView(context);
        // Title text is 17sp, measured in scaled pixels.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setSingleLine(true);
        titleView.setGravity(Gravity.CENTER);
        LayoutParams tp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // Centred on the whole bar regardless of the button widths.
        tp.addRule(CENTER_IN_PARENT);
        addView(titleView, tp);

        rightImage = new ImageView(context);
        rightText = new TextView(context);
        rightBtn = button(rightImage, rightText, pad);
        LayoutParams rp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        rp.addRule(ALIGN_PARENT_RIGHT);
        addView(rightBtn, rp);
    }

    /**
     * Both children start GONE, so a button with nothing set is just its padding, 24dp wide and
     * still clickable.
     */
    private LinearLayout button(ImageView image, TextView text, int pad) {
        LinearLayout button = new LinearLayout(getContext());
        button.setGravity(Gravity.CENTER_VERTICAL);
        button.setPadding(pad, 0, pad, 0);
        image.setVisibility(GONE);
        text.setVisibility(GONE);
        button.addView(image);
        button.addView(text);
        return button;
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setTitle(int titleRes) {
        titleView.setText(titleRes);
    }

    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }

    public void setTitleBarBackgroundRes(int resId) {
        setBackgroundResource(resId);
    }

    public void setTitleBarBackgroundColor(int color) {
        setBackgroundColor(color);
    }

    /** Text (a string resource, 0 for none) and image (0 for none) of the left button. */
    public void setLeftBtn(int textRes, int imageRes, View.OnClickListener listener) {
        // A text or image id of 0 hides that part; the listener replaces any earlier one.
        show(leftImage, leftText, textRes, imageRes);
        leftBtn.setOnClickListener(listener);
    }

    public void setLeftButton(int textRes, int imageRes, View.OnClickListener listener) {
        setLeftBtn(textRes, imageRes, listener);
    }

    public void setRightBtn(int textRes, int imageRes, View.OnClickListener listener) {
        show(rightImage, rightText, textRes, imageRes);
        rightBtn.setOnClickListener(listener);
    }

    /**
     * Only image and text visibility change; the existing click listener stays.
     */
    public void setLeftBtnOnlyImage(int imageRes) {
        show(leftImage, leftText, 0, imageRes);
    }

    public void setRightBtnOnlyImage(int imageRes) {
        show(rightImage, rightText, 0, imageRes);
    }

    /**
     * Only the listener changes; content and visibility are untouched.
     */
    public void setLeftBtnOnClickListen(View.OnClickListener listener) {
        leftBtn.setOnClickListener(listener);
    }

    public void setRightBtnOnClickListen(View.OnClickListener listener) {
        rightBtn.setOnClickListener(listener);
    }

    public void setLeftBtnOnlyText(int textRes) {
        show(leftImage, leftText, textRes, 0);
    }

    public void setRightBtnOnlyText(int textRes) {
        show(rightImage, rightText, textRes, 0);
    }

    /**
     * Takes a colour value, not a resource id.
     */
    public void setLeftBtnTextColor(int color) {
        leftText.setTextColor(color);
    }

    public void setRightBtnTextColor(int color) {
        rightText.setTextColor(color);
    }

    /**
     * A resource is applied only when its id is non-zero. With 0 the old content stays in the view
     * but is hidden.
     */
    private void show(ImageView image, TextView text, int textRes, int imageRes) {
        if (imageRes != 0) {
            image.setImageResource(imageRes);
        }
        image.setVisibility(imageRes != 0 ? VISIBLE : GONE);
        if (textRes != 0) {
            text.setText(textRes);
        }
        text.setVisibility(textRes != 0 ? VISIBLE : GONE);
    }
}
