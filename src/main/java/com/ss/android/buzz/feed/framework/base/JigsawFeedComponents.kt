/*
 * Gathers the parts that make up a Jigsaw feed into one mutable holder. Every nullable slot starts
 * as null, and every list starts empty, until whoever assembles the feed fills them in. Callers
 * add to the lists in place because the list references are fixed.
 */
package com.ss.android.buzz.feed.framework.base

import com.bytedance.i18n.android.jigsaw.engine.JigsawFetchInterceptor
import com.bytedance.i18n.android.jigsaw.engine.JigsawInterceptor
import com.bytedance.i18n.android.jigsaw.engine.JigsawTransformer
import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawCellModel
import com.bytedance.i18n.android.jigsaw.engine.configs.CoreParamBundle
import com.bytedance.i18n.android.jigsaw.engine.configs.JigsawRequestConfig
import com.bytedance.i18n.android.jigsaw.engine.datasource.local.LocalDataSource
import com.bytedance.i18n.android.jigsaw.engine.datasource.remote.RemoteDataSource
import com.bytedance.i18n.android.jigsaw.engine.transformer.model.JigsawStreamModel
import com.ss.android.dataprovider.provider.DataProvider
import com.ss.android.dataprovider.transform.DataTransformer
import com.ss.android.network.threadpool.ThreadPool

/**
 * Jigsaw feed 业务的组件容器
 */
class JigsawFeedComponents {

  /**
   * The last type argument is declared in, so a transformer that accepts any supertype of
   * JigsawRequestConfig can be stored here.
   */
  var streamTransformer: DataTransformer<
    CoreParamBundle,
    Any,
    JigsawStreamModel<JigsawCellModel>,
    in JigsawRequestConfig
    >? = null

  var engine: JigsawInterceptor? = null

  // 线程池
  var threadPool: ThreadPool? = null

  // 本地数据源
  var localDataSource: LocalDataSource? = null

  // 数据源
  var dataSource: RemoteDataSource? = null

  // 远端数据获取
  var dataProvider: DataProvider<CoreParamBundle, Any, Any, JigsawRequestConfig>? = null

  /**
   * interceptors returns this same list, so adding through either name changes both.
   */
  val callbacks: MutableList<JigsawTransformer> = ArrayList()

  /**
   * This list is kept apart from callbacks, and nothing here links the two.
   */
  val observers: MutableList<JigsawFetchInterceptor> = ArrayList()

  /** The result transformers (callbacks) under the name some components add theirs by. */
  val interceptors: MutableList<JigsawTransformer>
    get() = callbacks
}
