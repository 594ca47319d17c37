/*
 * Drives MediaChooserFactory.startResult from a bare host activity and takes the intent it started
 * for a result from Robolectric's record. It then feeds a result back with receiveResult before
 * reading the returned deferred. The first test builds the real chooser page from that intent over
 * the in-memory media store from UgcEntranceMediaTabsTest, picks two pictures and passes the
 * page's own result back. The second test recreates the host and hands back a result built by
 * hand.
 */
package com.bytedance.mediachooser

import android.Manifest
import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.mediachooser.model.MediaChooserVfType
import com.bytedance.mediachooser.view.BuzzMediaChooserActivity
import com.ss.android.article.ugc.depend.UgcDependencies
import com.ss.android.framework.statistic.EventParamHelper
import id.co.quavinia.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Started for a result (the publish page's "add pictures"), the chooser's own page gives back the
 * pictures chosen on it. A sandbox of its own: the entrance tabs' test starts from a fresh chooser.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.bytedance.mediachooser.view"])
class MediaChooserStartResultTest {

    @Test
    fun picturesChosenOnTheChooserPageComeBackToTheCaller() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // Binds the test dependencies only when none are bound yet, so an existing binding is
        // kept.
        if (ServiceFactory.getServiceOrNull(UgcDependencies::class.java) == null) {
            ServiceFactory.register(UgcDependencies::class.java, object : ServiceFactory.Keyed<UgcDependencies>() {
                override fun getKey() = "test"
                override fun provide(): UgcDependencies = UgcEntranceMediaTabsTest.TestUgcDependencies()
            })
        }
        // Routes the content resolver's MediaStore calls to an in-memory provider, so the rows
        // inserted below are what the chooser lists.
        Robolectric.setupContentProvider(UgcEntranceMediaTabsTest.MediaStoreProvider::class.java, MediaStore.AUTHORITY)
        // DATE_ADDED values of 1000 and 2000 make b the newer picture.
        for ((path, added) in listOf("/sdcard/DCIM/a.jpg" to 1000L, "/sdcard/DCIM/b.jpg" to 2000L)) {
            app.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
                put(MediaStore.MediaColumns.DATA, path)
                put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
                put(MediaStore.MediaColumns.DATE_ADDED, added)
                put(MediaStore.MediaColumns.SIZE, 1024L)
                put(MediaStore.MediaColumns.WIDTH, 640)
                put(MediaStore.MediaColumns.HEIGHT, 480)
                put(MediaStore.MediaColumns.BUCKET_ID, 7)
                put(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, "Camera")
            })
        }
        val hostController = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val host = hostController.get()
        val options = MediaChooserOptions(listOf(ImagePickUpOption(maxSelectionCount = 9, vfType = MediaChooserVfType.VF_NONE)))

        // Holds the chooser's answer once the host receives it. getCompleted later throws if the
        // deferred has not completed, so the test fails at once rather than waiting.
        val deferred = ServiceFactory.getService(MediaChooserFactory::class.java)
            .startResult(host, options, EventParamHelper(null, "test"))
        val started = shadowOf(host).nextStartedActivityForResult
        assertEquals(BuzzMediaChooserActivity::class.java.name, started.intent.component!!.className)

        // Robolectric records started activities without launching them, so the chooser page is
        // built here from the recorded intent.
        val chooserController = Robolectric.buildActivity(BuzzMediaChooserActivity::class.java, started.intent).setup()
        val chooser = chooserController.get()
        val grid = chooser.findViewById<RecyclerView>(R.id.media_chooser_grid)!!
        waitUntil { grid.childCount >= 2 }
        // newest first: b, then a; both picked, then done
        grid.getChildAt(0).performClick()
        grid.getChildAt(1).performClick()
        // Runs whatever the clicks posted, so the done button's visibility reflects the two picks.
        shadowOf(Looper.getMainLooper()).idle()
        val done = chooser.findViewById<View>(R.id.media_chooser_done)!!
        assertEquals(View.VISIBLE, done.visibility)
        done.performClick()
        assertTrue(chooser.isFinishing)

        // Hands the chooser's result code and intent to the host; receiveResult matches them to
        // the request through the recorded intent.
        shadowOf(host).receiveResult(started.intent, shadowOf(chooser).resultCode, shadowOf(chooser).resultIntent)
        val result = deferred.getCompleted()
        assertTrue(result.isSuccess())
        // The paths come back in the order picked, b then a.
        assertEquals(listOf("/sdcard/DCIM/b.jpg", "/sdcard/DCIM/a.jpg"), result.data!!.list.map { it.filePath })
        chooserController.pause().stop().destroy()
        hostController.pause().stop().destroy()
    }

    /**
     * The page that opened the chooser is recreated (turned) while the chooser is up: the pictures
     * chosen still come back to the caller.
     */
    @Test
    fun picturesChosenComeBackAfterTheCallerIsRecreated() {
        val hostController = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val options = MediaChooserOptions(listOf(ImagePickUpOption(maxSelectionCount = 9, vfType = MediaChooserVfType.VF_NONE)))
        val deferred = ServiceFactory.getService(MediaChooserFactory::class.java)
            .startResult(hostController.get(), options, EventParamHelper(null, "test"))
        val started = shadowOf(hostController.get()).nextStartedActivityForResult

        // recreate replaces the activity instance that called startResult, so completing the
        // deferred cannot depend on that instance.
        hostController.recreate()
        // Built by hand and put under ChooseFragment.RESULT_KEY; no chooser page is opened in this
        // test.
        val chosen = MediaChooserResult(listOf(MediaChooserPictureResultItem("/sdcard/DCIM/a.jpg", "image/jpeg", false, 640, 480, 1000L)))
        shadowOf(hostController.get()).receiveResult(
            started.intent, Activity.RESULT_OK, Intent().putExtra(ChooseFragment.RESULT_KEY, chosen)
        )
        // Checked first, since getCompleted throws on a deferred that has not completed.
        assertTrue(deferred.isCompleted)
        assertEquals(listOf("/sdcard/DCIM/a.jpg"), deferred.getCompleted().data!!.list.map { it.filePath })
        hostController.pause().stop().destroy()
    }

    /**
     * Polls for up to 10 seconds, running the main looper and sleeping 20 ms between checks. On
     * timeout it returns quietly and the assertions that follow fail.
     */
    private fun waitUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
