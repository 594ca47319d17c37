/*
 * Runs the overlay state machine on the main thread. An accepted MSG_SHOW moves NONE to SHOWING,
 * MSG_HIDE moves SHOWING to HIDING, and RemoveViewRunnable returns to NONE once the view is
 * removed after its fade-out. Messages carry their post time in obj when the sender supplies it;
 * otherwise the handling time is used.
 */
package com.ss.android.application.app.alert.rate;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class StateHandler extends Handler {
    static final int MSG_SHOW = 1;
    static final int MSG_HIDE = 2;

    static final int STATE_NONE = 0;
    static final int STATE_SHOWING = 1;
    static final int STATE_HIDING = 2;

    public int state;
    /**
     * Time of the last MSG_HIDE handled; a show posted before it is dropped. For example, show
     * posted at t=1000, hide handled at t=1500, show handled at t=3000: 1000 > 1500 fails, so
     * nothing is added.
     */
    public long lastShownTime;
    public final RatePopupController controller;

    public StateHandler(RatePopupController controller, Looper looper) {
        super(looper);
        this.controller = controller;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_SHOW:
                final Long showTime = Long.class.isInstance(msg.obj)
                        ? (Long) msg.obj
                        : System.currentTimeMillis();
                // Shows that arrive while SHOWING or HIDING are ignored.
                if (state == STATE_NONE)      // New show message
                {
                    // skip if a hide arrived after this show was posted
                    if (showTime > lastShownTime &&
                            controller.popupView.getParent() == null) {
                        state = STATE_SHOWING;

                        // a failure to add the overlay window abandons this show
                        try {
                            controller.windowManager
                                    .addView(controller.popupView,
                                            controller.layoutParams);
                        } catch (Exception e) {
                            // Resetting to NONE lets a later show try again.
                            state = STATE_NONE;
                            break;
                        }

                        controller.statEvent.interrupted = "0";
                        controller.popupView.show(new ShowAnimationRunnable(this));
                        // 1. Startup to top again,
                        // 2. Outside touch,
                        // 3. Orientation change
                        controller.popupView.setOnTouchListener(
                                new TouchDismissListener(this));
                        // This hide delay is a fixed 4000 ms and does not follow getAutoHideDelay.
                        if (controller.shouldAutoHide()) {
                            sendMessageDelayed(obtainMessage(MSG_HIDE),
                                    4000);
                        }
                    }
                }
                break;
            case MSG_HIDE:
                // Only an attached, showing popup is hidden, so the stat event goes out once per
                // show; stopping detection keeps the detector from queueing another show.
                if (state == STATE_SHOWING &&
                        controller.popupView.getParent() != null) {
                    state = STATE_HIDING;
                    RatePopupController.sendStatEvent(controller);
                    controller.popupView.hide(
                            new RemoveViewRunnable(this));
                    controller.detector.stopTask();
                }
                // Updated on every MSG_HIDE, even an ignored one, which cancels any show posted
                // before it.
                lastShownTime = Long.class.isInstance(msg.obj)
                        ? (Long) msg.obj : System.currentTimeMillis();
                break;
        }
    }
}
