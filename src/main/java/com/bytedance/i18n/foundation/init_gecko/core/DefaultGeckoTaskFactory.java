package com.bytedance.i18n.foundation.init_gecko.core;

import com.bytedance.i18n.foundation.init_gecko.GeckoConfig;

public final class DefaultGeckoTaskFactory implements GeckoTaskFactory {
    @Override
    public GeckoConfig createTask() {
        // Creates a new GeckoConfig on every call; nothing is cached or shared between callers.
        return new GeckoConfig();
    }
}
