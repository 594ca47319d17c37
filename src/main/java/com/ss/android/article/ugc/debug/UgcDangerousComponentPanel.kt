package com.ss.android.article.ugc.debug

import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState

/**
 * The debug build's panel of UGC components that may be switched off to find a fault: pages
 * register the groups of components they use.
 */
object UgcDangerousComponentPanel {
    private val groups = ArrayList<Group>()

    fun isEnabled() = GlobalState.isDebug

    @Synchronized
    fun register(group: Group) {
        groups.add(group)
    }

    class Group {
        val components = ArrayList<Any>()

        fun add(component: Any) {
            components.add(component)
        }
    }
}
