/*
 * Binds UgcDependencies to the test application, puts a plain file where the upload copy directory
 * belongs, then asks UgcFileDirs for two directories and checks their paths under filesDir and
 * that each exists as a directory.
 */
package com.ss.android.article.ugc.utils

import android.content.Context
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.article.ugc.depend.UgcDependencies
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class UgcFileDirsTest {
    @Test
    fun dirsAreCreatedUnderTheAppFilesDir() {
        val app = RuntimeEnvironment.getApplication()
        // The settings getter fails on use, so the test also shows that resolving these
        // directories does not read them.
        ServiceFactory.register(UgcDependencies::class.java, object : ServiceFactory.Keyed<UgcDependencies>() {
            override fun getKey(): Any = "test"
            override fun provide(): UgcDependencies = object : UgcDependencies {
                override val appContext: Context = app
                override val settings: com.ss.android.application.ugc.UgcSettingsSource
                    get() = error("UgcFileDirs reads no UGC settings")
            }
        })
        // A plain file where the copy dir goes is replaced by the directory.
        File(app.filesDir, "ugc_upload_copy").writeText("x")

        val copy = UgcFileDirs.uploadCopyDir
        val image = UgcFileDirs.imagePreloadDir("abc")

        assertEquals(File(app.filesDir, "ugc_upload_copy"), copy)
        assertTrue(copy.isDirectory)
        // The preload directory sits three levels below filesDir with the given name last, and
        // isDirectory holding means its parents were created too.
        assertEquals(File(app.filesDir, "ugc/preload/image/abc"), image)
        assertTrue(image.isDirectory)
    }
}
