/*
 * Marker type: a data provider Interceptor that adds no members.
 */
package com.bytedance.i18n.android.jigsaw.engine;

import com.ss.android.dataprovider.interceptor.Interceptor;

public interface JigsawFetchInterceptor extends Interceptor {
}
