/*
 * Checks that ImageDownloadHelper's default picture download directory is a named subfolder of the
 * public Pictures directory on external storage, compared by absolute path.
 */
package com.ss.android.article.pagenewark.boot.appname

import android.os.Environment
import com.ss.android.framework.image.manager.ImageDownloadHelper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AppNameInitializerTest {
    @Test
    fun savedPicturesGoIntoTheAppsFolderInPictures() {
        val helper = ImageDownloadHelper.getInstance(RuntimeEnvironment.getApplication())

        val pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        // Both sides are absolute paths, so the same folder cannot fail to match merely because
        // one side is written as a relative path.
        assertEquals(File(pictures, "Quavinia").absolutePath, helper.defaultPictureDownloadDir)
    }
}
