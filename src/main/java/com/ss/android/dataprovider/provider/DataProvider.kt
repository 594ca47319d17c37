package com.ss.android.dataprovider.provider

/**
 * Fetches data for requests with params P, giving results R, under request configs C.
 */
interface DataProvider<P, R, C : BaseRequestConfig>
