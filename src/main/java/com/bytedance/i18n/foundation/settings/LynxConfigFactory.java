/*
 * Builds a new LynxConfig, with its flag set to false, on each call.
 */
package com.bytedance.i18n.foundation.settings;

public final class LynxConfigFactory {
    public LynxConfig createLynxConfig() {
        return new LynxConfig();
    }
}
