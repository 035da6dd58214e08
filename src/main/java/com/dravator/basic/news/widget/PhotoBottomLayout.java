/*
 * A bottom caption bar for photos that shows a caption on its own, or a caption followed by news
 * text, in a scrollable TextView. All three constructors run init, which inflates the layout and
 * stores the context. setContent needs that context to look up colours, so it must not be called
 * before construction has finished.
 */
package com.dravator.basic.news.widget;

import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dravator.basic.news.R;

public class PhotoBottomLayout extends LinearLayout{
    public View rootView;
    public TextView contentText;
    /**
     * Set after inflation in init and used by setContent to resolve colour resources.
     */
    public Context context;

    public PhotoBottomLayout(Context context) {
        super(context);
        init(context);
    }

    public PhotoBottomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PhotoBottomLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public final void init(Context context){
        rootView = LayoutInflater.from(context).inflate(R.layout.phtoto_bottom_layout,this, true);
        contentText = rootView.findViewById(R.id.tv_content);
        // Makes the TextView scroll its text inside its own bounds rather than grow to fit it.
        contentText.setMovementMethod(new ScrollingMovementMethod());
        this.context = context;
    }

    public void setContent(String captionHtml,String news){
        // Without news text, only the caption is shown, with no colour or size spans.
        if (TextUtils.isEmpty(news)){
            contentText.setText(Html.fromHtml(captionHtml));
        }else {
            CharSequence caption = Html.fromHtml(captionHtml);
            CharSequence newsText = Html.fromHtml(news);
            // The caption and the news are each rendered from HTML first and joined with a
            // newline. For caption "Hi" and news "abc", the text is 6 characters long: the grey
            // span covers 3 to 6, the caption spans cover 0 to 2, and the newline at 2 gets
            // neither.
            SpannableString spannableString = new SpannableString(caption + "\n" + newsText);
            // The grey span covers the last newsText.length() chars, the rendered news text.
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_bb)),
                    spannableString.length() - newsText.length(),
                    spannableString.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // The white, 1.2x span uses the rendered caption length as its end.
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.white)),0,caption.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // Makes the caption 1.2 times the TextView's text size, over the same range as the
            // white colour span.
            spannableString.setSpan(new RelativeSizeSpan(1.2f), 0, caption.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            contentText.setText(spannableString);
        }
        // Set again after each new text, so scrolling works whichever branch ran.
        contentText.setMovementMethod(new ScrollingMovementMethod());

    }
}
