/*
 * Binds two impression layouts to a manager built on ImpressionBase and lays them out in a started
 * activity. On the fake clock, one is hidden after 200 ms and the other removed after 2000 ms.
 * packImpressions then returns one payload holding only the card that stayed past its 500 ms
 * minimum, with its shown duration. A second pack returns nothing, because the first one took the
 * records.
 */
package com.bytedance.article.common.impression

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import com.bytedance.i18n.business.framework.legacy.service.tracking.PayloadInfo
import com.ss.android.buzz.impression.ImpressionBase
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ImpressionConstraintLayoutTest {
    /**
     * Both items share this one group, so their records land in the same payload.
     */
    private val group = object : ImpressionGroup {
        override fun getSource(): Int = 1
        override fun getSourceId(): String = "0"
        override fun getExtra(): JSONObject = JSONObject()
    }

    private fun item(id: String) = object : ImpressionItem {
        override fun getImpressionId(): String = id
        override fun getImpressionType(): Int = 1
        override fun getImpressionExtras(): JSONObject? = null
        // With no viewability thresholds, only the 500 ms minimum valid duration decides whether a
        // showing counts.
        override fun getMinViewabilityPercentage(): Float = 0f
        override fun getMinViewablityDuration(): Long = 0L
        override fun getMinValidDuration(): Long = 500L
    }

    /**
     * buildImpressionGroup only copies the collected items and the source id into a PayloadInfo,
     * so the assertions read the raw item JSON.
     */
    private val manager = object : ImpressionBase(1) {
        override fun buildImpressionGroup(group: ImpressionGroup, impressionItems: JSONArray): PayloadInfo =
            PayloadInfo().apply { array = impressionItems; url = group.sourceId }
    }

    @Test
    fun aShownCardIsRecordedWithHowLongItShowedOnceItHides() {
        val controller = Robolectric.buildActivity(Activity::class.java).setup()
        val activity = controller.get()
        val card = ImpressionConstraintLayout(activity)
        val brief = ImpressionConstraintLayout(activity)
        manager.bindMonitor(group, item("42"), card)
        manager.bindMonitor(group, item("43"), brief)
        val root = FrameLayout(activity)
        activity.setContentView(root)
        root.addView(card, FrameLayout.LayoutParams(100, 100))
        root.addView(brief, FrameLayout.LayoutParams(100, 100))
        // Explicit measure and layout give each 100 by 100 layout a place inside the 100 by 200
        // root, so both count as on screen.
        root.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 100, 200)

        // The clock moves only when advanced. At 200 ms, brief is below its 500 ms minimum, so
        // hiding it now drops it.
        ShadowSystemClock.advanceBy(Duration.ofMillis(200))
        brief.visibility = View.GONE
        // Card has now shown for 200 + 1800 = 2000 ms, the duration recorded when it leaves the
        // window.
        ShadowSystemClock.advanceBy(Duration.ofMillis(1800))
        root.removeView(card)

        val packed = manager.packImpressions()
        assertEquals(1, packed.size)
        val impressions = packed[0].array
        // The one shown for less than its minimum valid duration does not count.
        assertEquals(1, impressions.length())
        assertEquals("42", impressions.getJSONObject(0).getString("impr_id"))
        assertEquals(2000L, impressions.getJSONObject(0).getLong("duration"))
        // Packing empties what was collected.
        assertTrue(manager.packImpressions().isEmpty())
        controller.pause().stop().destroy()
    }
}
