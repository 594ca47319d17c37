/*
 * Maps a media path into a trace id's copy folder and back with CopyDirManager. The copy path ends
 * with that folder followed by the whole source path, counts as inside only its own trace id's
 * folder, is not mapped a second time, and gives back the source path.
 */
package com.bytedance.i18n.ugc.publish.util.copy

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A post's media path in its copy folder (cache/ugc/<traceId>/copy) and back. */
@RunWith(RobolectricTestRunner::class)
class CopyDirManagerTest {
    @Test
    fun copyPathLiesInThePostsCopyFolderAndGivesTheSourceBack() {
        val copy = CopyDirManager.toCopyPath("/sdcard/DCIM/a.jpg", "t1")
        assertTrue(copy, copy.endsWith("/ugc/t1/copy/sdcard/DCIM/a.jpg"))
        assertTrue(CopyDirManager.isInCopyDir(copy, "t1"))
        assertFalse(CopyDirManager.isInCopyDir(copy, "t2"))
        // Mapping a path that is already in the copy folder returns it unchanged, so repeated
        // calls don't nest folders.
        assertEquals(copy, CopyDirManager.toCopyPath(copy, "t1"))
        assertEquals("/sdcard/DCIM/a.jpg", CopyDirManager.toRelativePath(copy, "t1"))
    }
}
