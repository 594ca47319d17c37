/*
 * Checks that StorageUsageReporter's release reports the size of the UG storage group. The test
 * writes a 1000-byte file under filesDir/ug and registers a UG StorageGroup through
 * ServiceFactory. It then runs release and looks in Robolectric's log for the MonitorService
 * entry. The registration has to happen before release runs.
 */
package com.ss.android.buzz.storage

import android.content.Context
import com.bytedance.i18n.sdk.storage.interfaces.StorageGroup
import com.bytedance.i18n.sdk.storage.interfaces.StorageGroupName
import com.bytedance.i18n.sdk.storage.interfaces.StorageWorkspace
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.i18n.storagewrapper.lib.usage.StorageUsageReporter
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import java.io.File

@RunWith(RobolectricTestRunner::class)
class StorageGroupProviderTest {
    /** A storage group of the UG workspace, as a feature of the UG group registers it. */
    private class UgFiles : StorageGroup {
        override val groupName = StorageGroupName.UG
        override val workspace = StorageWorkspace.UG
        override fun clear() {
            // clear deletes the workspace's folder under filesDir and everything in it.
            File(RuntimeEnvironment.getApplication().filesDir, workspace.dirName).deleteRecursively()
        }
    }

    @Test
    fun storageReportSendsTheUgGroupsSize() {
        val context: Context = RuntimeEnvironment.getApplication()
        val dir = File(context.filesDir, "ug").apply { mkdirs() }
        // One file of 1000 zero bytes, so the expected report for UG is exactly 1000.
        File(dir, "cached.bin").writeBytes(ByteArray(1000))
        // Registered under a fixed key; each provide call hands out a new UgFiles.
        ServiceFactory.register(StorageGroup::class.java, object : ServiceFactory.Keyed<StorageGroup>() {
            override fun getKey(): Any = "test-ug-files"
            override fun provide(): StorageGroup = UgFiles()
        })

        StorageUsageReporter().release(context)

        // The report is checked through the log: some MonitorService entry must start with the
        // event name and carry the UG size as JSON.
        assertTrue(ShadowLog.getLogsForTag("MonitorService").any {
            it.msg.startsWith("rd_storage_group_info") && it.msg.contains("{\"UG\":1000}")
        })
    }
}
