/*
 * Two-getter interface whose implementers return a UgcTraceParams object and a String id.
 */
package com.ss.android.article.ugc.service;

import com.ss.android.article.ugc.bean.UgcTraceParams;

public interface UgcTraceProvider {

    /**
     * 获取基础埋点参数
     */
    UgcTraceParams getTraceParams();

    /**
     * 获取 TraceId
     */
    String getTraceId();
}
