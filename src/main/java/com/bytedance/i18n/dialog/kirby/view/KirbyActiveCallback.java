/*
 * Declares a callback whose onActive receives an optional action. DefaultImpls.onActive runs the
 * action immediately if it is non-null and does nothing if it is null.
 */
package com.bytedance.i18n.dialog.kirby.view;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public interface KirbyActiveCallback {
    void onActive(Function0<Unit> action);

    final class DefaultImpls {
        /**
         * If bit 0 of mask is set, the action was left out and null is passed on. A non-null
         * handler throws UnsupportedOperationException.
         */
        public static void onActive$default(KirbyActiveCallback callback, Function0 action, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: onActive");
            }
            callback.onActive((mask & 1) != 0 ? (Function0) null : action);
        }

        public static void onActive(KirbyActiveCallback callback, Function0<Unit> action) {
            if (action != null) {
                action.invoke();
            }
        }
    }
}
