/*
 * Picks the alog files for a crash upload only when SpipeData reports alog upload enabled;
 * otherwise it returns an empty list instead of the parent's result.
 */
package com.ss.android.application.app.core.util.slardar.alog

import com.bytedance.crash.a.b_2
import com.ss.android.application.app.core.SpipeData

class AlogUploadFilter : b_2() {
    override fun getUploadAlogFiles(alogFilesDir: String, crashTs: Long): List<String> {
        val strings: List<String>
        if (SpipeData.instance().isAlogUploadEnabled) {
            strings = super.getUploadAlogFiles(alogFilesDir, crashTs)
        } else {
            strings = ArrayList()
        }
        return strings
    }
}
