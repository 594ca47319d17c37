package com.ss.android.framework.image

/**
 * Told once when an image component of type T has been created, so it can be set up before use.
 */
interface ImageListener<T> {
    fun onInit(thisObj: T)
}
