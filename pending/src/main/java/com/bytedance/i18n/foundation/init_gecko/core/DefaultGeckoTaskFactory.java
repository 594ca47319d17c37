package com.bytedance.i18n.foundation.init_gecko.core;

import com.bytedance.i18n.foundation.init_gecko.GeckoTask;

public final class DefaultGeckoTaskFactory implements GeckoTaskFactory {
    @Override
    public GeckoTask createTask() {
        // Creates a new GeckoTask on every call; nothing is cached or shared between callers.
        return new GeckoTask();
    }
}
