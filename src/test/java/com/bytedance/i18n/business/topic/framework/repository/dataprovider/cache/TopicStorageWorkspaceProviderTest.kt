package com.bytedance.i18n.business.topic.framework.repository.dataprovider.cache

import android.os.Environment
import com.bytedance.i18n.sdk.storage.utils.StorageInitializer
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertFalse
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
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        val app = RuntimeEnvironment.getApplication()
        val dir = File(app.externalCacheDir, "topic").apply { mkdirs() }
        val cached = File(dir, "hot_topics.json").apply { writeText("[]") }
        assertTrue(cached.exists())

        StorageInitializer.start(Dispatchers.Unconfined)

        assertFalse(cached.exists())
        assertFalse(dir.exists())
    }
}
