package com.ss.android.article.pagenewark.boot.main

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.io.RandomAccessFile

@RunWith(RobolectricTestRunner::class)
class WebViewFixActionTest {
    /**
     * In the main process the start task has the bound handler repair a WebView data lock that
     * is held: the old lock file is deleted and a new empty one takes its place.
     */
    @Test
    fun aHeldWebViewLockFileIsReplacedByAnEmptyOne() {
        val lockFile = File(RuntimeEnvironment.getApplication().dataDir, "app_webview/webview_data.lock")
        lockFile.parentFile!!.mkdirs()
        lockFile.writeText("stale")
        RandomAccessFile(lockFile, "rw").use { held ->
            val lock = held.channel.lock()
            try {
                AllProcessTarget28WebViewFixAction().run()
            } finally {
                lock.release()
            }
        }

        assertTrue(lockFile.exists())
        assertEquals(0L, lockFile.length())
    }
}
