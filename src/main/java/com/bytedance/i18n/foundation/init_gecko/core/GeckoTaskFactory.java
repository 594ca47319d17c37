/*
 * Produces a GeckoConfig of the init_gecko package type, not the core one.
 */
package com.bytedance.i18n.foundation.init_gecko.core;

import com.bytedance.i18n.foundation.init_gecko.GeckoConfig;

public interface GeckoTaskFactory {

    GeckoConfig createTask();
}
