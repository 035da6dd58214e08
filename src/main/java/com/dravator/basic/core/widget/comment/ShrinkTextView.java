/*
 * Keeps the last text set in content and rebuilds what is shown through build(), which subclasses
 * override to change or extend it. setCloseText shows the text cut at SHRINK_LINES lines with an
 * end ellipsis, setExpandText shows it whole, and each sets expanded to match. Clicks toggle
 * between the two only after a content listener has been set, because that is where the click
 * handler is installed. Each toggle then notifies whichever of the two listener kinds are set.
 */
package com.dravator.basic.core.widget.comment;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

/**
 * Comment text that shows collapsed (at most three lines, cut at the end) or expanded. A click on
 * collapsed text of three or more lines expands it and tells the listener; a click on expanded
 * text collapses it. The head (the commenter's name at the start of the text) is drawn bold.
 */
public class ShrinkTextView extends AppCompatTextView {

    public static final int SHRINK_LINES = 3;

    /**
     * Callbacks of the expand and collapse clicks; a caller overrides the ones it uses.
     */
    public interface ContentListener {
        default void onExpand() {
        }

        default void onCollapse() {
        }

        default void onExpandStateChanged() {
        }

        default void onContentClick() {
        }
    }

    public interface OnContentListener {
        void onExpand();

        void onClose();
    }

    /**
     * Number of leading characters that build() draws bold; 0 makes none bold.
     */
    protected int headContentLength;
    /**
     * Each of the four width setters writes this same field.
     */
    protected int viewWidth;
    protected boolean expanded;
    protected CharSequence content = "";
    private ContentListener contentListener;
    private OnContentListener onContentListener;

    public ShrinkTextView(Context context) {
        this(context, null);
    }

    public ShrinkTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeadContentLength(int headContentLength) {
        this.headContentLength = headContentLength;
    }

    public void setViewWidth(int width) {
        viewWidth = width;
    }

    public void setTextWidth(int width) {
        viewWidth = width;
    }

    public void setShrinkWidth(int width) {
        viewWidth = width;
    }

    public void initWidth(int width) {
        viewWidth = width;
    }

    public void setContentColor(int colorRes) {
        setTextColor(ContextCompat.getColor(getContext(), colorRes));
    }

    public void setCloseText(CharSequence text) {
        // Null becomes empty text; the untransformed text is kept in content so toggle can rebuild
        // from it.
        content = text == null ? "" : text;
        expanded = false;
        // Max lines and ellipsize are both set here each time because setExpandText clears them.
        setMaxLines(SHRINK_LINES);
        setEllipsize(TextUtils.TruncateAt.END);
        setText(build(content));
    }

    public void setExpandText(CharSequence text) {
        content = text == null ? "" : text;
        expanded = true;
        setMaxLines(Integer.MAX_VALUE);
        setEllipsize(null);
        setText(build(content));
    }

    /**
     * Example: a head length of 4 on "abcd: hello" makes "abcd" bold; a length longer than the
     * text makes nothing bold instead of throwing.
     */
    protected CharSequence build(CharSequence text) {
        SpannableString span = new SpannableString(text);
        if (headContentLength > 0 && headContentLength <= text.length()) {
            span.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, headContentLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    public void setContentListener(ContentListener listener) {
        contentListener = listener;
        // Either overload installs the same toggle, which replaces any click listener set before;
        // setting both keeps one toggle that notifies both listeners.
        super.setOnClickListener(v -> toggle());
    }

    public void setContentListener(OnContentListener listener) {
        onContentListener = listener;
        super.setOnClickListener(v -> toggle());
    }

    private void toggle() {
        if (expanded) {
            // The state changes before the callbacks run, so a listener that reads expanded sees
            // the new state.
            setCloseText(content);
            if (contentListener != null) {
                contentListener.onCollapse();
                contentListener.onExpandStateChanged();
            }
            if (onContentListener != null) {
                onContentListener.onClose();
            }
        } else {
            setExpandText(content);
            if (contentListener != null) {
                contentListener.onExpand();
                contentListener.onExpandStateChanged();
            }
            if (onContentListener != null) {
                onContentListener.onExpand();
            }
        }
    }
}
