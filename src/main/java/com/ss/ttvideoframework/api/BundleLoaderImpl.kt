/*
 * Registers a BundleLoader through ServiceBinding. Its isReady always reports false, and
 * loadBundle returns a new deferred that nothing in this class completes.
 */
package com.ss.ttvideoframework.api

import android.os.Bundle
import com.bytedance.i18n.service.ServiceBinding
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred

@ServiceBinding(value = BundleLoader::class)
class BundleLoaderImpl:BundleLoader {

    override fun isReady(): Boolean {
        return false
    }

    override fun loadBundle(param: Bundle): Deferred<Boolean> {
        return CompletableDeferred<Boolean>()
    }
}
