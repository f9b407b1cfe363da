/*
 * Callbacks a wheel fires when scrolling starts and finishes.
 */
package com.alsalix.integral.view.wheelview;

public interface OnWheelScrollListener {
    void onScrollingStarted(WheelView wheel);
    void onScrollingFinished(WheelView wheel);
}
