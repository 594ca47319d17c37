package com.bytedance.i18n.ugc.listener

import com.bytedance.i18n.service.ServiceBinding
import org.greenrobot.eventbus.EventBus

/**
 * Hands each UGC flow event (publish failed or done, flow left) to the app's subscribers on the
 * event bus.
 */
@ServiceBinding(UgcEventListener::class)
class UgcEventListenerImpl : UgcEventListener {
    override fun onEvent(event: UgcDispatchEvent) {
        EventBus.getDefault().post(event)
    }
}
