/*
 * Draws a 270° stroked arc that turns once a second while it is started. The animator feeds the
 * start angle into the field and redraws on each frame. The stroke width and the arc's rectangle
 * come from the current bounds on every draw, so the spinner scales with whatever size it is
 * given.
 */
package drawable;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

/**
 * The loading spinner of the refresh footers: an arc in one colour that turns while started.
 */
public class LoadingDrawable extends Drawable implements Animatable {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 360f);
    private float angle;

    /**
     * Runs from 0° to 360° linearly in 1000 ms and repeats without end, so the arc spins at a
     * steady 360°/s with no jump between turns.
     */
    public LoadingDrawable() {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> {
            angle = (float) a.getAnimatedValue();
            invalidateSelf();
        });
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        // A tenth of the shorter side, but never thinner than 2 px: a 48×48 bounds gives 4.8, a
        // 10×10 bounds gives 2.
        float stroke = Math.max(2f, Math.min(getBounds().width(), getBounds().height()) / 10f);
        paint.setStrokeWidth(stroke);
        bounds.set(getBounds());
        // A stroke reaches half its width on both sides of the path, so insetting by the full
        // width keeps it inside the bounds.
        bounds.inset(stroke, stroke);
        canvas.drawArc(bounds, angle, 270f, false, paint);
    }

    @Override
    public void start() {
        // This guard stops a second start() from restarting the turn at 0°.
        if (!animator.isStarted()) {
            animator.start();
        }
    }

    @Override
    public void stop() {
        // Cancelling leaves the angle where it was, so a stopped spinner still draws its last
        // frame.
        animator.cancel();
    }

    @Override
    public boolean isRunning() {
        return animator.isRunning();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // The arc never covers its whole bounds.
        return PixelFormat.TRANSLUCENT;
    }
}
