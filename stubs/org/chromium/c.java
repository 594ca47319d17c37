/*
 * Stands in for the Cronet kernel's app-context holder (the maker's Cronet build under TTNet),
 * which can't be had: there is no Cronet kernel here, so it only keeps the context it is given.
 */
package org.chromium;

import com.bytedance.ttnet.context.BaseAppContext;

public final class c {
    private static final c INSTANCE = new c();

    private volatile BaseAppContext appContext;

    public static c a() {
        return INSTANCE;
    }

    public void a(BaseAppContext appContext) {
        this.appContext = appContext;
    }
}
