package com.bytedance.i18n.search.view

import android.view.View
import com.bytedance.i18n.business.trends.model.BuzzHotWordsData
import com.bytedance.i18n.search.main.home.view.BuzzSearchContactView
import com.ss.android.buzz.BuzzSettings
import id.co.quavinia.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The search home's trend row shows a word with its heat in the short count form and hides the
 * icon of a word that has none; the contacts row shows its dot until the setting says it was seen.
 */
@RunWith(RobolectricTestRunner::class)
class SearchTrendsViewTest {
    private val context = RuntimeEnvironment.getApplication()

    private fun word(text: String, heat: Long?, icon: String?) =
        BuzzHotWordsData(text, null, null, heat, 1L, null, null, null, null, null, null, null, icon, null, false, false, false, 0)

    @Test
    fun trendRowShowsWordAndHeatAndContactDotFollowsSetting() {
        val row = SearchTrendsView(context)
        row.bindHotWords(word("Street food", 12_345L, null))
        assertEquals("Street food", row.requireViewById<android.widget.TextView>(R.id.tv_content).text.toString())
        assertEquals("12.3K", row.requireViewById<android.widget.TextView>(R.id.tv_hot_value).text.toString())
        assertEquals(View.GONE, row.requireViewById<View>(R.id.iv_type_icon).visibility)
        row.bindHotWords(word("Trains", null, "https://example.com/fire.png"))
        assertEquals("0", row.requireViewById<android.widget.TextView>(R.id.tv_hot_value).text.toString())
        assertEquals(View.VISIBLE, row.requireViewById<View>(R.id.iv_type_icon).visibility)

        assertEquals(View.VISIBLE, BuzzSearchContactView(context, null, 0).requireViewById<View>(R.id.find_contact_dot).visibility)
        BuzzSettings.searchInContactDotHasShow.value = true
        assertEquals(View.GONE, BuzzSearchContactView(context, null, 0).requireViewById<View>(R.id.find_contact_dot).visibility)
    }
}
