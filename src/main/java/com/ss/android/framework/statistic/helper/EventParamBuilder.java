package com.ss.android.framework.statistic.helper;

import android.os.Bundle;

import com.ss.android.framework.statistic.EventParamHelper;

/**
 * Params for the page a page opens: the opener's params as the parent, and those put here.
 */
public class EventParamBuilder {
    private final EventParamHelper helper;

    public EventParamBuilder(EventParamHelper parent, String name) {
        helper = new EventParamHelper(parent, name);
    }

    public EventParamBuilder put(String key, Object value) {
        helper.put(key, value);
        return this;
    }

    /** The params (the parent's too) written into extras, or into a new Bundle when null. */
    public Bundle toBundle(Bundle extras) {
        return helper.toBundle(extras);
    }
}
