/*
 * Stands in for the Cronet kernel's dependency holder (the maker's Cronet build under TTNet), which
 * can't be had: there is no Cronet kernel here, so it only keeps the adapter it is given.
 */
package org.chromium;

import com.bytedance.frameworks.baselib.network.http.cronet.ICronetDepend;

public final class d {
    private static final d INSTANCE = new d();

    private volatile ICronetDepend adapter;

    public static d a() {
        return INSTANCE;
    }

    public void setAdapter(ICronetDepend adapter) {
        this.adapter = adapter;
    }
}
