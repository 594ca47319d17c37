package com.ss.android.article.pagenewark.boot.module

import com.bytedance.lego.init.model.InitTask
import com.ss.android.network.threadpool.NetworkExecutors

/**
 * Loads the main page's classes on a background thread, so the first page does not wait for them.
 */
class ClassPreloadInitAction : InitTask() {
    override fun run() {
        NetworkExecutors.execute {
            val loader = ClassPreloadInitAction::class.java.classLoader
            for (name in MAIN_PAGE_CLASSES) {
                try {
                    Class.forName(name, true, loader)
                } catch (e: Throwable) {
                    // A class missing from this build is skipped.
                }
            }
        }
    }

    companion object {
        val MAIN_PAGE_CLASSES = listOf(
            "com.ss.android.buzz.BuzzMainActivity",
            "com.ss.android.buzz.BuzzMainFragment",
            "com.ss.android.buzz.home.BuzzHomeTabFragment"
        )
    }
}
