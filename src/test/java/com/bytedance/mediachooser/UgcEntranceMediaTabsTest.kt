/*
 * Opens UgcPagerEntranceActivity over a fake media store and checks what its picture and video
 * grids show and what the camera cell starts. Each test first calls setUpDevice, which grants
 * storage permissions, binds test UgcDependencies if none are bound and registers
 * MediaStoreProvider under MediaStore's authority. The test then inserts rows built by image or
 * video before opening the entrance. The grid fills after a background load, so tests poll with
 * waitForCells before reading cells. VideoTabNextStepTest reuses the companion's helpers.
 */
package com.bytedance.mediachooser

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Looper
import android.os.Parcelable
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.ugc.entrance.impl.widget.UgcPagerTabLayout
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.i18n.ugc.entrance.impl.view.UgcPagerEntranceActivity
import com.bytedance.mediachooser.view.BuzzMediaChooserMixFragment
import com.ss.android.application.ugc.UgcSettingsSource
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.article.ugc.depend.UgcDependencies
import com.ss.android.buzz.BuzzSettings
import id.co.quavinia.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The UGC entrance's Photo and Video tabs list what the device's media store holds, newest first. */
@RunWith(RobolectricTestRunner::class)
class UgcEntranceMediaTabsTest {

    @Test
    fun photoTabListsTheMediaStoresImages() {
        val app = setUpDevice()
        val images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        // With DATE_ADDED values of 1000 and 2000 the gif is newer, so it takes the cell right
        // after the camera cell.
        app.contentResolver.insert(images, image("/sdcard/DCIM/older.jpg", "image/jpeg", 1000L))
        app.contentResolver.insert(images, image("/sdcard/DCIM/newer.gif", "image/gif", 2000L))

        val controller = openEntrance(app)
        val grid = photoGrid(controller.get())
        // Three cells: the camera cell plus two pictures.
        waitForCells(grid, 3)

        // the camera cell, then the pictures newest first: the gif carries its badge, the jpeg none
        assertEquals(3, grid.adapter!!.itemCount)
        assertEquals("Take photo", grid.getChildAt(0).findViewById<TextView>(R.id.txt_hint)!!.text.toString())
        val tips = (1..2).map { grid.getChildAt(it).findViewById<TextView>(R.id.txt_gif_or_video_tip)!! }
        // Cell 1 is the gif, whose badge shows; cell 2 is the jpeg, whose badge is gone.
        assertEquals(listOf(View.VISIBLE, View.GONE), tips.map { it.visibility })
        controller.pause().stop().destroy()
    }

