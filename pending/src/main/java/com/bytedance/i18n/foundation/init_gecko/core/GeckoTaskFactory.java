package com.bytedance.i18n.foundation.init_gecko.core;

import com.bytedance.i18n.foundation.init_gecko.GeckoTask;

/**
 * Lets callers obtain GeckoTask instances without constructing them directly.
 */
public interface GeckoTaskFactory {

    GeckoTask createTask();
}
