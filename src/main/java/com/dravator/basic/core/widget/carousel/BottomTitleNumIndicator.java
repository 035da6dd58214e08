/*
 * A white horizontal bar with a title on the left and a page number on the right. The title takes
 * the spare width and is cut to one line with an ellipsis. setDataList stores the titles and
 * selects the first one. selectIndex then shows that title and its one-based position over the
 * count, and an index out of range leaves both texts as they were.
 */
package com.dravator.basic.core.widget.carousel;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The indicator under a carousel: the title of the current page and its number, e.g. "2/5".
 */
public class BottomTitleNumIndicator extends LinearLayout {

    private final TextView titleText;
    private final TextView numText;
    private List<String> dataList = new ArrayList<>();

    public BottomTitleNumIndicator(Context context) {
        this(context, null);
    }

    public BottomTitleNumIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 8 dp in pixels; the vertical padding is half of that.
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding / 2, padding, padding / 2);
        setBackgroundColor(Color.WHITE);
        titleText = new TextView(context);
        titleText.setMaxLines(1);
        titleText.setEllipsize(TextUtils.TruncateAt.END);
        titleText.setTextColor(Color.BLACK);
        // Zero width with weight 1 lets the title take whatever width the number does not need, so
        // a long title is cut before the number is pushed out.
        addView(titleText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        numText = new TextView(context);
        numText.setPadding(padding, 0, 0, 0);
        addView(numText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setIndicatorBackground(int color) {
        setBackgroundColor(color);
    }

    /** Colour of the page number. */
    public void setIndicatorColor(int color) {
        numText.setTextColor(color);
    }

    public void setDataList(List<String> dataList) {
        // A null list becomes an empty one, and selectIndex(0) then returns early, so the previous
        // title and number stay on screen.
        this.dataList = dataList == null ? new ArrayList<>() : dataList;
        selectIndex(0);
    }

    public void selectIndex(int index) {
        if (index < 0 || index >= dataList.size()) {
            return;
        }
        titleText.setText(dataList.get(index));
        // Example: index 1 of five titles shows "2/5".
        numText.setText((index + 1) + "/" + dataList.size());
    }
}
