package com.ss.android.dataprovider.interceptor

/**
 * Sees a data provider's fetches as they go.
 */
interface Interceptor
