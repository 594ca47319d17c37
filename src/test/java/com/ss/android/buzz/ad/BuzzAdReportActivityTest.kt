/*
 * Drives the ad report activity through its two steps. The first is a list built from the reasons
 * passed as a JSON extra, plus a trailing own-words row; the second is a detail page whose typed
 * text is sent as the report. An AppLog listener registered through ServiceFactory records every
 * logged event, so the test can read the report event's tag, value and JSON-encoded ad_extra_data.
 * The recorder is disabled and the activity destroyed in finally, so a failed assertion leaves
 * neither behind.
 */
package com.ss.android.buzz.ad

import android.content.Intent
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.bytedance.i18n.business.framework.legacy.service.applog.AppLogListener
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.common.applog.AppLogTest
import id.co.quavinia.R
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BuzzAdReportActivityTest {

    /** The report page lists the ad's reasons; Other reasons opens the own-words page, whose text is reported. */
    @Test
    fun ownWordsAreReportedForTheAd() {
        val recorder = AppLogTest.Recorder()
        // The recorder serves as both key and provider, so this registration is told apart from
        // any other AppLogListener registration.
        ServiceFactory.register(AppLogListener::class.java, object : ServiceFactory.Keyed<AppLogListener>() {
            override fun getKey(): Any = recorder
            override fun provide(): AppLogListener = recorder
        })
        val intent = Intent(RuntimeEnvironment.getApplication(), BuzzAdReportActivity::class.java)
            .putExtra("ad_id", 42L)
            .putExtra("report_reasons", """[{"id":3,"text":"Misleading"}]""")
        val controller = Robolectric.buildActivity(BuzzAdReportActivity::class.java, intent).setup()
        try {
            val activity = controller.get()
            assertEquals(activity.getString(R.string.ad_report), activity.findViewById<TextView>(R.id.title)!!.text.toString())
            val list = activity.findViewById<RecyclerView>(R.id.ad_report_list)!!
            // The RecyclerView has no child rows until it is measured and laid out; the 1080×1920
            // layout makes it bind them.
            list.measure(0, 0)
            list.layout(0, 0, 1080, 1920)
            val rows = (0 until list.childCount).map { list.getChildAt(it) }
            assertEquals(listOf("Misleading", activity.getString(R.string.ci)),
                rows.map { it.findViewById<TextView>(R.id.ad_dislike_item_title)?.text.toString() })
            // rows[1] is the own-words row that follows the single listed reason; idling the
            // looper lets the detail page come up before its views are looked up.
            rows[1].performClick()
            shadowOf(Looper.getMainLooper()).idle()

            activity.findViewById<EditText>(R.id.ad_report_detail_text)!!.setText("too loud")
            activity.findViewById<android.view.View>(R.id.ad_report_detail_send)!!.performClick()

            val event = recorder.events.last { it.optString("label") == "report" }
            assertEquals("detail_ad", event.getString("tag"))
            assertEquals(42L, event.getLong("value"))
            val data = JSONObject(event.getJSONObject("params").getString("ad_extra_data"))
            // The own-words report is expected to carry reason_id 14, not the listed reason's id
            // 3, with the typed text under other_reasons.
            assertEquals(14, data.getInt("reason_id"))
            assertEquals("too loud", data.getString("other_reasons"))
            assertTrue(activity.isFinishing)
        } finally {
            recorder.enabled = false
            controller.destroy()
        }
    }
}
