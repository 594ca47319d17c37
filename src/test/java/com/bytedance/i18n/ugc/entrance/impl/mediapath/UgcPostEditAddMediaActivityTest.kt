/*
 * Drives the add-media page end to end under Robolectric: it fills a test media store with two
 * images, builds the page's intent through its own createIntent, starts the page and waits for the
 * chooser's grid to show one cell per stored image.
 */
package com.bytedance.i18n.ugc.entrance.impl.mediapath

import android.Manifest
import android.os.Bundle
import android.os.Looper
import android.provider.MediaStore
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.mediachooser.ImagePickUpOption
import com.bytedance.mediachooser.MediaChooserOptions
import com.bytedance.mediachooser.UgcEntranceMediaTabsTest
import com.bytedance.mediachooser.model.MediaChooserVfType
import com.ss.android.framework.statistic.EventParamHelper
import id.co.quavinia.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The add-media page, opened with the chooser's options, shows the media chooser over the
 * device's pictures.
 */
@RunWith(RobolectricTestRunner::class)
class UgcPostEditAddMediaActivityTest {

    @Test
    fun thePageShowsTheChooserWithTheDevicesPictures() {
        val app = RuntimeEnvironment.getApplication()
        // Storage permissions are granted first so the chooser may query the device's pictures.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // MediaStore.AUTHORITY is pointed at the shared test provider, so the inserts below and
        // the chooser's queries reach the same rows.
        Robolectric.setupContentProvider(UgcEntranceMediaTabsTest.MediaStoreProvider::class.java, MediaStore.AUTHORITY)
        for ((path, added) in listOf("/sdcard/DCIM/a.jpg" to 1000L, "/sdcard/DCIM/b.jpg" to 2000L)) {
            app.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, UgcEntranceMediaTabsTest.image(path, "image/jpeg", added))
        }
        // A bare host activity serves only as the context that createIntent needs.
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val options = MediaChooserOptions(listOf(ImagePickUpOption(maxSelectionCount = 9, vfType = MediaChooserVfType.VF_NONE)))
        val intent = UgcPostEditAddMediaActivity.createIntent(host, options, Bundle(), EventParamHelper(null, "test"))

        val page = Robolectric.buildActivity(UgcPostEditAddMediaActivity::class.java, intent).setup().get()
        assertNotNull(page.supportFragmentManager.findFragmentByTag("mc_fragment"))
        val grid = page.findViewById<RecyclerView>(R.id.media_chooser_grid)!!
        // The grid fills asynchronously, so the loop runs the main looper and sleeps in turns for
        // up to ten seconds; on timeout the assertion below reports the count reached.
        val deadline = System.currentTimeMillis() + 10_000
        while (grid.childCount < 2 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(2, grid.childCount)
    }
}
