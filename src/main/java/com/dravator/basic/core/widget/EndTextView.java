/*
 * Builds the shown text from originalText each time show() runs: setOriginalText resets to the cut
 * state and each click flips expanded, both then calling show(). show() lays the text out in a
 * StaticLayout at maxTextWidth minus horizontal padding and checks whether it runs past
 * maxLinesCollapsed lines; only then is a suffix added, coloured with openSuffixColor. Width,
 * suffixes and colour are read only when show() next runs, so setters called after setOriginalText
 * take effect on the next click or text.
 */
package com.dravator.basic.core.widget;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text that shows at most maxLines lines of its original text within a width, ending in the
 * "open" suffix when it is cut; a tap shows it whole, followed by the "close" suffix, and a second
 * tap cuts it again.
 */
public class EndTextView extends AppCompatTextView {

    private CharSequence originalText = "";
    private CharSequence openSuffix = "展开";
    private CharSequence closeSuffix = "收起";
    private int openSuffixColor = 0xFF4385F4;
    private int maxTextWidth;
    /**
     * Line count above which the text is cut; it is set through the setMaxLines override.
     */
    private int maxLinesCollapsed = 3;
    private boolean expanded;

    public EndTextView(Context context) {
        this(context, null);
    }

    public EndTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> {
            expanded = !expanded;
            show();
        });
    }

    public void setOriginalText(CharSequence text) {
        originalText = text == null ? "" : text;
        expanded = false;
        show();
    }

    public void setOpenSuffix(CharSequence suffix) {
        openSuffix = suffix;
    }

    public void setCloseSuffix(CharSequence suffix) {
        closeSuffix = suffix;
    }

    public void setOpenSuffixColor(int color) {
        openSuffixColor = color;
    }

    public void setMaxTextWidth(int width) {
        maxTextWidth = width;
    }

    public void initWidth(int width) {
        setMaxTextWidth(width);
    }

    public void setContentWidth(int width) {
        initWidth(width);
    }

    @Override
    public void setMaxLines(int maxLines) {
        // Stores the count for show() only, without calling super, so the TextView's own line
        // limit stays as it was and the expanded text can grow past this count.
        maxLinesCollapsed = maxLines;
    }

    private void show() {
        // With no width set (zero), or padding at least as wide as the width, width is not
        // positive, no layout is built and the text always shows whole with no suffix.
        int width = maxTextWidth - getPaddingLeft() - getPaddingRight();
        StaticLayout layout = width > 0 ? StaticLayout.Builder.obtain(originalText, 0, originalText.length(), getPaint(), width).build() : null;
        boolean cut = layout != null && layout.getLineCount() > maxLinesCollapsed;
        SpannableStringBuilder shown = new SpannableStringBuilder();
        CharSequence suffix;
        if (!cut) {
            shown.append(originalText);
            suffix = "";
        } else if (expanded) {
            shown.append(originalText);
            suffix = closeSuffix;
        } else {
            // Example: maxLinesCollapsed 3, third line ends at character 120, open suffix of 2
            // characters: keep = 120 - 2 - 1 = 117, leaving room on that line for the ellipsis and
            // suffix; Math.max keeps keep from going below 0.
            int end = layout.getLineEnd(maxLinesCollapsed - 1);
            int keep = Math.max(0, end - openSuffix.length() - 1);
            shown.append(originalText.subSequence(0, keep)).append("…");
            suffix = openSuffix;
        }
        int start = shown.length();
        shown.append(suffix);
        // The span covers only the suffix, so the close suffix also gets openSuffixColor, and an
        // empty suffix gets a zero-length span.
        shown.setSpan(new ForegroundColorSpan(openSuffixColor), start, shown.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(shown);
    }
}
