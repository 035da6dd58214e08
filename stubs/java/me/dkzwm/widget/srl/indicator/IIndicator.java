/*
 * Stand-in for SmoothRefreshLayout (me.dkzwm.widget.srl:core/horizontal 1.7.x; not served by Maven
 * Central or any registry here, jcenter only): the pull position a refresh view is told about.
 */
package me.dkzwm.widget.srl.indicator;

public interface IIndicator {

    /** Pull distance (px) past which releasing starts the load. */
    int getTriggerOffset();

    int getLastPos();

    int getCurrentPos();

    boolean hasTouched();
}
