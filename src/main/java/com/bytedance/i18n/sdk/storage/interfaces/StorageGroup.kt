/*
 * Named storage area that can be cleared; its size defaults to its workspace's total size.
 */
package com.bytedance.i18n.sdk.storage.interfaces

import android.content.Context

interface StorageGroup {
    val groupName: StorageGroupName
    val workspace: StorageWorkspace
    fun clear()
    fun getSize(context: Context): Long {
        return workspace.getWorkspaceSize(context)
    }
}
