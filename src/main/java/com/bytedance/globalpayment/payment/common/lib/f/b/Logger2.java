/*
 * Logger with info, warning and error levels, each entry tagged with a method name.
 */
package com.bytedance.globalpayment.payment.common.lib.f.b;

public interface Logger2 {
    void logInfo(String method, String info);

    void logWarning(String method, String info);

    void logError(String method, String info);

    /**
     * A log call that gives no level is recorded as info.
     */
    default void log(String method, String info) {
        logInfo(method, info);
    }
}
