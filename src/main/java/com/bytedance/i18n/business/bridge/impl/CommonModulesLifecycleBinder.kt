package com.bytedance.i18n.business.bridge.impl

import androidx.lifecycle.Lifecycle
import com.bytedance.i18n.business.bridge.api.BridgeService
import com.bytedance.i18n.business.bridge.tag.MediaLoadImageService
import com.bytedance.i18n.business.bridge.tag.ParamTag
import com.bytedance.i18n.business.bridge.ui.LifecycleMarker
import com.bytedance.i18n.lifecycle.LifecycleBinder
import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.sdk.bridge.js.JsBridgeRegistry
import java.util.WeakHashMap

/**
 * Gives a page's lifecycle the common bridge modules that need nothing from their page (view.open,
 * media.loadImage, app.browseImage), registered for as long as the lifecycle lasts; a lifecycle is
 * bound once, however often its page asks.
 */
@ServiceBinding(LifecycleBinder::class)
class CommonModulesLifecycleBinder : LifecycleBinder {
    private val bound = WeakHashMap<Lifecycle, Boolean>()

    override fun bindLifecycle(lifecycle: Lifecycle) {
        if (lifecycle.currentState == Lifecycle.State.DESTROYED || bound.put(lifecycle, true) != null) {
            return
        }
        val service = ServiceFactory.getService(BridgeService::class.java)
        JsBridgeRegistry.register(service.createModule(LifecycleMarker::class.java), lifecycle)
        JsBridgeRegistry.register(service.createModule(MediaLoadImageService::class.java), lifecycle)
        JsBridgeRegistry.register(service.createModule(ParamTag::class.java), lifecycle)
    }
}
