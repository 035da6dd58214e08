/*
 * Holds the shape and stroke state a view uses to round its corners or draw itself as a circle,
 * with an optional border. initFromAttributes reads the XML attributes and creates the bounds,
 * path, region and paint, so it has to run before onSizeChanged, updatePath or drawStroke, which
 * would otherwise hit null fields. onSizeChanged stores the size and rebuilds cornerPath through
 * updatePath. drawStroke then uses that path to paint the border and clear everything outside the
 * shape, on a canvas that already holds the view's content. updateStrokeState maps the view's
 * current states through the stroke ColorStateList and hands the chosen color to the view through
 * StrokeColorTarget.
 */
package app.widget2;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

import com.dravator.basic.common.R;

import java.util.ArrayList;

public class RoundStrokeHelper {
    /**
     * The color drawStroke uses for the border. initFromAttributes sets it to the list's default
     * or to white, and updateStrokeState passes new colors to the view instead of writing this
     * field.
     */
    public int strokeColor;
    /**
     * Border width in pixels from stroke_width. The default of 0 skips both stroke passes in
     * drawStroke.
     */
    public int strokeWidth;
    /**
     * Always starts at 0,0 and spans the full size given to onSizeChanged, padding included.
     */
    public RectF bounds;
    public Path cornerPath;
    /**
     * The area of cornerPath as a Region, limited to the padded rectangle, and rebuilt together
     * with the path in updatePath.
     */
    public Region clipRegion;
    public boolean clipped;
    /**
     * Eight values in the order Path.addRoundRect expects: x and y radius pairs for top-left,
     * top-right, bottom-right, then bottom-left, with both values of a pair set to the same
     * number.
     */
    public float[] cornerRadii = new float[8];
    /**
     * When true, updatePath ignores cornerRadii and uses a circle whose radius is half the shorter
     * padded side.
     */
    public boolean roundAsCircle = false;
    /**
     * One paint is reused for every pass, and drawStroke resets its mode, color and style before
     * each pass, so the order of those setter calls matters.
     */
    public Paint strokePaint;
    public boolean clipBackground;

    /**
     * The color of stroke
     */
    public ColorStateList strokeColorStateList;
    /**
     * The default color of stroke
     */
    public int defaultStrokeColor;

    /**
     * 宽度比例
     */
    public int widthRatio;
    /**
     * 高度比例
     */
    public int heightRatio;

    /**
     * Does nothing unless the view implements StrokeColorTarget, since that interface is the only
     * route by which the chosen color reaches the view.
     */
    public void updateStrokeState(View view) {
        if (!(view instanceof StrokeColorTarget)) {
            return;
        }
        ArrayList<Integer> stateList = new ArrayList<>();
        // A Checkable view always reports state_checkable and adds state_checked only while
        // checked.
        if (view instanceof Checkable) {
            stateList.add(android.R.attr.state_checkable);
            if (((Checkable) view).isChecked()) {
                stateList.add(android.R.attr.state_checked);
            }
        }
        if (view.isEnabled()) {
            stateList.add(android.R.attr.state_enabled);
        }
        if (view.isFocused()) {
            stateList.add(android.R.attr.state_focused);
        }
        if (view.isPressed()) {
            stateList.add(android.R.attr.state_pressed);
        }
        if (view.isHovered()) {
            stateList.add(android.R.attr.state_hovered);
        }
        if (view.isSelected()) {
            stateList.add(android.R.attr.state_selected);
        }
        if (view.isActivated()) {
            stateList.add(android.R.attr.state_activated);
        }
        if (view.hasWindowFocus()) {
            stateList.add(android.R.attr.state_window_focused);
        }
        // Only a stateful list changes the color; a plain color or a missing stroke_color keeps
        // the color set in initFromAttributes. Example: an enabled, pressed view yields
        // {state_enabled, state_pressed}, and the first list entry matching those states gives the
        // color. If no entry matches, defaultStrokeColor is used.
        if (strokeColorStateList != null && strokeColorStateList.isStateful()) {
            int[] stateSet = new int[stateList.size()];
            for (int i = 0; i < stateList.size(); i++) {
                stateSet[i] = stateList.get(i);
            }
            int newColor = strokeColorStateList.getColorForState(stateSet, defaultStrokeColor);
            ((StrokeColorTarget) view).setStrokeColor(newColor);
        }
    }

    public void initFromAttributes(Context context, AttributeSet attrs) {
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.RCAttrsCommon);

        roundAsCircle = attributes.getBoolean(R.styleable.RCAttrsCommon_round_as_circle, false);
        strokeColorStateList = attributes.getColorStateList(R.styleable.RCAttrsCommon_stroke_color);
        if (strokeColorStateList != null) {
            strokeColor = strokeColorStateList.getDefaultColor();
            defaultStrokeColor = strokeColorStateList.getDefaultColor();
        } else {
            strokeColor = Color.WHITE;
            defaultStrokeColor = Color.WHITE;
        }
        strokeWidth = attributes.getDimensionPixelSize(R.styleable.RCAttrsCommon_stroke_width, 0);
        clipBackground = attributes.getBoolean(R.styleable.RCAttrsCommon_clip_background, false);
        // Each per-corner attribute falls back to round_corner, which itself defaults to 0.
        // Example: round_corner 8px with round_corner_top_left 0px gives 0 at top-left and 8 at
        // the other three corners.
        int radius = attributes.getDimensionPixelSize(R.styleable.RCAttrsCommon_round_corner, 0);

