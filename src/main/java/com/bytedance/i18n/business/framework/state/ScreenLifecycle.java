/*
 * Show and hide callbacks. The nested helper's dispatch methods take a ScreenLifecycle and have
 * empty bodies.
 */
package com.bytedance.i18n.business.framework.state;

public interface ScreenLifecycle {

    public final class ScreenLifecycleHelper {
        public static void dispatchHide(ScreenLifecycle screenLifecycle) {
        }

        public static void dispatchShow(ScreenLifecycle screenLifecycle) {
        }
    }

    void onHide();

    void onShow();
}
