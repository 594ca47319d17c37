package com.ss.android.dataprovider.interceptor;

import com.ss.android.dataprovider.DataResult;
import com.ss.android.dataprovider.provider.BaseRequestConfig;

/**
 * Sees a data provider's fetches as they go: each query before its raw data is fetched, and its
 * result once transformed (on the provider's thread pool). Observers see only what concerns them.
 */
public interface Interceptor {
    default void onRequest(Object key, BaseRequestConfig config) {
    }

    default void onResult(Object key, BaseRequestConfig config, DataResult<?> result) {
    }
}
