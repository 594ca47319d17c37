package com.ss.android.framework.imageloader.base.listener

/** The listener package's name for the loaded-resource callback. */
typealias DrawableCallback<T> = com.ss.android.framework.imageloader.base.callback.DrawableCallback<T>
