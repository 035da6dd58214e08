package com.dravator.basic.core.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.dravator.basic.core.R;

/**
 * Footer row of a comment list that stands for the comments folded away as repeats; the list
 * opens the fold dialog when it is tapped.
 */
public class RepeatCommentFooter extends AppCompatTextView {

    public RepeatCommentFooter(Context context) {
        super(context);
        setText(R.string.repeat_comment_footer);
        setGravity(Gravity.CENTER);
        setTextSize(14);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
