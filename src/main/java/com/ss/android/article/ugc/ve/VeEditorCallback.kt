/*
 * Declares the calls a VE editor host receives and answers, and supplies a default implementation
 * that does nothing.
 */
package com.ss.android.article.ugc.ve

import com.bytedance.i18n.service.ServiceBinding

interface VeEditorCallback {
    fun onFinish()

    fun isReady(): Boolean

    fun isModuleEnabled(moduleKey: String): Boolean

    fun onModuleReset(key: String)

    fun onPanelHeightChanged(height: Int)

    /**
     * Bound as the VeEditorCallback service, this implementation reports not ready, treats every
     * module as disabled and ignores finish, reset and height events.
     */
    @ServiceBinding(VeEditorCallback::class)
    class NoOpVeEditorCallback : VeEditorCallback {
        override fun onFinish() {
        }

        override fun isReady(): Boolean {
            return false
        }

        override fun isModuleEnabled(moduleKey: String): Boolean {
            return false
        }

        override fun onModuleReset(key: String) {
            // do nothing
        }

        override fun onPanelHeightChanged(height: Int) {
            // do nothing
        }
    }
}
