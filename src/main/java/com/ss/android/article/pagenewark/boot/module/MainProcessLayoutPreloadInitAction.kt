package com.ss.android.article.pagenewark.boot.module

import android.view.HeloInflaterManager
import com.ss.android.framework.AppInit
import com.bytedance.lego.init.model.InitTask

/**
 * Starts inflating the main page's layouts in the background, so the first page takes them from
 * the inflater's view cache.
 */
class MainProcessLayoutPreloadInitAction : InitTask() {
    override fun run() {
        HeloInflaterManager.initViewCache(AppInit.sApplication)
    }
}
