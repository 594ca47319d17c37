/*
 * Drives an ad's dislike menu under Robolectric and checks the event that reaches the app log. A
 * recorder is registered as the app-log listener, the menu is shown for an ad parsed from JSON,
 * and clickRow clicks two menu rows by their titles. The second click leaves a CommentEditDialog
 * as the latest dialog. Text typed there and published should arrive, trimmed, in the report
 * event's ad extra data. The test also expects the callback to finish exactly once.
 */
package com.ss.android.application.article.ad.comment

import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.business.framework.legacy.service.applog.AppLogListener
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.application.article.ad.handler.AdCallback
import com.ss.android.application.article.ad.model.ArticleNativeAd
import com.ss.android.common.applog.AppLogTest
import com.ss.android.utils.GsonProvider
import id.co.quavinia.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class DislikeReporterTest {

    /**
     * Clicks the row of the latest dialog's list whose title text equals the given string, running
     * pending main-looper work before and after so the dialog is up and the click's effects have
     * run.
     */
    private fun clickRow(text: String) {
        shadowOf(Looper.getMainLooper()).idle()
        val list = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.ad_dislike_recycler_list)!!
        // A RecyclerView attaches no row views until it is measured and laid out. A spec of 0 is
        // UNSPECIFIED, and the fixed 1080 by 1920 bounds give the rows room to be created.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        // first throws when no row carries the title, so a missing or renamed row fails here
        // instead of clicking the wrong one.
        val row = (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.ad_dislike_item_title)?.text == text }
        row.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The ad's menu: Report, then Other reasons opens the feedback input; its text is reported. */
    @Test
    fun reportWithOwnWordsReachesTheEventLog() {
        val recorder = AppLogTest.Recorder()
        // The recorder is both the key and the listener, so the service lookup hands back this
        // test's recorder.
        ServiceFactory.register(AppLogListener::class.java, object : ServiceFactory.Keyed<AppLogListener>() {
            override fun getKey(): Any = recorder
            override fun provide(): AppLogListener = recorder
        })
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        try {
            val activity = controller.get()
            activity.setTheme(R.style.a8p)
            // The ad_data id 42 is what the report event must carry as its value. The JSON's own
            // reason ids are 1 and 3.
            val ad = GsonProvider.getGson().fromJson(
                """{"ad_style":2,"dislike_reasons":[{"id":1,"text":"Not interested"}],
                   "report_reasons":[{"id":3,"text":"Misleading"}],"ad_data":{"id":42,"log_extra":"{}"}}""",
                ArticleNativeAd::class.java
            )
            var finished = 0
            DislikeReporter.showDislikeMenu(ad, activity, "detail_ad", object : AdCallback {
                override fun onFinished() {
                    finished++
                }
            })
            // The order matters: the first row opens the reasons, and the second one replaces the
            // menu with the feedback input.
            clickRow(activity.getString(R.string.cd))
            clickRow(activity.getString(R.string.ci))

            val input = ShadowDialog.getLatestDialog()
            assertTrue(input is CommentEditDialog)
            // The leading and trailing spaces check that the reported text is trimmed.
            input.findViewById<EditText>(R.id.ss_share_text)!!.setText("  too loud ")
            input.findViewById<TextView>(R.id.publish_btn)!!.performClick()
            // Publishing posts work to the main looper, so it is drained before the recorder is
            // read.
            shadowOf(Looper.getMainLooper()).idle()

            // last picks the newest report event in case other events or earlier reports were
            // recorded.
            val event = recorder.events.last { it.optString("label") == "report" }
            assertEquals("detail_ad", event.getString("tag"))
            assertEquals(42L, event.getLong("value"))
            val data = org.json.JSONObject(event.getJSONObject("params").getString("ad_extra_data"))
            // 14 is not one of the ids in the ad's JSON, so the own-words path reports a reason id
            // of its own.
            assertEquals(14, data.getInt("reason_id"))
            assertEquals("too loud", data.getString("other_reasons"))
            assertEquals(1, finished)
        } finally {
            // Runs even when an assertion fails, so the still-registered recorder stops collecting
            // and the activity is torn down.
            recorder.enabled = false
            controller.destroy()
        }
    }
}
