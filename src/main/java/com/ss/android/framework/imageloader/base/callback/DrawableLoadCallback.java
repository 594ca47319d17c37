package com.ss.android.framework.imageloader.base.callback;

import android.graphics.drawable.Drawable;

import com.ss.android.framework.imageloader.base.request.ImageRequestInfo;

/**
 * Told how a request for a view's drawable goes: the drawable it loaded and whether it came from
 * the cache, or that it failed.
 */
public interface DrawableLoadCallback extends ImageLoadCallbacks {
    void onLoadStarted(Drawable drawable);

    void onLoadSuccess(Drawable drawable, boolean isCache, ImageRequestInfo imageRequestInfo);

    @Override
    void onLoadFailed(boolean isCache, ImageRequestInfo imageRequestInfo);

    @Override
    default void onResourceReady(Drawable resource, boolean isFromCache, ImageRequestInfo requestInfo) {
        onLoadSuccess(resource, isFromCache, requestInfo);
    }

    @Override
    default void onFailure(boolean isFromPlaceHolder, ImageRequestInfo requestInfo) {
    }

    @Override
    default void onSuccess(Drawable resource, boolean isFromCache, ImageRequestInfo requestInfo) {
    }

    @Override
    default void onRelease(Drawable drawable) {
    }
}
