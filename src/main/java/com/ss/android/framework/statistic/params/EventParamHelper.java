package com.ss.android.framework.statistic.params;

/**
 * The statistic parameter helper under the package the sign-in page names.
 */
public class EventParamHelper extends com.ss.android.framework.statistic.EventParamHelper {
    public EventParamHelper(com.ss.android.framework.statistic.EventParamHelper parent, String name) {
        super(parent, name);
    }

    /** Puts these params into the extras of the page they are handed to. */
    public void writeTo(android.os.Bundle extras) {
        toBundle(extras);
    }

    /**
     * A param of this helper's own, over what its parents hold.
     */
    public EventParamHelper addFixParam(String key, Object value) {
        putValue(key, value);
        return this;
    }
}
