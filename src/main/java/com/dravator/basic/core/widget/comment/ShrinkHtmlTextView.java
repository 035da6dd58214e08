package com.dravator.basic.core.widget.comment;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;

/**
 * A ShrinkTextView whose text is HTML (a media account's description), shown collapsed or
 * expanded as its caller sets it.
 */
public class ShrinkHtmlTextView extends ShrinkTextView {

    public ShrinkHtmlTextView(Context context) {
        super(context);
    }

    public ShrinkHtmlTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected CharSequence build(CharSequence text) {
        return super.build(Html.fromHtml(text.toString(), Html.FROM_HTML_MODE_LEGACY));
    }
}
