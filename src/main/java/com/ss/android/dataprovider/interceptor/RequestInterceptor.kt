package com.ss.android.dataprovider.interceptor

import com.ss.android.dataprovider.provider.BaseRequestConfig

/**
 * Sees a data provider's requests with params P, results R and configs C: the raw data R fetched
 * for a request passes through intercept before it is transformed, and what it returns goes on.
 */
interface RequestInterceptor<P, R, C : BaseRequestConfig> : Interceptor {
    fun intercept(key: P, config: C, raw: R): R
}
