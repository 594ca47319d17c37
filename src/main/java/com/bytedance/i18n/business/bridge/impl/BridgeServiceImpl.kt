/*
 * Maps a requested bridge module interface to a new instance of a fixed implementation class.
 * Callers pass the interface's Class object to createModule and get a fresh object on every call,
 * with no caching or shared state between calls. Matching compares Class objects for equality, so
 * only the exact listed interfaces resolve. A subtype or any other class throws
 * IllegalArgumentException naming that class.
 */
package com.bytedance.i18n.business.bridge.impl

import com.bytedance.i18n.business.bridge.api.BridgeService
import com.bytedance.i18n.business.bridge.callback.IntCallbackConsumer
import com.bytedance.i18n.business.bridge.tag.MediaLoadImageService
import com.bytedance.i18n.business.bridge.tag.ParamTag
import com.bytedance.i18n.business.bridge.event.EventSource
import com.bytedance.i18n.business.bridge.ui.ActionConsumer
import com.bytedance.i18n.business.bridge.ui.LifecycleMarker
import com.bytedance.i18n.business.bridge.ui.PanelHost
import com.bytedance.i18n.business.bridge.impl.module.common.article.ArticleModule
import com.bytedance.i18n.business.bridge.impl.module.common.media.MediaCaptureModule
import com.bytedance.i18n.business.bridge.impl.module.common.media.MediaModule
import com.bytedance.i18n.business.bridge.impl.module.common.test.TestCallbackModule
import com.bytedance.i18n.business.bridge.impl.module.common.view.DialogBridge
import com.bytedance.i18n.business.bridge.impl.module.common.view.ViewOpenBridge
import com.bytedance.i18n.business.bridge.impl.module.common.view.ViewStateBridge
import com.bytedance.i18n.service.ServiceBinding

@ServiceBinding(value = BridgeService::class)
class BridgeServiceImpl : BridgeService {

    /**
     * 根据桥接模块接口返回对应的实现
     */
    override fun <T : Any> createModule(bridgeModule: Class<T>): T {
        // Each key is an interface and each value is a new instance cast unchecked to T. For
        // example, ArticleModule and TestCallbackModule implement IntCallbackConsumer and
        // EventSource, the keys that request them.
        return when (bridgeModule) {
            EventSource::class.java -> TestCallbackModule()
            PanelHost::class.java -> ViewStateBridge()
            ActionConsumer::class.java -> DialogBridge()
            LifecycleMarker::class.java -> ViewOpenBridge()
            IntCallbackConsumer::class.java -> ArticleModule()
            MediaLoadImageService::class.java -> MediaModule()
            ParamTag::class.java -> MediaCaptureModule()
            else -> throw IllegalArgumentException("no matching implementation classes for ${bridgeModule.canonicalName}")
        } as T
    }
}
