/*
 * Touch, skip, start, end and video callbacks of an ad view.
 */
package com.jalvario.sdk.helper;

public interface AdTouchListener {
    void touchEvent(boolean isClick);

    void skipEvent();

    void start();

    void end();

    void vedioReflux(String msg);
}
