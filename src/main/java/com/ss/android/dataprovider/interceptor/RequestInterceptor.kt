package com.ss.android.dataprovider.interceptor

import com.ss.android.dataprovider.provider.BaseRequestConfig

/**
 * Sees a data provider's requests with params P, results R and configs C.
 */
interface RequestInterceptor<P, R, C : BaseRequestConfig> : Interceptor
