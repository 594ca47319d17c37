/*
 * Used as the end action of the popup's fade-in, so the popup's own animation starts only once the
 * view is fully visible.
 */
package com.ss.android.application.app.alert.rate;

public class ShowAnimationRunnable implements Runnable {
    public final StateHandler stateHandler;

    public ShowAnimationRunnable(StateHandler stateHandler) {
        this.stateHandler = stateHandler;
    }

    @Override
    public void run() {
        stateHandler.controller.popupView.startAnimation();
    }
}
