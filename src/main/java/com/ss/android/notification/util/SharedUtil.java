/*
 * Holds one SharedInstance created in a static block and re-exposes it as the interface constant
 * INSTANCE.
 */
package com.ss.android.notification.util;

public interface SharedUtil {
    SharedInstance INSTANCE = SharedInstance.INSTANCE;

    public static final class SharedInstance {

        public static final SharedInstance INSTANCE;

        static {
            SharedInstance instance = new SharedInstance();
            INSTANCE = instance;
        }
    }
}
