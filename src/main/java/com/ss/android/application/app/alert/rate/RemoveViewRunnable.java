/*
 * Runs after the hide fade ends: if the popup is still attached, it removes the view from the
 * window manager and returns StateHandler to STATE_NONE, so a later MSG_SHOW can add the popup
 * again. A popup that is already detached leaves the state unchanged.
 */
package com.ss.android.application.app.alert.rate;

public class RemoveViewRunnable implements Runnable {
    public final StateHandler stateHandler;

    public RemoveViewRunnable(StateHandler stateHandler) {
        this.stateHandler = stateHandler;
    }

    @Override
    public void run() {
        if (stateHandler.controller.popupView.getParent() != null) {
            try {
                stateHandler.controller.windowManager
                        .removeView(
                                stateHandler.controller.popupView);
            } catch (Exception e) {
            }
            stateHandler.state = StateHandler.STATE_NONE;
        }
    }
}
