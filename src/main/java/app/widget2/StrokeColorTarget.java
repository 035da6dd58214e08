/*
 * Receives the stroke color that RoundStrokeHelper.updateStrokeState picks for the view's current
 * state.
 */
package app.widget2;

public interface StrokeColorTarget {
    void setStrokeColor(int color);
}
