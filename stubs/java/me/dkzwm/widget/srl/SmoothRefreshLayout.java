/*
 * Stand-in for SmoothRefreshLayout (me.dkzwm.widget.srl:core / horizontal 1.7.x, served only by jcenter, which
 * no registry here mirrors: checked, no versions): only the members the app calls. A pull past the end of
 * the content (left in a horizontal layout, up in a vertical one) drags the footer in; letting go past the
 * footer size starts "loading more", which the listener handles and refreshComplete ends.
 */
package me.dkzwm.widget.srl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import me.dkzwm.widget.srl.extra.IRefreshView;
import me.dkzwm.widget.srl.indicator.IIndicator;

/**
 * Only load-more is handled in this stub: there is no header and onRefreshing is never called,
 * unlike SmoothRefreshLayout, which also offers pull-to-refresh from the start of the content.
 */
public class SmoothRefreshLayout extends FrameLayout implements IIndicator {

    public interface OnRefreshListener {
        void onRefreshing();

        void onLoadingMore();
    }

    private IRefreshView footerView;
    private OnRefreshListener listener;
    private boolean disableLoadMore;
    private boolean disableLoadMoreWhenContentNotFull;
    private boolean loading;
    private boolean touched;
    private float downPos;
    private int currentPos;
    private int lastPos;

    public SmoothRefreshLayout(Context context) {
        super(context);
    }

    public SmoothRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmoothRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    protected boolean isHorizontal() {
        return false;
    }

    public void setFooterView(IRefreshView footer) {
        if (footerView != null) {
            removeView(footerView.getView());
        }
        footerView = footer;
        View view = footer.getView();
        view.setVisibility(GONE);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
                isHorizontal() ? Gravity.END : Gravity.BOTTOM));
    }

    public IRefreshView getFooterView() {
        return footerView;
    }

    public void setDisableLoadMore(boolean disable) {
        disableLoadMore = disable;
    }

    public void setDisableLoadMoreWhenContentNotFull(boolean disable) {
        disableLoadMoreWhenContentNotFull = disable;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void refreshComplete() {
        refreshComplete(0);
    }

    /**
     * The state is reset all at once after the delay in this stub, where the library scrolls the
     * footer back out with an animation.
     */
    public void refreshComplete(long delay) {
        postDelayed(() -> {
            loading = false;
            currentPos = lastPos = 0;
            if (footerView != null) {
                footerView.onRefreshComplete(this, true);
                footerView.onReset(this);
                footerView.getView().setVisibility(GONE);
            }
        }, delay);
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (footerView == null || child != footerView.getView()) {
                return child;
            }
        }
        return null;
    }

    private boolean atEnd() {
        View content = content();
        if (content == null) {
            return false;
        }
        boolean canScroll = isHorizontal() ? content.canScrollHorizontally(1) : content.canScrollVertically(1);
        if (disableLoadMoreWhenContentNotFull && !canScroll
                && !(isHorizontal() ? content.canScrollHorizontally(-1) : content.canScrollVertically(-1))) {
            return false;
        }
        return !canScroll;
    }

    private float pos(MotionEvent ev) {
        return isHorizontal() ? ev.getX() : ev.getY();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (disableLoadMore || loading || footerView == null) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downPos = pos(ev);
            return false;
        }
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && downPos - pos(ev) > 8 && atEnd();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (footerView == null || disableLoadMore || loading) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                touched = true;
                lastPos = currentPos;
                // Here the footer is only made visible at the end edge and the content is not
                // moved by the pull, while the library scrolls content and footer by the pull
                // distance.
                currentPos = (int) Math.max(0, downPos - pos(ev));
                if (lastPos == 0 && currentPos > 0) {
                    footerView.getView().setVisibility(VISIBLE);
                    footerView.onRefreshPrepare(this);
                }
                footerView.onRefreshPositionChanged(this, (byte) 2, this);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                footerView.onFingerUp(this, this);
                touched = false;
                if (currentPos >= getTriggerOffset() && listener != null) {
                    loading = true;
                    footerView.onRefreshBegin(this, this);
                    listener.onLoadingMore();
                } else {
                    refreshComplete(0);
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public int getTriggerOffset() {
        int size = footerView == null ? 0 : footerView.getCustomHeight();
        return size > 0 ? size : (int) (48 * getResources().getDisplayMetrics().density);
    }

    @Override
    public int getLastPos() {
        return lastPos;
    }

    @Override
    public int getCurrentPos() {
        return currentPos;
    }

    @Override
    public boolean hasTouched() {
        return touched;
    }
}
