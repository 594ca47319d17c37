/*
 * Switches on the template entry in the shared settings, opens the entrance page, then searches
 * its tab views for the Templates tab and checks that its red dot shows; the teardown puts the
 * settings back.
 */
package com.bytedance.i18n.ugc.entrance.impl.view

import android.content.Intent
import android.os.Looper
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import com.bytedance.i18n.ugc.entrance.impl.widget.RedDotTextView
import com.bytedance.i18n.ugc.entrance.impl.widget.UgcPagerTabLayout
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.article.ugc.depend.UgcDependencies
import com.ss.android.buzz.BuzzSettings
import id.co.quavinia.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** The Templates tab's "new" dot follows the last new template record in the UGC settings store. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the entrance tests' sandbox: other tests register their own entry types
class UgcEntranceTemplatesTabTest {
    /**
     * The settings are shared objects that outlive a test, so each value set below is reset here,
     * even when the test fails.
     */
    @After
    fun templatesOff() {
        BuzzSettings.ugcTemplateEnabled.value = false
        BuzzSettings.ugcVeEntryBeforeEnter.value = false
        UgcDependencies.inst.settings.lastNewMvRecord.value = ""
    }

    @Test
    fun templatesTabIsMarkedNewWhileTheLastRecordIsAnUnseenTemplate() {
        BuzzSettings.ugcTemplateEnabled.value = true
        BuzzSettings.ugcVeEntryBeforeEnter.value = true
        // All three values are set before the page is built, so they are in place while it creates
        // its tabs.
        UgcDependencies.inst.settings.lastNewMvRecord.value = "M1024"

        val app = RuntimeEnvironment.getApplication()
        val entrance = Robolectric.buildActivity(UgcPagerEntranceActivity::class.java,
            Intent(app, UgcPagerEntranceActivity::class.java).putExtra("trace_params", UgcTraceParams() as Parcelable))
            .setup().get()
        // Runs work the page posted during setup.
        shadowOf(Looper.getMainLooper()).idle()

        val tabViews = ArrayList<RedDotTextView>()
        collectTabs(entrance.findViewById<UgcPagerTabLayout>(R.id.ugc_entrance_tab)!!, tabViews)
        // single fails if no tab, or more than one, carries that title.
        val templates = tabViews.single { it.textView.text.toString() == "Templates" }
        assertEquals(View.VISIBLE, templates.redDot.visibility)
    }

    /**
     * Depth-first walk; a RedDotTextView is collected and its own children are not searched.
     */
    private fun collectTabs(view: View, out: MutableList<RedDotTextView>) {
        if (view is RedDotTextView) out.add(view)
        else if (view is ViewGroup) for (i in 0 until view.childCount) collectTabs(view.getChildAt(i), out)
    }
}
