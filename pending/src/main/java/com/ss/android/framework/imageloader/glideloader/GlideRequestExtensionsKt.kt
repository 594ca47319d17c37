/*
 * Supplies the pieces a GlideRequest uses to hand work to Glide. loadModel picks which field of a
 * RequestModel a Glide RequestBuilder loads, and the two build*Target functions create Glide
 * targets that also implement ImageRequestInfo. Releasing either target calls clearTarget on the
 * request's requestManager. That method casts the target back to a Target and clears it on the
 * main thread.
 */
package com.ss.android.framework.imageloader.glideloader

import android.graphics.drawable.Drawable
import android.view.View
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.ss.android.framework.imageloader.base.util.ImageLogger
import com.ss.android.framework.imageloader.base.callback.DrawableCallback
import com.ss.android.framework.imageloader.base.request.ImageRequestInfo
import com.ss.android.framework.imageloader.base.request.RequestModel

/**
 * SimpleTarget's no-argument constructor asks Glide for the resource at its original size. The
 * placeholder shown when a load starts is forwarded to the callback, if there is one.
 */
internal fun <T> GlideRequest<T>.buildSimpleTarget(callBack: DrawableCallback<T>?): Target<T> =
    object : SimpleTarget<T>(), ImageRequestInfo {
        override fun onLoadStarted(placeholder: Drawable?) {
            callBack?.onDrawable(placeholder)
        }

        override fun onResourceReady(resource: T, transition: Transition<in T>?) {

        }

        override fun release() {
            requestManager.clearTarget(this)
        }
    }

/**
 * Logs each model at debug level, then loads the field that matches its type. IMAGE_URL_LIST and
 * RangeInputStream pass the custom model classes that the builder registers loaders for; URI and
 * URL use Glide's own loaders.
 */
internal fun <ResourceType> com.bumptech.glide.RequestBuilder<ResourceType>.loadModel(model: RequestModel): com.bumptech.glide.RequestBuilder<ResourceType> {
    ImageLogger.debug("GlideRequestCreator", "loadModel", "model:$model ")
    return when (model.type) {
        RequestModel.ModelType.IMAGE_URL_LIST -> {
            load(model.mImageUrlList)
        }
        RequestModel.ModelType.URI -> {
            load(model.uri)
        }
        RequestModel.ModelType.URL -> {
            load(model.url)
        }
        RequestModel.ModelType.RangeInputStream -> {
            load(model.headerPreloadInputStream)
        }
        // An unsupported type is logged as an error but still loads noneUrl, so the request goes
        // ahead instead of throwing.
        RequestModel.ModelType.NONE -> {
            ImageLogger.error(
                "GlideRequestCreator",
                "loadModel",
                "not support model type,model:$model"
            )
            load(model.noneUrl)
        }
    }
}

/**
 * The target is bound to the given view. When Glide clears the resource, the placeholder is
 * forwarded to the callback.
 */
internal fun <T> GlideRequest<T>.buildViewTarget(view: View, callback: DrawableCallback<T>?): Target<T> =
    object : CustomViewTarget<View, T>(view), ImageRequestInfo {
        override fun onResourceCleared(placeholder: Drawable?) {
            callback?.onDrawable(placeholder)
        }

        override fun onLoadFailed(errorDrawable: Drawable?) {

        }

        override fun onResourceReady(resource: T, transition: Transition<in T>?) {

        }

        override fun release() {
            requestManager.clearTarget(this)
        }
    }
