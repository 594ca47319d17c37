/*
 * Measures app storage use in whole megabytes by summing the sizes of the external cache parent
 * and the data dir, then compares that with a threshold. Both public checks run the same
 * comparison and return false when measuring throws.
 */
package com.bytedance.i18n.sdk.storage.files

import android.content.Context
import com.bytedance.i18n.sdk.storage.utils.FileUtils2
import com.bytedance.i18n.sdk.storage.utils.StoragePaths

object SpaceChecker {

    /**
     * Integer division truncates: 1,572,864 bytes gives 1, and anything under 1,048,576 bytes
     * gives 0.
     */
    private fun bytesToMegabytes(bytes: Long): Int =
        (bytes / 1024 / 1024).toInt()

    private fun usedMegabytes(context: Context): Int {
        return (FileUtils2.getSizeOfPath(StoragePaths.getExternalCacheParentPath(context)) +
                FileUtils2.getSizeOfPath(StoragePaths.getDataDirPath(context))).run {
            bytesToMegabytes(this)
        }
    }

    fun isCleanThresholdReached(context: Context, thresholdSizeMb: Int): Boolean {
        return try {
            usedMegabytes(context) >= thresholdSizeMb
        } catch (e: Exception) {
            false
        }
    }

    fun isReportThresholdReached(context: Context, thresholdSizeMb: Int): Boolean {
        return try {
            usedMegabytes(context) >= thresholdSizeMb
        } catch (e: Exception) {
            false
        }
    }
}
