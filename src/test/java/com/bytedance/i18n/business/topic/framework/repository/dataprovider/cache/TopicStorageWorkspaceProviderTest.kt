/*
 * Checks that StorageInitializer.start deletes the topic caches. One test covers a file in the
 * external cache's topic directory, and the other covers entries written by DiskCache. The start
 * call runs on Dispatchers.Unconfined, so it begins in the test's own thread before the following
 * assertions. The second test also checks that an existing DiskCache instance sees the clear and
 * still accepts writes.
 */
package com.bytedance.i18n.business.topic.framework.repository.dataprovider.cache

import android.os.Environment
import com.bytedance.i18n.business.topic.framework.repository.dataprovider.cache.tiered.DiskCache
import com.bytedance.i18n.sdk.storage.utils.StorageInitializer
import com.google.gson.JsonObject
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class TopicStorageWorkspaceProviderTest {
    @Test
    fun clearingTheStorageGroupsDeletesTheTopicCache() {
        // Marks external storage mounted so externalCacheDir gives a directory the file can be
        // written into.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        val app = RuntimeEnvironment.getApplication()
        val dir = File(app.externalCacheDir, "topic").apply { mkdirs() }
        // Only the file's existence matters; its "[]" content is never read.
        val cached = File(dir, "hot_topics.json").apply { writeText("[]") }
        assertTrue(cached.exists())

        StorageInitializer.start(Dispatchers.Unconfined)

        assertFalse(cached.exists())
        // The topic directory itself is removed, not just the files inside it.
        assertFalse(dir.exists())
    }

    @Test
    fun clearingTheStorageGroupsDeletesTheTopicsOnDisk() {
        val disk = DiskCache()
        disk.write(501L, JsonObject().apply { addProperty("name", "Street food") })
        // A second DiskCache instance reads what the first wrote, so the entry is on disk and not
        // only in the writer's memory.
        assertNotNull(DiskCache().read(501L))

        StorageInitializer.start(Dispatchers.Unconfined)

        assertNull(DiskCache().read(501L))
        // The instance that did the writing also reads null after the clear.
        assertNull(disk.read(501L))
        // The open cache still writes after the clear.
        disk.write(502L, JsonObject())
        assertNotNull(disk.read(502L))
    }
}
