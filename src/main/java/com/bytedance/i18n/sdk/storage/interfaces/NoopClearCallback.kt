/*
 * Lifecycle whose initialize and release do nothing, for use where a StorageLifecycle is required.
 */
package com.bytedance.i18n.sdk.storage.interfaces

import android.content.Context

class NoopClearCallback : StorageLifecycle {

    override fun initialize(context: Context) {
        // DO NOTHING.
    }

    override fun release(context: Context) {
        // DO NOTHING.
    }
}
