package com.ss.android.framework.cache

import com.bytedance.i18n.business.framework.legacy.service.install.ServiceChecker
import com.bytedance.i18n.service.ServiceFactory
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class CacheCleanerTest {
    /**
     * The cache clean job's check (as the push process's job services ask it) empties the app's
     * cache dirs but keeps the app dir's version file.
     */
    @Test
    fun theCleanJobEmptiesTheCachesButKeepsTheVersionFile() {
        val app = RuntimeEnvironment.getApplication()
        val cached = File(app.cacheDir, "images/a.jpg").apply { parentFile!!.mkdirs(); writeText("x") }
        val version = File(app.cacheDir, "version").apply { writeText("1") }

        val cleaned = ServiceFactory.getServiceOrNull(ServiceChecker::class.java)!!.canInstall(app)

        assertTrue(cleaned)
        assertFalse(cached.exists())
        assertFalse(cached.parentFile!!.exists())
        assertTrue(version.exists())
    }
}
