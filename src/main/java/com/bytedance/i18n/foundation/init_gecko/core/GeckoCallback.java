/*
 * Callback with no arguments and no result, invoked through run().
 */
package com.bytedance.i18n.foundation.init_gecko.core;

public interface GeckoCallback {
    void run();
}
