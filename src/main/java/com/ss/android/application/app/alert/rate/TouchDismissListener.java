/*
 * Dismisses the overlay on any touch: it marks the shared stat event as interrupted by touch ("1")
 * and posts MSG_HIDE to StateHandler. It returns false, so the touch is not consumed.
 */
package com.ss.android.application.app.alert.rate;

import android.view.MotionEvent;
import android.view.View;

public class TouchDismissListener implements View.OnTouchListener {
    public final StateHandler stateHandler;

    public TouchDismissListener(StateHandler stateHandler) {
        this.stateHandler = stateHandler;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        stateHandler.controller.statEvent.interrupted = "1";
        stateHandler.sendMessage(stateHandler.obtainMessage(StateHandler.MSG_HIDE));
        return false;
    }
}
