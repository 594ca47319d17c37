/*
 * Reports the outcome of each Glide load to statistics listeners and then forwards it to an
 * optional DrawableCallback. Glide calls onLoadFailed or onResourceReady. Each one first starts an
 * asynchronous report coroutine, then invokes the callback on the calling thread, so the callback
 * does not wait for the report. Reports are built only for URL and IMAGE_URL_LIST request models,
 * and only when listeners are registered and Glide supplied a model. In debug mode, a trace is
 * also added to the RequestModel.
 */
package com.ss.android.framework.imageloader.glideloader

import android.view.View
import android.widget.ImageView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.target.ImageViewTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.target.ViewTarget
import com.ss.android.framework.imageloader.base.BaseImageLoader
import com.ss.android.framework.imageloader.base.ImageLoaderView
import com.ss.android.framework.imageloader.base.callback.DrawableCallback
import com.ss.android.framework.imageloader.base.concurrent.ArticleIdChecker
import com.ss.android.framework.imageloader.base.debug.ImageRequestTrace
import com.ss.android.framework.imageloader.base.request.ImageRequestInfo
import com.ss.android.framework.imageloader.base.request.RequestModel
import com.ss.android.framework.imageloader.base.statistics.LoadFailEvent
import com.ss.android.framework.imageloader.base.statistics.LoadFailResult
import com.ss.android.framework.imageloader.base.statistics.LoadFinishEvent
import com.ss.android.framework.imageloader.base.statistics.LoadFrom
import com.ss.android.framework.imageloader.base.statistics.LoadStartEvent
import com.ss.android.framework.imageloader.base.statistics.StatisticsCollector
import java.util.HashMap
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject

