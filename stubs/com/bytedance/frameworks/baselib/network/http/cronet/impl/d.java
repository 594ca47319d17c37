/*
 * Stands in for the network quality estimate of the maker's network SDK (TTNet's Cronet kernel),
 * under the name the app uses: a = transport RTT (ms), b = HTTP RTT (ms), c = downstream
 * throughput (kbps). See com.bytedance.ttnet.TTNetInit.
 */
package com.bytedance.frameworks.baselib.network.http.cronet.impl;

public class d {
    public int a;
    public int b;
    public int c;
}
