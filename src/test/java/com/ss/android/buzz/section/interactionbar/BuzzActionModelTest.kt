/*
 * Checks that Gson fills in only the keys the JSON has: group_id 7 and digg_count 3 land in
 * groupId and digNum, while showHeloIcon keeps 1 and userAction stays non-null.
 */
package com.ss.android.buzz.section.interactionbar

import android.app.Application
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BuzzActionModelTest {
    @Test
    fun keysTheJsonLacksKeepTheirDefaults() {
        val model = Gson().fromJson("{\"group_id\": 7, \"digg_count\": 3}", BuzzActionModel::class.java)
        assertEquals(7L, model.groupId)
        assertEquals(3, model.digNum)
        assertEquals(1, model.showHeloIcon)
        assertNotNull(model.userAction)
    }
}
