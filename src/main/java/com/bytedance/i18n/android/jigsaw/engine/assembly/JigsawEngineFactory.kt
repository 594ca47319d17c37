/*
 * Builds a DefaultStreamEngine from a data provider, a coroutine context and an optional list of
 * transformers, which are passed to the builder as its listeners. JvmSuppressWildcards keeps the
 * exact generic types, without wildcards, in the signature that Java callers see.
 */
package com.bytedance.i18n.android.jigsaw.engine.assembly

import com.bytedance.i18n.android.jigsaw.engine.DefaultStreamEngine
import com.bytedance.i18n.android.jigsaw.engine.JigsawTransformer
import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawCellModel
import com.bytedance.i18n.android.jigsaw.engine.configs.CoreParamBundle
import com.bytedance.i18n.android.jigsaw.engine.configs.JigsawRequestConfig
import com.bytedance.i18n.android.jigsaw.engine.transformer.model.JigsawStreamModel
import com.ss.android.dataprovider.provider.DataProvider
import kotlin.coroutines.CoroutineContext

fun createEngine(
    coroutineContext: CoroutineContext,
    dataProvider: DataProvider<@kotlin.jvm.JvmSuppressWildcards CoreParamBundle, @kotlin.jvm.JvmSuppressWildcards Any, @kotlin.jvm.JvmSuppressWildcards JigsawStreamModel<JigsawCellModel>, @kotlin.jvm.JvmSuppressWildcards JigsawRequestConfig>,
    transformers: List<@kotlin.jvm.JvmSuppressWildcards JigsawTransformer>?,
): DefaultStreamEngine {
    return DefaultStreamEngine.EngineBuilder().apply {
        this.dataProvider = dataProvider
        this.coroutineContext = coroutineContext
        this.listeners = transformers
    }.build()
}