        int radiusTopLeft = attributes.getDimensionPixelSize(R.styleable.RCAttrsCommon_round_corner_top_left, radius);
        int radiusTopRight = attributes.getDimensionPixelSize(R.styleable.RCAttrsCommon_round_corner_top_right, radius);
        int radiusBottomLeft = attributes.getDimensionPixelSize(R.styleable.RCAttrsCommon_round_corner_bottom_left, radius);
        int radiusBottomRight = attributes.getDimensionPixelSize(R.styleable.RCAttrsCommon_round_corner_bottom_right, radius);


        widthRatio = attributes.getInteger(R.styleable.RCAttrsCommon_width_ratio, 0);
        heightRatio = attributes.getInteger(R.styleable.RCAttrsCommon_height_ratio, 0);

        // All values are copied into fields and locals before recycle, because a TypedArray cannot
        // be read after recycling.
        attributes.recycle();

        cornerRadii[0] = cornerRadii[1] = radiusTopLeft;
        cornerRadii[2] = cornerRadii[3] = radiusTopRight;
        cornerRadii[4] = cornerRadii[5] = radiusBottomRight;
        cornerRadii[6] = cornerRadii[7] = radiusBottomLeft;

        bounds = new RectF();
        cornerPath = new Path();
        clipRegion = new Region();
        strokePaint = new Paint();
        strokePaint.setColor(Color.WHITE);
        strokePaint.setAntiAlias(true);
    }

    public void drawStroke(Canvas canvas) {
        // draw stroke
        if (strokeWidth > 0) {
            // first, erase the area under the stroke
            strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            strokePaint.setColor(Color.WHITE);
            strokePaint.setStrokeWidth(strokeWidth * 2);
            strokePaint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(cornerPath, strokePaint);

            // then, we draw stroke
            strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
            // The width stays doubled. The outer half is removed by the clip step below, leaving a
            // band exactly strokeWidth wide inside the shape, drawn over cleared pixels so a
            // translucent color does not mix with the content.
            strokePaint.setColor(strokeColor);
            strokePaint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(cornerPath, strokePaint);
        }

        // clip content to the corner path
        strokePaint.setColor(Color.WHITE);
        strokePaint.setStyle(Paint.Style.FILL);
        // Up to API 27 the path itself is drawn with DST_IN. From API 28 the full rectangle minus
        // cornerPath is drawn with DST_OUT, erasing everything outside the shape.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {
            strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            canvas.drawPath(cornerPath, strokePaint);
        } else {
            strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            Path boundsPath = new Path();
            // The rectangle covers the full bounds from the origin, so padding outside cornerPath
            // is erased as well.
            boundsPath.addRect(
                    0, 0,
                    (int) bounds.width(),
                    (int) bounds.height(),
                    Path.Direction.CW
            );
            // difference path is cornerPath
            boundsPath.op(cornerPath, Path.Op.DIFFERENCE);
            canvas.drawPath(boundsPath, strokePaint);
        }
    }
    /**
     * Must be called with the view's new size before drawStroke, because the path is rebuilt only
     * here or by a direct updatePath call.
     */
    public void onSizeChanged(View view, int w, int h) {
        bounds.set(0, 0, w, h);
        updatePath(view);
    }
    /**
     * Call again after padding, radii or roundAsCircle change; cornerPath and clipRegion change
     * only here.
     */
    public void updatePath(View view) {
        int w = (int) bounds.width();
        int h = (int) bounds.height();
        RectF rect = new RectF();
        rect.left = view.getPaddingLeft();
        rect.top = view.getPaddingTop();
        rect.right = w - view.getPaddingRight();
        rect.bottom = h - view.getPaddingBottom();

        cornerPath.reset();
        if (roundAsCircle) {
            // 最小边
            float minEdge = rect.width() >= rect.height() ? rect.height() : rect.width();

            float radius = minEdge / 2;
            PointF pointF = new PointF(w / 2, h / 2);


            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {
                // 8.1系统及以下版本
                cornerPath.addCircle(pointF.x, pointF.y, radius, Path.Direction.CW);
                // Two move-only points at opposite corners of the view; on their own they draw and
                // fill nothing.
                cornerPath.moveTo(0, 0);
                cornerPath.moveTo(w, h);
            } else {
                cornerPath.moveTo(rect.left, pointF.y - radius);
                // pointF.y - radius + radius equals pointF.y, so this circle has the same centre
                // and radius as the older-API branch.
                cornerPath.addCircle(pointF.x, pointF.y - radius + radius, radius, Path.Direction.CW);
            }
        } else {
            cornerPath.addRoundRect(rect, cornerRadii, Path.Direction.CW);
        }
        // The clip rectangle truncates the padded bounds to whole pixels.
        Region regionB = new Region((int) rect.left, (int) rect.top, (int) rect.right, (int) rect.bottom);
        clipRegion.setPath(cornerPath, regionB);
    }
    public interface StrokeMarker {
    }
}
