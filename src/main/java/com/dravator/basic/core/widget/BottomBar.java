package com.dravator.basic.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravator.basic.core.R;

import app.dialog2.CommentDialog;

/**
 * The bar below a content item: the comment input (opens the comment dialog and hands the text
 * on), the comment count (opens the comments), collect, praise with its count, and share. The
 * screen sets the states from the item and hears the taps through its BottomClickListener.
 */
public class BottomBar extends LinearLayout {

    public interface BottomClickListener {
        /** isPraise: the current praise state (1 praised). */
        void onPraiseClick(int isPraise);

        void onCommentClick();

        void onSendComment(String commentContent);

        void onShareClick();

        /** isCollect: the current collect state (1 collected). */
        default void onCollectClick(int isCollect) {
        }

        default void onExtraClick() {
        }

        default void onCommentListClick() {
        }

        default void onMoreClick() {
        }
    }

    public interface BottomBarListener extends BottomClickListener {
    }

    public final TextView commentInput;
    public final TextView commentView;
    public final TextView collectView;
    public final TextView praiseView;
    public final TextView shareView;
    public BottomClickListener listener;
    public int commentNum;
    public int commentIconState;
    public int isCollect;
    public int isPraise;
    public int praiseCount;

    public BottomBar(Context context) {
        this(context, null);
    }

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        LayoutInflater.from(context).inflate(R.layout.layout_bottom_bar, this, true);
        commentInput = findViewById(R.id.bb_comment_input);
        commentView = findViewById(R.id.bb_comment);
        collectView = findViewById(R.id.bb_collect);
        praiseView = findViewById(R.id.bb_praise);
        shareView = findViewById(R.id.bb_share);
        commentInput.setOnClickListener(v -> showCommentDialog());
        commentView.setOnClickListener(v -> {
            if (listener != null) {
                if (commentIconState == 1) {
                    listener.onCommentListClick();
                } else {
                    listener.onCommentClick();
                }
            }
        });
        collectView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCollectClick(isCollect);
            }
        });
        praiseView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onPraiseClick(isPraise);
            }
        });
        shareView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onShareClick();
            }
        });
        setCommentNum(0);
        setIsCollect(0);
        setPraiseState(0, 0, 1);
    }

    public void setBottomClickListener(BottomClickListener listener) {
        this.listener = listener;
    }

    public void showCommentDialog() {
        new CommentDialog(getContext(), null).setSubmitListener((view, text) -> {
            if (listener != null) {
                listener.onSendComment(text);
            }
        }).show();
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
        commentView.setText(getContext().getString(commentIconState == 1 ? R.string.bottom_bar_comment_list
                : R.string.bottom_bar_comment, commentNum));
    }

    /** state 1: the reader is past the article, the comment button leads to the comment list. */
    public void setCommentIconState(int state, int commentNum) {
        commentIconState = state;
        setCommentNum(commentNum);
    }

    public void updateScrollState(int state, int commentNum) {
        setCommentIconState(state, commentNum);
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
        collectView.setText(isCollect == 1 ? R.string.bottom_bar_collected : R.string.bottom_bar_collect);
        collectView.setSelected(isCollect == 1);
    }

    /** A new item: nothing praised or collected, no comments counted yet. */
    public void reset() {
        setIsCollect(0);
        setPraiseState(0, 0, 1);
        setCommentNum(0);
    }

    public void updatePraise(int praiseCount, int isPraise, int openPraise) {
        setPraiseState(praiseCount, isPraise, openPraise);
    }

    public void updateComments(int commentNum, boolean isLink, int isShield, int commentSwitch) {
        setupBar(commentNum, isLink, isShield, commentSwitch);
    }

    public void updateCommentState(int commentNum, boolean isLink, int isShield, int commentSwitch) {
        updateComments(commentNum, isLink, isShield, commentSwitch);
    }

    public void setCommentState(int commentNum, boolean isLink, int isShield, int commentSwitch) {
        updateComments(commentNum, isLink, isShield, commentSwitch);
    }

    public void initState(int commentNum, boolean isLink, int isShield, int commentSwitch) {
        setupBar(commentNum, isLink, isShield, commentSwitch);
    }

    /** openPraise 0 hides praising. */
    public void setPraiseState(int praiseCount, int isPraise, int openPraise) {
        this.praiseCount = praiseCount;
        this.isPraise = isPraise;
        praiseView.setText(getContext().getString(isPraise == 1 ? R.string.bottom_bar_praised
                : R.string.bottom_bar_praise, praiseCount));
        praiseView.setSelected(isPraise == 1);
        praiseView.setVisibility(openPraise == 0 ? GONE : VISIBLE);
    }

    /**
     * Sets the bar up for an item: the comment count, and the comment input and count only where
     * the item takes comments (switch on, not shielded). A linked item keeps the same bar.
     */
    public void setupBar(int commentNum, boolean isLink, int isShield, int commentSwitch) {
        boolean comments = commentSwitch == 1 && isShield == 0;
        commentInput.setVisibility(comments ? VISIBLE : INVISIBLE);
        commentView.setVisibility(comments ? VISIBLE : GONE);
        setCommentNum(commentNum);
    }

    /**
     * A bar for a list of comments: the input where commentSwitch is 1, praise only with showPraise,
     * and no comment count when inputOnly is 1.
     */
    public void setBarStyle(int commentNum, boolean showPraise, int commentSwitch, int inputOnly) {
        commentInput.setVisibility(commentSwitch == 1 ? VISIBLE : INVISIBLE);
        commentView.setVisibility(inputOnly == 1 ? GONE : VISIBLE);
        praiseView.setVisibility(showPraise ? VISIBLE : GONE);
        setCommentNum(commentNum);
    }

    public void setShareVisible(boolean visible) {
        shareView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setCollectVisible(boolean visible) {
        collectView.setVisibility(visible ? VISIBLE : GONE);
    }
}
