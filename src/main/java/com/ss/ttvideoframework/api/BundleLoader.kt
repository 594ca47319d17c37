package com.ss.ttvideoframework.api

import android.os.Bundle
import kotlinx.coroutines.Deferred

/**
 * A play interceptor: before a media view plays, each enabled one is asked with the view's
 * bundle ("media_tag") and the first false stops the play.
 */
interface BundleLoader {

    fun isReady(): Boolean

    fun loadBundle(param: Bundle): Deferred<Boolean>

    fun isEnabled(): Boolean = isReady()

    fun intercept(param: Bundle): Deferred<Boolean> = loadBundle(param)
}
