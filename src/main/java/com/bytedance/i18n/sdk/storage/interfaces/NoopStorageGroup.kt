/*
 * Placeholder group with the NOOP name and workspace; it clears nothing and overrides the size
 * lookup to return zero.
 */
package com.bytedance.i18n.sdk.storage.interfaces

import android.content.Context

class NoopStorageGroup : StorageGroup {
    override val groupName: StorageGroupName
        get() = StorageGroupName.NOOP
    override val workspace: StorageWorkspace
        get() = StorageWorkspace.NOOP

    override fun clear() {
        // DO NOTHING.
    }

    override fun getSize(context: Context): Long = 0
}
