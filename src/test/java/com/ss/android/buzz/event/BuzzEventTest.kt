/*
 * Converts a stream stay event into a StayCategory event through toJsonAsync. The event's fields
 * come partly from the event itself and partly from the param helper.
 */
package com.ss.android.buzz.event

import com.ss.android.framework.statistic.EventParamHelper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BuzzEventTest {
    @Test
    fun streamStayBecomesAStayCategoryEventWithTheEnterTypeAndStayInMilliseconds() {
        val helper = EventParamHelper(null, "feed")
            .put("category_name", "0")
            .put("source_impr_id", "impr-7")
            .put("source_position", "channel")
        val stay = BuzzEvent.StreamStayEvent().apply {
            setEnterBy("Back Key Pressed")
            setStayTime(2.5)
        }

        val event = stay.toJsonAsync(helper) as BuzzEvents.StayCategory

        // "Back Key Pressed" becomes lower case with underscores.
        assertEquals("back_key_pressed", event.mEnterType)
        // A stay of 2.5 seconds becomes 2500 milliseconds.
        assertEquals(2500L, event.mDuration)
        // The source impression id and position come from the helper's params, not from the event.
        assertEquals("impr-7", event.mSourceImprId)
        assertEquals("channel", event.mSourcePosition)
        assertEquals(stay, event.parentEvent)
    }
}
