/*
 * File operator that treats no file as removable and whose removeFile does nothing.
 */
package com.bytedance.i18n.sdk.storage.files

import java.io.File

class NoopSpaceMonitor : StorageFileOperator {
    override fun removeFile(file: File) {}
    override fun isRemovable(file: File): Boolean {
        return false
    }
}
