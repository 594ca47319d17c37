package com.ss.android.buzz.mine

import android.app.AlertDialog
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.router.openUrl
import id.co.quavinia.R
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * The profile's settings icon opens the settings page; its clear-cache entry empties the app's
 * cache, and its feedback entry opens the feedback page.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.ss.android.buzz.mine.page"]) // own sandbox: the app's start runs here first
class BuzzSettingPageTest {
    private fun texts(v: View): List<String> = if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else listOfNotNull((v as? TextView)?.takeIf { it.isShown }?.text?.toString())

    private fun idleFor(millis: Long) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }

    private fun openSettings(): BuzzSettingActivity {
        val profile = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        openUrl("//topbuzz/setting", profile)
        val intent = shadowOf(profile).nextStartedActivity
        assertEquals(BuzzSettingActivity::class.java.name, intent.component?.className)
        return Robolectric.buildActivity(BuzzSettingActivity::class.java, intent).setup().get()
    }

    @Test
    fun theSettingsPageShowsItsEntriesAndClearsTheCache() {
        val cached = File(RuntimeEnvironment.getApplication().cacheDir, "video.mp4").apply { writeBytes(ByteArray(1536)) }
        val page = openSettings()
        idleFor(500)
        val shown = texts(page.window.decorView)
        assertTrue(shown.toString(), shown.containsAll(listOf("Settings", "Clear cache", "1.50KB", "Feedback", "Rate us")))

        page.findViewById<View>(R.id.clear)!!.performClick()
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idleFor(1500)
        assertFalse(cached.exists())
        assertEquals("0B", page.findViewById<TextView>(R.id.cache_size)!!.text.toString())
    }
}
