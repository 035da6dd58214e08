/*
 * Wraps one target view in a FrameLayout that stacks a centred panel (progress bar, image, text)
 * above it, then switches between loading, empty and content states by toggling visibility. Calls
 * must come in order: set a target (with or setTargetView and its aliases), then build, then the
 * show methods. Before build, stateView and the other views are null and any show call throws a
 * NullPointerException. The reload listener is only looked up when the empty panel is clicked, so
 * it may be set before or after showEmpty.
 */
package app.emptyload;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dravator.xinhuasdk.widget.emptyLoadEngine.callback.Callback;

/**
 * Wraps a target view in a frame that can show a loading or an empty state over it; a click on the
 * empty state calls the reload listener.
 */
public class EmptyLoadBuilder {

    private View target;
    private Callback.OnReloadListener reloadListener;
    private FrameLayout loadLayout;
    private LinearLayout stateView;
    private ProgressBar progressBar;
    private ImageView imageView;
    private TextView textView;

    public static EmptyLoadBuilder builder() {
        return new EmptyLoadBuilder();
    }

    public static EmptyLoadBuilder newBuilder() {
        return new EmptyLoadBuilder();
    }

    /** Targets the activity's content view, so the content view must be set already. */
    public EmptyLoadBuilder with(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The first child of the content frame is the root view given to setContentView. If no
        // content view is set, getChildAt returns null and build fails later.
        return setTargetView(content.getChildAt(0));
    }

    public EmptyLoadBuilder setTargetView(View view) {
        this.target = view;
        return this;
    }

    public EmptyLoadBuilder setTarget(View view) {
        return setTargetView(view);
    }

    public EmptyLoadBuilder target(View view) {
        return setTargetView(view);
    }

    public EmptyLoadBuilder bindView(View view) {
        return setTargetView(view);
    }

    public EmptyLoadBuilder setOnReloadListener(Callback.OnReloadListener listener) {
        this.reloadListener = listener;
        return this;
    }

    public EmptyLoadBuilder setOnRetryClickListener(View.OnClickListener listener) {
        // Adapts a click listener to OnReloadListener by a method reference. A null listener stays
        // null, so empty-state clicks then do nothing.
        return setOnReloadListener(listener == null ? null : listener::onClick);
    }

    public EmptyLoadBuilder setOnRetry(View.OnClickListener listener) {
        return setOnRetryClickListener(listener);
    }

    public EmptyLoadBuilder onRetry(View.OnClickListener listener) {
        return setOnRetryClickListener(listener);
    }

    /** Puts the wrapper in the target's place in its parent; the target becomes its first child. */
    public EmptyLoadBuilder build() {
        loadLayout = new FrameLayout(target.getContext());
        // The index and layout params are read before removal so the wrapper takes the target's
        // exact slot and size in its parent.
        ViewGroup parent = (ViewGroup) target.getParent();
        ViewGroup.LayoutParams params = target.getLayoutParams();
        if (parent != null) {
            int index = parent.indexOfChild(target);
            // The target must leave its parent first, because a view can have only one parent and
            // the addView into loadLayout below would throw otherwise.
            parent.removeView(target);
            parent.addView(loadLayout, index, params);
        } else if (params != null) {
            loadLayout.setLayoutParams(params);
        }
        // Added first, so the target is drawn beneath stateView, which is added last.
        loadLayout.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        stateView = new LinearLayout(target.getContext());
        stateView.setOrientation(LinearLayout.VERTICAL);
        stateView.setGravity(Gravity.CENTER);
        progressBar = new ProgressBar(target.getContext());
        imageView = new ImageView(target.getContext());
        textView = new TextView(target.getContext());
        textView.setGravity(Gravity.CENTER);
        stateView.addView(progressBar);
        stateView.addView(imageView);
        stateView.addView(textView);
        // The panel stays hidden until a show method runs, so the target shows as usual right
        // after build.
        stateView.setVisibility(View.GONE);
        loadLayout.addView(stateView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return this;
    }

    public FrameLayout getLoadLayout() {
        return loadLayout;
    }

    public void showLoading() {
        // Clears any reload listener left by showEmpty, so taps during loading do not trigger a
        // reload.
        stateView.setOnClickListener(null);
        progressBar.setVisibility(View.VISIBLE);
        imageView.setVisibility(View.GONE);
        textView.setText("加载中...");
        // INVISIBLE rather than GONE keeps the target laid out while it is covered.
        target.setVisibility(View.INVISIBLE);
        stateView.setVisibility(View.VISIBLE);
    }

    public void showEmpty() {
        showEmpty(0, "暂无内容~");
    }

    public void showEmpty(int imageRes, String message) {
        progressBar.setVisibility(View.GONE);
        // 0 means no image. The previous image is not cleared, only hidden by the next line.
        if (imageRes != 0) {
            imageView.setImageResource(imageRes);
        }
        imageView.setVisibility(imageRes != 0 ? View.VISIBLE : View.GONE);
        textView.setText(message);
        // reloadListener is read at click time, so a listener set after this call still receives
        // the click.
        stateView.setOnClickListener(v -> {
            if (reloadListener != null) {
                reloadListener.onReload(v);
            }
        });
        target.setVisibility(View.INVISIBLE);
        stateView.setVisibility(View.VISIBLE);
    }

    public void showEmptyContent(int imageRes, String message) {
        showEmpty(imageRes, message);
    }

    public void showContent() {
        stateView.setVisibility(View.GONE);
        target.setVisibility(View.VISIBLE);
    }

    public void showSuccess() {
        showContent();
    }

    public void hide() {
        showContent();
    }
}
