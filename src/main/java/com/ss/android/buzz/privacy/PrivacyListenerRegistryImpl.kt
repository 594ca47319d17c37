package com.ss.android.buzz.privacy

import com.bytedance.i18n.service.ServiceBinding
import java.util.Collections
import java.util.WeakHashMap

/**
 * Keeps the pages that follow the privacy settings, each only as long as the page itself lives.
 */
@ServiceBinding(PrivacyListenerRegistry::class)
class PrivacyListenerRegistryImpl : PrivacyListenerRegistry {
    private val listeners: MutableSet<PrivacyListener> = Collections.newSetFromMap(WeakHashMap())

    @Synchronized
    override fun addListener(privacyManageListener: PrivacyListener) {
        listeners.add(privacyManageListener)
    }
}
