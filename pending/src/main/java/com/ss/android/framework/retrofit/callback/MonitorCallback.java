/*
 * Two callbacks: one takes an info object and time, one an exception.
 */
package com.ss.android.framework.retrofit.callback;

public interface MonitorCallback {
    void onResponse(com.bytedance.ttnet_wrapper.b.b_2 info, long time);
    void onError(Exception exception, String info);
}
