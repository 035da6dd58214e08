/*
 * A TextView that cuts its text to maxLines with a trailing "..." at draw time and can place
 * inline image spans before the text. setDrawableText uses the drawable's intrinsic size,
 * setSizedDrawableText an explicit size, and setDrawableListText one image per list entry. Each
 * setter clears the text, appends the image placeholders, then appends the text.
 */
package com.dravator.basic.core.widget.text;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import java.util.List;

import span.VerticalImageSpan;

public class SpannableTextView extends AppCompatTextView {
    /**
     * Buffer reused across draws so truncation does not allocate a new builder each time.
     */
    public SpannableStringBuilder ellipsisText;

    public SpannableTextView(Context context) {
        super(context);
    }

    public SpannableTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SpannableTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onDraw(Canvas canvas) {
        CharSequence text = getText();
        Layout layout = getLayout();
        // Acts only once the layout reaches maxLines; getLineVisibleEnd on the last allowed line
        // gives the offset where the visible text ends.
        if(layout != null && layout.getLineCount() >= getMaxLines()){
            int lineOffset = layout.getLineVisibleEnd(getMaxLines() - 1);
            if(text.length() > lineOffset){
                if(ellipsisText == null){
                    ellipsisText = new SpannableStringBuilder();
                }else {
                    ellipsisText.clear();
                }
                // Drops the last visible character and appends "..."; for an offset of 50 it keeps
                // characters 0 to 48.
                ellipsisText.append(text.subSequence(0, lineOffset - 1)).append("...");
                setText(ellipsisText);
            }
        }
        super.onDraw(canvas);
    }

    public void setDrawableText(CharSequence text, Drawable drawable) {
        setSizedDrawableText(text, drawable, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
    }

    public void setSizedDrawableText(CharSequence text, Drawable drawable, int width, int height) {
        drawable.setBounds(0, 0, width, height);
        // The span covers only the first of two spaces, so the second space separates the image
        // from what follows.
        VerticalImageSpan imageSpan = new VerticalImageSpan(drawable, 2);
        SpannableString spannableString = new SpannableString("  ");
        spannableString.setSpan(imageSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        setGravity(Gravity.CENTER_VERTICAL);
        setText("");
        append(spannableString);
        append(text);
    }

    public void setDrawableListText(CharSequence text, List<Drawable> drawables, List<Integer> widths, List<Integer> heights) {
        setGravity(Gravity.CENTER_VERTICAL);
        setText("");
        // widths and heights are read at each drawable's index, so they need at least as many
        // entries as drawables. If any list is null or empty, only the text is set.
        if (drawables != null && !drawables.isEmpty() && widths != null && !widths.isEmpty() && heights != null && !heights.isEmpty()) {
            for (int i = 0; i < drawables.size(); i++) {
                Drawable drawable = drawables.get(i);
                drawable.setBounds(0, 0, widths.get(i), heights.get(i));
                VerticalImageSpan imageSpan = new VerticalImageSpan(drawable, 2);
                SpannableString spannableString = new SpannableString("  ");
                spannableString.setSpan(imageSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                append(spannableString);
            }
        }
        append(text);
    }
}