class GlideRequestListener<T>(
    private val requestModel: RequestModel,
    private val callback: DrawableCallback<T>?,
    private val useCache: Boolean,
    private val requestParams: ImageRequestInfo?,
    private val wrapResource: Boolean,
    private val extras: HashMap<String, String>? = null
) : RequestListener<T> {
    /**
     * Both fields are read from the ImageLoaderHolder singleton when the listener is built, not
     * again on each callback.
     */
    private val config = ImageLoaderHolder.getInstance()
    private val statistics = ImageLoaderHolder.getInstance().getStatisticsCollector()

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<T>?,
        isFirstResource: Boolean
    ): Boolean {
        reportFailure(target, e, requestModel, model)
        callback?.onFailure(useCache, requestParams)
        // Returning false lets Glide go on to deliver the failure to the target as usual.
        return false
    }

    override fun onResourceReady(
        resource: T?,
        model: Any?,
        target: Target<T>?,
        dataSource: DataSource?,
        isFirstResource: Boolean
    ): Boolean {
        reportSuccess(target, dataSource, requestModel, model, resource)
        var result: T? = resource
        // Wrapping happens only when the resource has this type and wrapResource is set. Otherwise
        // the callback receives the resource unchanged.
        if (resource is com.bumptech.glide.load.resource.d.c && wrapResource) {
            result = ResourceWrapper(resource) as? T
        }
        callback?.onSuccess(result, useCache, requestParams)
        // As with failure, false leaves the target's own handling of the resource in place.
        return false
    }

    /**
     * The report is skipped entirely when no statistics listeners exist or glideModel is null.
     * Work inside the coroutine runs later, on ArticleIdChecker's context, not on Glide's callback
     * thread.
     */
    private fun reportFailure(target: Target<T>?, exception: Throwable?, model: RequestModel, glideModel: Any?) {
        val collector = BaseImageLoader.getStatisticsListeners()
        if (!collector.isNullOrEmpty() && glideModel != null) {
            GlobalScope.launch(ArticleIdChecker.getCoroutineContext()) {
                when (model.getModelType()) {
                    RequestModel.ModelType.URL, RequestModel.ModelType.IMAGE_URL_LIST -> {
                        // Build loadFail event
                        val loadFail = LoadFailEvent(requestModel.toString(), resolveViewContext(target), exception)
                        // Add common params if exists
                        extras?.also {
                            // A params object is created on demand, so extras can be merged even
                            // when the model had none.
                            if (null == model.getStatisticsExtra().getParams()) {
                                model.getStatisticsExtra().setParams(JSONObject())
                            }
                            // The extras are written into the model's shared statistics extra, so
                            // they stay there after this call. A key already present in params is
                            // overwritten by the extras value.
                            for (key in extras.keys) {
                                model.getStatisticsExtra().getParams()?.put(key, extras[key])
                            }
                        }
                        // The failure result is keyed by the collector's key for the Glide model,
                        // not by the RequestModel.
                        val result = LoadFailResult(statistics.getModelKey(glideModel), loadFail, model.getStatisticsExtra())
                        if (BaseImageLoader.isDebug()) {
                            requestModel.addTrace(
                                ImageRequestTrace.ImageRequestStage.DECODE_FINISH,
                                "fail info is $result",
                                exception
                            )
                        }
                        StatisticsCollector.reportLoadFail(ImageLoaderHolder.getInstance().getContext(), result)
                    }
                    else -> {
                        // Ignore
                    }
                }

            }
        }
    }

    /**
     * Yields a context only when the target is an ImageViewTarget whose view is an
     * ImageLoaderView. Every other target gives null.
     */
    private fun resolveViewContext(target: Target<T>?): ImageLoaderView.ViewContext? {
        return (target as? ImageViewTarget<*>)?.let { t ->
            (t.view as? ImageView)?.let { imageView ->
                (imageView as? ImageLoaderView)?.viewContext
            }
        }
    }

    /**
     * A ViewTarget's view takes precedence. A CustomViewTarget is consulted only when the first
     * cast fails, and null is returned for any other target.
     */
    private fun resolveView(target: Target<T>?): View? {
        return (target as? ViewTarget<*, *>)?.view ?: (target as? CustomViewTarget<*, *>)?.view
    }

    private fun reportSuccess(
        target: Target<T>?,
        source: DataSource?,
        model: RequestModel,
        glideModel: Any?,
        resource: T?
    ) {
        val collector = BaseImageLoader.getStatisticsListeners()
        if (!collector.isNullOrEmpty() && glideModel != null) {
            GlobalScope.launch(ArticleIdChecker.getCoroutineContext()) {
                // Build loadFrom
                val from = when (source) {
                    // Glide's data sources collapse into three buckets. For example,
                    // RESOURCE_DISK_CACHE and LOCAL both count as DISK, and any unlisted source
                    // leaves from null so that no event is reported.
                    DataSource.REMOTE -> LoadFrom.NETWORK
                    DataSource.LOCAL, DataSource.DATA_DISK_CACHE, DataSource.RESOURCE_DISK_CACHE -> LoadFrom.DISK
                    DataSource.MEMORY_CACHE -> LoadFrom.MEMORY
                    else -> null
                }
                // The size stays 0 when the cache file is missing or the model type is not
                // handled.
                var imageSize = 0L
                var type: RequestModel.ModelType? = null

                when (model.getModelType()) {
                    RequestModel.ModelType.URL -> {
                        // The image with single url, check directly
                        val file = config.getCacheFile(model.getUrl())
                        // The size is the on-disk length of the cached file, which can differ from
                        // the decoded image size.
                        if (null != file && file.exists()) {
                            imageSize = file.length()
                        }
                        type = RequestModel.ModelType.URL
                    }
                    RequestModel.ModelType.IMAGE_URL_LIST -> {
                        // The image with url list
                        val file = config.getCacheFileOfList(model.getUrlList())
                        if (null != file && file.exists()) {
                            imageSize = file.length()
                        }
                        type = RequestModel.ModelType.IMAGE_URL_LIST
                    }
                    else -> {
                        // Ignore
                    }
                }

                // An event needs both a mapped source and a handled model type. A memory hit on a
                // URL model is reported, while an unmapped source is dropped silently.
                if (null != from && null != type) {
                    // Create loadStart event
                    val preAction =
                        LoadStartEvent(requestModel.toString(), resolveViewContext(target), imageSize)
                    // Build loadFinish event
                    val loadFinish =
                        LoadFinishEvent(
                            statistics.getModelSourceKey(glideModel),
                            statistics.getModelKey(glideModel),
                            preAction,
                            from,
                            model.getStatisticsExtra()
                        )

                    // The debug trace records the finish event along with the resolved view and
                    // the resource itself.
                    if (BaseImageLoader.isDebug()) {
                        //记录 UT 的信息
                        requestModel.getTraceItems().add(
                            ImageRequestTrace.createTraceItem(
                                loadFinish,
                                requestModel,
                                resolveView(target),
                                resource,
                                ImageLoaderHolder.getInstance()
                            )
                        )
                    }
                    StatisticsCollector.reportLoadFinish(loadFinish)
                }

            }
        }
    }

}
