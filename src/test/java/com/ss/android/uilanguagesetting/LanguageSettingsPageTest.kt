package com.ss.android.uilanguagesetting

import android.ss.com.uilanguage.UiLanguageManager
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState
import com.bytedance.i18n.router.openUrl
import com.bytedance.i18n.session.FeatureGate
import host.views
import host.waitFor
import id.co.quavinia.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.Locale

/**
 * The language route opens the page with the region's languages, the one in use checked; a tap
 * switches the app to the picked one.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.ss.android.uilanguagesetting.sandbox"]) // own sandbox: no language picked yet
class LanguageSettingsPageTest {
    @Test
    fun theRegionsLanguagesAreListedAndATapSwitches() {
        GlobalState.channel = "other"
        val from = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        FeatureGate.LocaleUtils.setRegion(from, "MY")
        openUrl("//buzz//language_switch", from)
        val page = Robolectric.buildActivity(LanguageSettingsActivity::class.java, shadowOf(from).nextStartedActivity).setup().get()
        fun rows() = views(page.findViewById(R.id.recyclerview)!!).filter { it.findViewById<View>(R.id.language_name) != null && it.id != R.id.language_name }
            .filter { it.parent?.let { p -> (p as View).id == R.id.recyclerview } == true }
        fun checked() = rows().filter { it.findViewById<View>(R.id.language_check)!!.visibility == View.VISIBLE }
            .map { it.findViewById<TextView>(R.id.language_name)!!.text.toString() }
        // Malaysia's group offers English, Malay and Indonesian; the JVM's Locale names Indonesian
        // "id" (not Android's "in"), so the host lists no Indonesian row.
        waitFor("the rows") { rows().size == 2 }
        assertEquals(listOf("English", "Bahasa Melayu"),
            rows().map { it.findViewById<TextView>(R.id.language_name)!!.text.toString() })
        // No language set yet: the device's (English) is in use.
        assertEquals(listOf("English"), checked())
        rows()[1].performClick()
        waitFor("the check to move") { checked() == listOf("Bahasa Melayu") }
        assertEquals(Locale("ms", "MY"), UiLanguageManager.getCurrentLocale())
    }
}
