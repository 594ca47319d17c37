package com.bytedance.mediachooser

import android.Manifest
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
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.i18n.ugc.entrance.impl.view.UgcPagerEntranceActivity
import com.bytedance.mediachooser.view.BuzzMediaChooserMixFragment
import com.ss.android.application.ugc.UgcSettingsSource
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.article.ugc.depend.UgcDependencies
import id.co.quavinia.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The UGC entrance's Photo tab lists the pictures the device's media store holds, newest first. */
@RunWith(RobolectricTestRunner::class)
class UgcEntrancePhotoTabTest {

    @Test
    fun photoTabListsTheMediaStoresImages() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        if (ServiceFactory.getServiceOrNull(UgcDependencies::class.java) == null) {
            ServiceFactory.register(UgcDependencies::class.java, object : ServiceFactory.Keyed<UgcDependencies>() {
                override fun getKey() = "test"
                override fun provide(): UgcDependencies = TestUgcDependencies()
            })
        }
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, MediaStore.AUTHORITY)
        val images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        app.contentResolver.insert(images, image("/sdcard/DCIM/older.jpg", "image/jpeg", 1000L))
        app.contentResolver.insert(images, image("/sdcard/DCIM/newer.gif", "image/gif", 2000L))

        val controller = Robolectric.buildActivity(UgcPagerEntranceActivity::class.java,
            android.content.Intent(app, UgcPagerEntranceActivity::class.java).putExtra("trace_params", UgcTraceParams() as Parcelable))
            .setup()
        val entrance = controller.get()
        val pager = entrance.supportFragmentManager.findFragmentById(R.id.pager_entrance_fragment)!!
        val photoPage = pager.childFragmentManager.findFragmentByTag("IMAGE")!!
        assertTrue(photoPage is BuzzMediaChooserMixFragment)

        // the page reads the media store off the main thread, then fills its grid
        val grid = photoPage.requireView().findViewById<RecyclerView>(R.id.media_chooser_grid)!!
        val deadline = System.currentTimeMillis() + 10_000
        while (grid.childCount < 2 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(2, grid.adapter!!.itemCount)
        // newest first: the gif carries its badge, the jpeg none
        val tips = (0 until grid.childCount).map { grid.getChildAt(it).findViewById<TextView>(R.id.txt_gif_or_video_tip)!! }
        assertEquals(listOf(View.VISIBLE, View.GONE), tips.map { it.visibility })
        assertEquals(View.GONE, photoPage.requireView().findViewById<View>(R.id.media_chooser_empty)!!.visibility)
        controller.pause().stop().destroy()
    }

    private fun image(path: String, mimeType: String, dateAdded: Long) = ContentValues().apply {
        put(MediaStore.MediaColumns.DATA, path)
        put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
        put(MediaStore.MediaColumns.DATE_ADDED, dateAdded)
        put(MediaStore.MediaColumns.SIZE, 1024L)
        put(MediaStore.MediaColumns.WIDTH, 640)
        put(MediaStore.MediaColumns.HEIGHT, 480)
        put(MediaStore.MediaColumns.BUCKET_ID, 7)
        put(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, "Camera")
    }

    /** The device's media store, pictures only: rows in an in-memory database. */
    class MediaStoreProvider : ContentProvider() {
        private lateinit var db: SQLiteDatabase

        override fun onCreate(): Boolean {
            db = SQLiteDatabase.create(null)
            db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, _size INTEGER, " +
                "date_added INTEGER, bucket_id INTEGER, bucket_display_name TEXT, mime_type TEXT, width INTEGER, height INTEGER)")
            return true
        }

        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor =
            db.query("images", projection, selection, selectionArgs, null, null, sortOrder)

        override fun insert(uri: Uri, values: ContentValues?): Uri =
            ContentUris.withAppendedId(uri, db.insert("images", null, values))

        override fun getType(uri: Uri): String? = null
        override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?) = 0
    }

    /** The app's UGC dependencies where no implementation is bound yet: the running app; no settings. */
    class TestUgcDependencies : UgcDependencies {
        override val appContext: Context
            get() = RuntimeEnvironment.getApplication()

        override val settings: UgcSettingsSource
            get() = throw UnsupportedOperationException("no UGC settings in this test")
    }
}
