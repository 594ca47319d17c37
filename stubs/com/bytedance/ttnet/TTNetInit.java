/*
 * Stands in for TTNetInit of the maker's network SDK (TTNet, over its Cronet kernel), which can't
 * be had. Only what the app calls: the network quality estimate. There is no Cronet kernel here,
 * so the estimate holds no readings (all zero).
 */
package com.bytedance.ttnet;

import com.bytedance.frameworks.baselib.network.http.cronet.impl.d;

public class TTNetInit {
    public static d getNetworkQuality() {
        return new d();
    }
}
