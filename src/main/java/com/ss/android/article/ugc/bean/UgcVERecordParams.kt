package com.ss.android.article.ugc.bean

/**
 * What the VE recorder is opened with: the trace of the UGC flow it belongs to.
 */
data class UgcVERecordParams(val traceParams: UgcTraceParams)
