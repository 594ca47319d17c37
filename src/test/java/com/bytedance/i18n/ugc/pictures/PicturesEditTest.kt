/*
 * Opens the simple picture editor the way the media chooser hands pictures on, through the bound
 * launcher, then works its buttons and reads the intent it starts for the publish page. openEditor
 * is shared: MusicStoreTest also calls it to get an editor. Publish params are read as
 * parcelables, so the extras' class loader is set first.
 */
package com.bytedance.i18n.ugc.pictures

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.i18n.ugc.bean.MediaItem
import com.bytedance.i18n.ugc.params.UgcParams
import com.bytedance.i18n.ugc.pictures.ui.UgcPicturesEditActivity
import com.bytedance.i18n.ugc.publish.container.ui.UgcPublishActivity
import com.bytedance.i18n.ugc.publish.params.UgcPublishPicturesParams
import com.bytedance.i18n.ugc.simpleedit.service.SimplePictureEditLauncher
import com.bytedance.i18n.ugc.strategy.edit.simplepictureedit.SimplePictureEditToPublishStrategy
import com.bytedance.mediachooser.UgcEntranceMediaTabsTest
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.article.ugc.bean.edit.UgcEditPictureParams
import com.ss.android.article.ugc.bean.extension.putParam
import com.ss.android.framework.statistic.EventParamHelper
import id.co.quavinia.R
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Several chosen pictures go through the simple picture editor to the publish page. */
@RunWith(RobolectricTestRunner::class)
class PicturesEditTest {

    @Test
    fun severalPicturesOpenTheEditorAndGoOnToThePublishPage() {
        val editor = openEditor(listOf("/sdcard/DCIM/a.jpg", "/sdcard/DCIM/b.jpg", "/sdcard/DCIM/c.jpg"))
        val list = editor.findViewById<RecyclerView>(R.id.ugc_pictures_edit_pictures_rv)!!
        assertEquals(3, list.adapter!!.itemCount)
        // The indicator reads position over count: first of three.
        assertEquals("1/3", editor.findViewById<TextView>(R.id.ugc_pictures_edit_pictures_indicator_tv)!!.text.toString())

        // the picture on screen is taken out, the next step gets the others
        editor.findViewById<TextView>(R.id.ugc_pictures_edit_delete_btn)!!.performClick()
        // Lets the deletion settle before the indicator is read again.
        shadowOf(Looper.getMainLooper()).idle()
        // With the first picture gone, the second becomes the first of two.
        assertEquals("1/2", editor.findViewById<TextView>(R.id.ugc_pictures_edit_pictures_indicator_tv)!!.text.toString())
        editor.findViewById<TextView>(R.id.ugc_pictures_edit_next_btn)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val publish = shadowOf(editor).nextStartedActivity!!
        assertEquals(UgcPublishActivity::class.java.name, publish.component!!.className)
        // The extras must be unparcelled with a class loader that knows UgcPublishPicturesParams,
        // or getParcelableExtra cannot rebuild it.
        publish.setExtrasClassLoader(UgcPublishPicturesParams::class.java.classLoader)
        val params = publish.getParcelableExtra<UgcPublishPicturesParams>("publish_params")!!
        // a.jpg, the one deleted, is missing; the rest keep their order.
        assertEquals(listOf("/sdcard/DCIM/b.jpg", "/sdcard/DCIM/c.jpg"), params.effectMediaItems.map { it.mediaItem.filePath })
    }

    @Test
    fun wordsPutOnOnePictureAreDrawnIntoItForThePublishPage() {
        val editor = openEditor(listOf("/sdcard/DCIM/a.jpg"))
        editor.findViewById<TextView>(R.id.ugc_pictures_edit_add_text_btn)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        editor.findViewById<EditText>(R.id.ugc_pictures_edit_add_text_input_et)!!.setText("hello sea")
        editor.findViewById<View>(R.id.ugc_pictures_edit_add_text_confirm_btn)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("hello sea", editor.findViewById<TextView>(R.id.ugc_pictures_edit_poem_tv)!!.text.toString())

        editor.findViewById<TextView>(R.id.ugc_pictures_edit_next_btn)!!.performClick()
        // Unlike the first test, the publish page starts only after some delay, so the loop polls
        // for the recorded intent for up to ten seconds; publish!! fails on timeout.
        var publish: Intent? = null
        val deadline = System.currentTimeMillis() + 10_000
        while (publish == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
            publish = shadowOf(editor).nextStartedActivity
        }
        publish!!.setExtrasClassLoader(UgcPublishPicturesParams::class.java.classLoader)
        val item = publish.getParcelableExtra<UgcPublishPicturesParams>("publish_params")!!.effectMediaItems.single().mediaItem
        // The picture handed on is a new, non-empty file under pictures_edit, not the original
        // path.
        assertTrue(item.filePath.contains("/pictures_edit/") && File(item.filePath).length() > 0)
        // The words also travel as JSON in the item's editPayload, under content.
        assertEquals("hello sea", JSONObject(item.editPayload!!).getString("content"))
    }

    /** Hands the pictures to the bound launcher, as the media chooser's strategy does, and opens the page it starts. */
    internal fun openEditor(paths: List<String>): UgcPicturesEditActivity {
        // setUpDevice returns the application used below to re-target the editor's intent.
        val app = UgcEntranceMediaTabsTest.setUpDevice()
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val bundle = Bundle().apply { putParam(UgcParams.TRACE_PARAM, UgcTraceParams()) }
        // The last argument names the strategy that follows the editor, which is why Next leads to
        // the publish page.
        ServiceFactory.getService(SimplePictureEditLauncher::class.java).proceedToNextStrategy(
            host,
            UgcEditPictureParams(paths.map { MediaItem.create(it, "image/jpeg", it) }),
            EventParamHelper(null, "test"),
            bundle,
            SimplePictureEditToPublishStrategy::class.java.name
        )
        // The launcher starts the editor from the host, so the intent is only recorded and taken
        // back here.
        val started: Intent = shadowOf(host).nextStartedActivity!!
        assertEquals(UgcPicturesEditActivity::class.java.name, started.component!!.className)
        // setClass ties the intent's component to the application context before Robolectric
        // builds the editor from it.
        val editor = Robolectric.buildActivity(UgcPicturesEditActivity::class.java, started.setClass(app, UgcPicturesEditActivity::class.java))
            .setup().get()
        // Runs the editor's posted start-up work before it is returned.
        shadowOf(Looper.getMainLooper()).idle()
        return editor
    }
}
