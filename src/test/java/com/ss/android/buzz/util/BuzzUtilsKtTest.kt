/*
 * Checks that assembleFragmentArguments gives a fragment its bundle together with the opener's
 * event parameters. It also checks that the action-bar style is found by looking a category id up
 * in the configured style-to-categories map.
 */
package com.ss.android.buzz.util

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.ss.android.buzz.BuzzSettings
import com.ss.android.framework.statistic.EventParamHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BuzzUtilsKtTest {
    @Test
    fun feedPageGetsItsBundleAndItsOpenersEventParams() {
        val helper = EventParamHelper(null, "home").putString("View Tab", "home")
        val fragment = Fragment()
        fragment.assembleFragmentArguments(Bundle().apply { putString("video_fragment_category", "0") }, helper)
        // requireArguments throws when a fragment has none, so this also shows the arguments were
        // set.
        fragment.requireArguments().putString("ACTION_BAR_STYLE", "V2")

        val args = fragment.requireArguments()
        assertEquals("0", args.getString("video_fragment_category"))
        assertEquals("V2", args.getString("ACTION_BAR_STYLE"))
        // The page's own helper is built from its arguments (PageLifecycleHelper.createStatisticHelper).
        assertEquals("home", EventParamHelper(args, null, "feed").getString("View Tab"))
    }

    @Test
    fun feedActionBarStyleIsLookedUpByCategory() {
        BuzzSettings.buzzActionBarStyleConfig.setValue(BuzzSettings.ActionBarStyleConfig().apply {
            categoryStyle = hashMapOf("V3" to listOf("72", "0"), "V5" to listOf("13"))
        })
        // "0" is in the V3 list and "13" in the V5 list; "518" is in no list and a null category
        // matches nothing, so both give null.
        assertEquals("V3", BuzzSettings.getActionBarStyleValue("0"))
        assertEquals("V5", getActionBarStyleValue(BuzzSettings, "13"))
        assertNull(BuzzSettings.getActionBarStyleValue("518"))
        assertNull(BuzzSettings.getActionBarStyleValue(null))
    }
}
