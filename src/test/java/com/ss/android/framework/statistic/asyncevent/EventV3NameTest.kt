/*
 * Checks toEventV3Name: names from EventTypes and EventDefine.EventTypes come back as their v3
 * strings, while DetailActionParams built from "Article Menu" gives an empty string.
 */
package com.ss.android.framework.statistic.asyncevent

import com.ss.android.detailaction.DetailActionParams
import com.ss.android.framework.statistic.EventDefine
import com.ss.android.framework.statistic.EventTypes
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EventV3NameTest {
    @Test
    fun v3NamesPassThroughAndUnmappedV1NamesReportEmpty() {
        assertEquals("share_position", EventTypes.SHARE_POSITION.toEventV3Name())
        assertEquals("homepage", EventDefine.EventTypes.HOMEPAGE.toEventV3Name())
        // The result for a name with no v3 form is an empty string, not null.
        assertEquals("", DetailActionParams("Article Menu").toEventV3Name())
    }
}
