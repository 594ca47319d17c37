/*
 * Fills a stub media store with two JPEG images in two buckets, 7 named Camera and 8 named
 * Pictures. It then walks the chooser's UI. The grid first shows both pictures, and choosing the
 * Camera album narrows it to one. Picking that picture and tapping done finishes the activity with
 * RESULT_OK and a MediaChooserResult holding only a.jpg's path. Permissions, the UgcDependencies
 * provider and the content provider are all in place before the activity is built. waitUntil polls
 * a condition, idling the main looper and sleeping 20 ms between checks, for at most 10 seconds.
 * It never fails by itself, so a timeout shows only in a later step.
 */
package com.bytedance.testchooser.view

import android.Manifest
import android.app.Activity
import android.content.ContentValues
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.mediachooser.ChooseFragment
import com.bytedance.mediachooser.MediaChooserResult
import com.bytedance.mediachooser.UgcEntranceMediaTabsTest
import com.ss.android.article.ugc.depend.UgcDependencies
import id.co.quavinia.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf

/**
 * The chooser page opened by its intent alone: the album title opens the album list, an album
 * shows its pictures, and done gives the picked one back as the page's result. A sandbox of its
 * own, as MediaChooserStartResultTest: the entrance tabs' test starts from a fresh chooser.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.bytedance.testchooser.view"])
class BuzzMediaChooserActivityTest {

    @Test
    fun anAlbumsPictureIsChosenThroughTheActionBar() {
        val app = RuntimeEnvironment.getApplication()
        // Granted before the activity exists, so the chooser can read media from its first query.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // Registers the test dependencies only when no provider exists yet, so one registered
        // earlier is left in place.
        if (ServiceFactory.getServiceOrNull(UgcDependencies::class.java) == null) {
            ServiceFactory.register(UgcDependencies::class.java, object : ServiceFactory.Keyed<UgcDependencies>() {
                override fun getKey() = "test"
                override fun provide(): UgcDependencies = UgcEntranceMediaTabsTest.TestUgcDependencies()
            })
        }
        // The media store provider from the entrance tabs test answers MediaStore.AUTHORITY, so
        // the inserts below and the chooser's queries reach it.
        Robolectric.setupContentProvider(UgcEntranceMediaTabsTest.MediaStoreProvider::class.java, MediaStore.AUTHORITY)
        // Each bucket number also sets DATE_ADDED: a.jpg gets 7000 in bucket 7 and b.jpg gets 8000
        // in bucket 8.
        for ((path, bucket) in listOf("/sdcard/DCIM/a.jpg" to 7, "/sdcard/Pictures/b.jpg" to 8)) {
            app.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
                put(MediaStore.MediaColumns.DATA, path)
                put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
                put(MediaStore.MediaColumns.DATE_ADDED, 1000L * bucket)
                put(MediaStore.MediaColumns.SIZE, 1024L)
                put(MediaStore.MediaColumns.WIDTH, 640)
                put(MediaStore.MediaColumns.HEIGHT, 480)
                put(MediaStore.MediaColumns.BUCKET_ID, bucket)
                // Bucket 7 is named "Camera"; every other bucket, here only 8, is named
                // "Pictures".
                put(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, if (bucket == 7) "Camera" else "Pictures")
            })
        }
        val controller = Robolectric.buildActivity(BuzzMediaChooserActivity::class.java).setup()
        val chooser = controller.get()
        shadowOf(Looper.getMainLooper()).idle()
        // The chooser page is the DialogFragment tagged media_chooser_fragment; requireView throws
        // if its view is not created yet.
        val page = (chooser.supportFragmentManager.findFragmentByTag("media_chooser_fragment") as DialogFragment).requireView()
        val grid = page.findViewById<RecyclerView>(R.id.media_chooser_grid)!!
        // Two grid children means both inserted pictures are shown before any album is chosen.
        waitUntil { grid.childCount == 2 }

        page.findViewById<View>(R.id.album_click_layout)!!.performClick()
        val albums = page.findViewById<RecyclerView>(R.id.media_chooser_album_list)!!
        // At least two rows, one per bucket; more rows are allowed.
        waitUntil { albums.childCount >= 2 }
        // The Camera row is found by its label, not by its position, so the album order does not
        // matter.
        val camera = (0 until albums.childCount).map { albums.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.album_name)!!.text == "Camera" }
        camera.performClick()
        assertEquals("Camera", page.findViewById<TextView>(R.id.album_title)!!.text.toString())
        // Choosing an album sets its name as the title and hides the album list.
        assertEquals(View.GONE, albums.visibility)
        // Only a.jpg is in bucket 7, so the grid narrows to one child.
        waitUntil { grid.childCount == 1 }

        grid.getChildAt(0).performClick()
        // Runs the selection's posted updates before the done label is read.
        shadowOf(Looper.getMainLooper()).idle()
        val done = page.findViewById<TextView>(R.id.complete_btn)!!
        // The done label is the formatted string with the count 1, one picked picture.
        assertEquals(chooser.getString(R.string.media_chooser_done_with_number, 1), done.text.toString())
        done.performClick()
        assertTrue(chooser.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).resultCode)
        // The result must be under ChooseFragment.RESULT_KEY; the !! fails the test if it is
        // missing.
        val result = shadowOf(chooser).resultIntent.getParcelableExtra<MediaChooserResult>(ChooseFragment.RESULT_KEY)!!
        assertEquals(listOf("/sdcard/DCIM/a.jpg"), result.list.map { it.filePath })
        controller.pause().stop().destroy()
    }

    private fun waitUntil(done: () -> Boolean) {
        // A 10-second ceiling: the loop ends at the deadline even if done never returns true.
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