    @Test
    fun cameraCellShootsIntoANewMediaStoreRowThatJoinsTheGrid() {
        val app = setUpDevice()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // the device's camera app
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(MediaStore.ACTION_IMAGE_CAPTURE), ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "com.example.camera"; name = "com.example.camera.Shoot" }
        })
        app.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image("/sdcard/DCIM/old.jpg", "image/jpeg", 1000L))
        val controller = openEntrance(app)
        val entrance = controller.get()
        val grid = photoGrid(entrance)
        waitForCells(grid, 2)

        grid.getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // The camera cell's click is expected to start ACTION_IMAGE_CAPTURE for a result, which is
        // taken here from Robolectric's record rather than launched.
        val capture = shadowOf(entrance).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.action)
        val output = capture.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        // The output is the images collection URI with one more path segment, the shape
        // MediaStoreProvider.insert returns for a new row. With old.jpg as row 1, the next insert
        // would give .../images/media/2.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString(), output.toString().substringBeforeLast('/'))

        // the camera writes its shot into that row, then hands back
        app.contentResolver.update(output, image("/sdcard/DCIM/shot.jpg", "image/jpeg", 3000L), null, null)
        // The result carries no intent, so the shot's row in the store is the only trace of it.
        shadowOf(entrance).receiveResult(capture.intent, Activity.RESULT_OK, null)
        waitForCells(grid, 3)
        assertEquals(3, grid.adapter!!.itemCount)
        controller.pause().stop().destroy()
    }

    @Test
    fun withTheUgcCameraOnTheShotGoesIntoTheAppsOwnFile() {
        val app = setUpDevice()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(MediaStore.ACTION_IMAGE_CAPTURE), ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "com.example.camera"; name = "com.example.camera.Shoot" }
        })
        // A shared setting, reset in finally so later tests see it off even when an assertion here
        // fails.
        BuzzSettings.ugcCameraEnabled.value = true
        try {
            val controller = openEntrance(app)
            val entrance = controller.get()
            val grid = photoGrid(entrance)
            // No rows are inserted, so only the camera cell appears.
            waitForCells(grid, 1)

            grid.getChildAt(0).performClick()
            shadowOf(Looper.getMainLooper()).idle()

            // the camera app writes into a file under the app's ugc/normal directory, shared through its FileProvider
            val output = shadowOf(entrance).nextStartedActivityForResult.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
            assertEquals("id.co.quavinia.fileprovider", output.authority)
            assertTrue(output.path!!.startsWith("/files/ugc/normal/"))
            controller.pause().stop().destroy()
        } finally {
            BuzzSettings.ugcCameraEnabled.value = false
        }
    }

    @Test
    fun videoTabListsTheMediaStoresVideosWithTheirDurations() {
        val app = setUpDevice()
        val videos = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        // Duration is in milliseconds: 65,000 ms is 65 seconds, shown as 1:05.
        app.contentResolver.insert(videos, video("/sdcard/DCIM/clip.mp4", "video/mp4", 1000L, 65_000L))
        // a row the store calls a video but whose type is none is left out
        app.contentResolver.insert(videos, video("/sdcard/DCIM/notes.txt", "text/plain", 2000L, 0L))

        val controller = openEntrance(app)
        val entrance = controller.get()
        entrance.findViewById<UgcPagerTabLayout>(R.id.ugc_entrance_tab)!!.selectTab(1, false)
        shadowOf(Looper.getMainLooper()).idle()
        val grid = page(entrance, "VIDEO").requireView().findViewById<RecyclerView>(R.id.media_chooser_grid)!!
        // Two cells: the record cell and clip.mp4, with the text row left out.
        waitForCells(grid, 2)

        assertEquals(2, grid.adapter!!.itemCount)
        assertEquals("Record video", grid.getChildAt(0).findViewById<TextView>(R.id.txt_hint)!!.text.toString())
        assertEquals("1:05", grid.getChildAt(1).findViewById<TextView>(R.id.txt_gif_or_video_tip)!!.text.toString())
        controller.pause().stop().destroy()
    }

    /**
     * Looks the page fragment up by tag in the pager fragment's child manager. If it is not there
     * yet, it selects tab 1 for IMAGE or tab 2 for any other tag and idles the main looper so the
     * fragment gets added. It then requires the fragment and checks that it is a
     * BuzzMediaChooserMixFragment.
     */
    private fun page(entrance: UgcPagerEntranceActivity, tag: String): Fragment {
        val pager = entrance.supportFragmentManager.findFragmentById(R.id.pager_entrance_fragment)!!
        if (pager.childFragmentManager.findFragmentByTag(tag) == null) {
            // the first tab is Text (the publish page); the media tabs are picked
            val tabs = entrance.findViewById<com.bytedance.i18n.ugc.entrance.impl.widget.UgcPagerTabLayout>(R.id.ugc_entrance_tab)!!
            tabs.selectTab(if (tag == "IMAGE") 1 else 2, false)
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
        }
        val page = pager.childFragmentManager.findFragmentByTag(tag)!!
        assertTrue(page is BuzzMediaChooserMixFragment)
        return page
    }

    private fun photoGrid(entrance: UgcPagerEntranceActivity): RecyclerView =
        page(entrance, "IMAGE").requireView().findViewById(R.id.media_chooser_grid)!!

    /** The page reads the media store off the main thread, then fills its grid. */
    private fun waitForCells(grid: RecyclerView, count: Int) {
        val deadline = System.currentTimeMillis() + 10_000
        while (grid.childCount < count && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** The device, the entrance page and media store rows, shared with the tabs' next-step tests. */
    companion object {
        /**
         * Each call builds a new MediaStoreProvider, whose onCreate starts an empty database, so
         * every test begins with no media rows.
         */
        fun setUpDevice(): Application {
            val app = RuntimeEnvironment.getApplication()
            shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            // Registers only when nothing is bound, so a binding made by an earlier call or by
            // another test is kept.
            if (ServiceFactory.getServiceOrNull(UgcDependencies::class.java) == null) {
                ServiceFactory.register(UgcDependencies::class.java, object : ServiceFactory.Keyed<UgcDependencies>() {
                    override fun getKey() = "test"
                    override fun provide(): UgcDependencies = TestUgcDependencies()
                })
            }
            Robolectric.setupContentProvider(MediaStoreProvider::class.java, MediaStore.AUTHORITY)
            return app
        }

        /**
         * The trace params go in under trace_params, cast to Parcelable so the Parcelable overload
         * of putExtra is picked. setup() takes the activity through create, start and resume.
         */
        fun openEntrance(app: Application) = Robolectric.buildActivity(UgcPagerEntranceActivity::class.java,
            Intent(app, UgcPagerEntranceActivity::class.java).putExtra("trace_params", UgcTraceParams() as Parcelable))
            .setup()

        /**
         * The MediaStore column constants name the same columns as MediaStoreProvider's tables.
         * The size, the 640x480 dimensions and bucket 7 named Camera are the same for every row.
         */
        fun image(path: String, mimeType: String, dateAdded: Long) = ContentValues().apply {
            put(MediaStore.MediaColumns.DATA, path)
            put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
            put(MediaStore.MediaColumns.DATE_ADDED, dateAdded)
            put(MediaStore.MediaColumns.SIZE, 1024L)
            put(MediaStore.MediaColumns.WIDTH, 640)
            put(MediaStore.MediaColumns.HEIGHT, 480)
            put(MediaStore.MediaColumns.BUCKET_ID, 7)
            put(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, "Camera")
        }

        fun video(path: String, mimeType: String, dateAdded: Long, duration: Long) = image(path, mimeType, dateAdded).apply {
            put(MediaStore.MediaColumns.DURATION, duration)
        }
    }

    /** The device's media store, pictures and videos: rows in an in-memory database, a table each. */
    class MediaStoreProvider : ContentProvider() {
        private lateinit var db: SQLiteDatabase

        override fun onCreate(): Boolean {
            // A null path gives an in-memory database that lives only as long as this provider.
            db = SQLiteDatabase.create(null)
            for (table in listOf("images", "video")) {
                // Both tables share one schema; title and datetaken are never filled by the test
                // rows and stay null.
                db.execSQL("CREATE TABLE $table (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, _size INTEGER, title TEXT, datetaken INTEGER, " +
                    "date_added INTEGER, bucket_id INTEGER, bucket_display_name TEXT, mime_type TEXT, width INTEGER, height INTEGER, duration INTEGER)")
            }
            return true
        }

        /**
         * Passes selection and sort order through unchanged; the provider adds no ordering of its
         * own.
         */
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor =
            db.query(table(uri), projection, selection, selectionArgs, null, null, sortOrder)

        /**
         * Returns the given URI with the new row id appended. SQLiteDatabase.insert gives -1 when
         * the insert fails, and that -1 becomes the id.
         */
        override fun insert(uri: Uri, values: ContentValues?): Uri =
            ContentUris.withAppendedId(uri, db.insert(table(uri), null, values))

        /**
         * Any URI with a video path segment goes to the video table and every other URI goes to
         * images. For example, .../video/media maps to video and .../images/media/2 maps to
         * images.
         */
        private fun table(uri: Uri) = if (uri.pathSegments.contains("video")) "video" else "images"

        override fun getType(uri: Uri): String? = null
        override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) = 0
        /**
         * Ignores the passed selection and matches only the row whose _id is the URI's last
         * segment. ContentUris.parseId throws NumberFormatException when that segment is not a
         * number.
         */
        override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?) =
            db.update(table(uri), values, "_id = ?", arrayOf(ContentUris.parseId(uri).toString()))
    }

    /** The app's UGC dependencies where no implementation is bound yet: the running app; no settings. */
    class TestUgcDependencies : UgcDependencies {
        override val appContext: Context
            get() = RuntimeEnvironment.getApplication()

        /**
         * Any read of settings throws, so code that needs the settings fails with this message.
         */
        override val settings: UgcSettingsSource
            get() = throw UnsupportedOperationException("no UGC settings in this test")
    }
}
