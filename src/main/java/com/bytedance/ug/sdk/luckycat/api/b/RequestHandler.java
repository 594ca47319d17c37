/*
 * Two overloads, one taking a scene string and one without it, both handing over a DataCallback.
 */
package com.bytedance.ug.sdk.luckycat.api.b;

import com.bytedance.ug.sdk.luckycat.api.callback.DataCallback;

/**
 * Answers LuckyCat's data requests.
 */
public interface RequestHandler {
    void requestData(DataCallback callback);

    void requestData(String scene, DataCallback callback);
}
