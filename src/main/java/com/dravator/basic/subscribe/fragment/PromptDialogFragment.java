/*
 * Shows a prompt dialog with a title and a body, and sizes its window according to the body.
 * newInstance stores a DialogBuilder in the arguments under the key "PromptDialogFragment".
 * onCreateView reads it back and calls initViews, which fills the two text views and sets the
 * window size. When there is body text, sizing waits for the first pre-draw pass so the line count
 * is known. With no body, the window gets a fixed 400 by 200 dp size.
 */
package com.dravator.basic.subscribe.fragment;

import app.util.DeviceUtils2;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.dravator.basic.subscribe.R;
import com.dravator.luck.picture.lib.tools.ScreenUtils;

public class PromptDialogFragment extends DialogFragment {

    public View rootView;

    public TextView contentView;

    public TextView titleView;

    public DialogBuilder dialogBuilder;

    /**
     * The fragment's fully qualified class name serves as its tag in the FragmentManager.
     */
    public void show(FragmentManager fragmentManager) {
        show(fragmentManager, getClass().getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragmen_prompt_dialog, container, false);
        if (getArguments() != null) {
            // This reads the builder that newInstance stored under the same key, so the two key
            // strings must stay equal.
            dialogBuilder = getArguments().getParcelable("PromptDialogFragment");
        }

        // initViews looks up children of rootView, so it has to run after inflation and after
        // dialogBuilder is read.
        initViews();

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    private void initViews() {
        contentView = rootView.findViewById(R.id.tv_content);
        titleView = rootView.findViewById(R.id.tv_title);

        // TextUtils.isEmpty is true for null as well as "", so a missing title leaves the layout's
        // own text unchanged.
        if (!TextUtils.isEmpty(dialogBuilder.getTitle())) {
            titleView.setText(dialogBuilder.getTitle());
        }

        if (!TextUtils.isEmpty(dialogBuilder.getContent())) {
            contentView.setText(dialogBuilder.getContent());
            // The body scrolls inside the window, whose height is capped at 250 dp below.
            contentView.setMovementMethod(new ScrollingMovementMethod());

            // Size the window once the content's line count is known
            contentView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // getLineCount is only meaningful after layout, which is why this runs in a
                    // pre-draw callback rather than straight after setText.
                    int line = contentView.getLineCount();
                    Window window = getDialog().getWindow();
                    DisplayMetrics metrics = new DisplayMetrics();
                    window.getWindowManager().getDefaultDisplay().getMetrics(metrics);

                    WindowManager.LayoutParams params = window.getAttributes();
                    // Width is four fifths of the screen width, with the integer division done
                    // first. For example, 1083 / 5 = 216, and 216 * 4 = 864.
                    params.width = DeviceUtils2.getScreenWidth(getDialog().getContext()) / 5 * 4;
                    // More than three lines gives 250 dp, otherwise 200 dp. For example, 4 lines
                    // gives 250 and 3 lines gives 200.
                    params.height = ScreenUtils.dip2px(getDialog().getContext(), line > 3 ? 250 : 200);
                    window.setAttributes(params);
                    window.setBackgroundDrawableResource(R.color.transparent);

                    // Removing the listener makes the sizing run once; left attached, it would run
                    // again before every frame.
                    contentView.getViewTreeObserver().removeOnPreDrawListener(this);

                    // Returning false cancels this frame, so the first frame drawn already uses
                    // the new window size.
                    return false;
                }
            });
        } else {
            Window window = getDialog().getWindow();
            DisplayMetrics metrics = new DisplayMetrics();
            window.getWindowManager().getDefaultDisplay().getMetrics(metrics);

            WindowManager.LayoutParams params = window.getAttributes();
            // Without body text, the width is a fixed 400 dp whatever the screen size, unlike the
            // four-fifths width used above.
            params.width = ScreenUtils.dip2px(getDialog().getContext(), 400);
            params.height = ScreenUtils.dip2px(getDialog().getContext(), 200);
            window.setAttributes(params);
            window.setBackgroundDrawableResource(R.color.transparent);
        }

        rootView.findViewById(R.id.iv_pai_prompt_close).setOnClickListener(this::onCloseClick);
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    public static PromptDialogFragment newInstance(DialogBuilder builder) {
        PromptDialogFragment dialogFragment = new PromptDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("PromptDialogFragment", builder);
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    /**
     * Holds the dialog's title and body; both setters return this so calls can be chained.
     * writeToParcel writes title then content, and the Parcel constructor must read them back in
     * that same order.
     */
    public static class DialogBuilder implements Parcelable {
        private String title;
        private String content;

        public String getContent() {
            return content;
        }

        public String getTitle() {
            return title;
        }

        public DialogBuilder setContent(String content) {
            this.content = content;
            return this;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public DialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(title);
            dest.writeString(content);
        }

        public DialogBuilder() {
        }

        public DialogBuilder(Parcel in) {
            title = in.readString();
            content = in.readString();
        }

        /**
         * Parcelable requires CREATOR so that getParcelable can rebuild a DialogBuilder from the
         * arguments Bundle.
         */
        public static final Creator<DialogBuilder> CREATOR = new Creator<DialogBuilder>() {
            @Override
            public DialogBuilder createFromParcel(Parcel source) {
                return new DialogBuilder(source);
            }

            @Override
            public DialogBuilder[] newArray(int size) {
                return new DialogBuilder[size];
            }
        };
    }
}
