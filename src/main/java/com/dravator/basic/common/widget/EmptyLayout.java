package com.dravator.basic.common.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dravator.basic.common.R;

import java.util.HashMap;
import java.util.Map;

/**
 * A page's state view: loading, network error, no data (with a message per state) or hidden. The
 * state is chosen by number, as the pages set it.
 */
public class EmptyLayout extends LinearLayout {

    public static final int NETWORK_ERROR = 1;
    public static final int NETWORK_LOADING = 2;
    public static final int HIDE_LAYOUT = 4;

    /** The theme colour ("#RRGGBB") the loading indicator takes; empty for the default. */
    public static String backgroundColor = "";

    private final ImageView img;
    private final ProgressBar progressBar;
    private final TextView textView;
    private final Map<Integer, String> messages = new HashMap<>();
    private int errorState = NETWORK_LOADING;
    private View.OnClickListener layoutClickListener;
    private int noDataDrawable;

    public EmptyLayout(Context context) {
        this(context, null);
    }

    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        progressBar = new ProgressBar(context);
        img = new ImageView(context);
        img.setId(R.id.img_error_layout);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(0xFF999999);
        addView(progressBar);
        addView(img, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(textView);
        messages.put(NETWORK_ERROR, "网络不给力，点击重试");
        messages.put(7, "暂无数据");
        messages.put(9, "暂无内容");
        messages.put(10, "暂无评论");
        messages.put(18, "暂无搜索记录");
        messages.put(23, "暂无视频");
        // starts loading, with the visibility that its layout gives it (a hidden one stays hidden)
        int inflated = getVisibility();
        setErrorType(NETWORK_LOADING);
        setVisibility(inflated);
    }

    public ImageView getImg() {
        return img;
    }

    public int getErrorState() {
        return errorState;
    }

    public void setOnLayoutClickListener(View.OnClickListener listener) {
        this.layoutClickListener = listener;
        setOnClickListener(listener);
        img.setOnClickListener(listener);
    }

    /** Sets the message a state shows, without changing the current state. */
    public void setEmptyMessage(int type, String message) {
        messages.put(type, message);
        if (type == errorState) {
            textView.setText(message);
        }
    }

    public void setErrorMessage(int type, String message) {
        setEmptyMessage(type, message);
    }

    public void setErrorTypeWithMessage(int type, String message) {
        messages.put(type, message);
        setErrorType(type);
    }

    /** Shows a state with the given message, or with the state's own one when it is empty. */
    public void setStatus(int type, String message) {
        if (message != null && !message.isEmpty()) {
            messages.put(type, message);
        }
        setErrorType(type);
    }

    public void showError(int type, String message) {
        setErrorTypeWithMessage(type, message);
    }

    public void setErrorType(int type, String message) {
        setErrorTypeWithMessage(type, message);
    }

    /** The message of the no-data state (3). */
    public void setNoDataContent(String message) {
        setEmptyMessage(3, message);
    }

    /** The image of the no-data state (3). */
    public void setDrawableNoData(int resId) {
        noDataDrawable = resId;
    }

    public void showLoading() {
        setErrorType(NETWORK_LOADING);
    }

    public void showContent() {
        setErrorType(HIDE_LAYOUT);
    }

    public void dismiss() {
        setErrorType(HIDE_LAYOUT);
    }

    /**
     * 2, 24 and 25 are loading states; 4 hides the layout; every other state shows its message and
     * takes clicks.
     */
    public void setErrorType(int type) {
        errorState = type;
        if (type == HIDE_LAYOUT) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        boolean loading = type == NETWORK_LOADING || type == 24 || type == 25;
        progressBar.setVisibility(loading ? VISIBLE : GONE);
        if (loading && !TextUtils.isEmpty(backgroundColor)) {
            progressBar.setIndeterminateTintList(ColorStateList.valueOf(Color.parseColor(backgroundColor)));
        }
        img.setVisibility(loading ? GONE : VISIBLE);
        img.setImageResource(type == 3 ? noDataDrawable : 0);
        textView.setText(loading ? "加载中..." : messages.get(type));
        setClickable(!loading && layoutClickListener != null);
    }
}
