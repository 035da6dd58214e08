/*
 * Builds the sheet's content in code, with no layout: a white vertical column of three centred
 * rows, each made by row(). The first row shows the comment, or empty text when it is null or
 * empty, cut to two lines with an ellipsis. The delete row closes the sheet before running
 * deleteAction, and the cancel row only closes it.
 */
package app.dialog2;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * More-actions sheet of one's own comment: the comment's text, then "删除" (runs the delete
 * action, which asks for confirmation) and "取消".
 */
public class CommentInputDialog extends BottomSheetDialogFragment {

    public String commentText;
    public Runnable deleteAction;

    /**
     * When the fragment is re-created through this constructor, commentText and deleteAction are
     * null; the text check and the null check on deleteAction cover that.
     */
    public CommentInputDialog() {
    }

    public CommentInputDialog(String commentText, Runnable deleteAction) {
        this.commentText = commentText;
        this.deleteAction = deleteAction;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        TextView text = row(root, TextUtils.isEmpty(commentText) ? "" : commentText, 0xFF999999);
        text.setMaxLines(2);
        text.setEllipsize(TextUtils.TruncateAt.END);
        row(root, "删除", 0xFFE53935).setOnClickListener(v -> {
            // The sheet is dismissed first, so the action's confirmation does not appear with this
            // sheet still open.
            dismissAllowingStateLoss();
            if (deleteAction != null) {
                deleteAction.run();
            }
        });
        row(root, "取消", 0xFF333333).setOnClickListener(v -> dismissAllowingStateLoss());
        return root;
    }

    public TextView row(LinearLayout root, String label, int color) {
        TextView view = new TextView(root.getContext());
        view.setText(label);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        view.setGravity(Gravity.CENTER);
        // Sets 16 dp of padding in pixels, e.g. 48 px at density 3.0; the int cast drops any
        // fraction.
        int padding = (int) (16 * root.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        // Each row spans the full width and is as tall as its text plus padding.
        root.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    public void show(FragmentManager manager) {
        show(manager, getClass().getSimpleName());
    }

    public void showDialog(FragmentManager manager) {
        show(manager);
    }

    public boolean isDialogShowing() {
        return getDialog() != null && getDialog().isShowing();
    }
}
