/*
 * Fixes RequestInterceptor's type parameters to the core parameter bundle, an untyped Object and
 * the Jigsaw request config; it adds no members.
 */
package com.bytedance.i18n.android.jigsaw.engine;

import com.bytedance.i18n.android.jigsaw.engine.configs.CoreParamBundle;
import com.bytedance.i18n.android.jigsaw.engine.configs.JigsawRequestConfig;
import com.ss.android.dataprovider.interceptor.RequestInterceptor;

public interface JigsawInterceptor extends RequestInterceptor<CoreParamBundle, Object, JigsawRequestConfig> {
}
