/*
 * Drives the settings screen into the photo quality page, then checks that the page starts on
 * standard, that tapping the high row's click area checks high and unchecks standard, and that
 * tapping standard reverses it. The outcome is read from the ActivityTransitionHook service's
 * delayMillis: 1 after high, 0 after standard.
 */
package com.bytedance.i18n.ugc.publish.quality

import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.router.openUrl
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.article.ugc.transition.ActivityTransitionHook
import com.ss.android.buzz.mine.BuzzSettingActivity
import host.runFor
import id.co.quavinia.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The settings page's "upload photo quality" entry opens the photo quality page, whose rows store
 * the quality that the settings entry then reads back.
 */
@RunWith(RobolectricTestRunner::class)
class UgcPhotoQualityPageTest {

    @Test
    fun theSettingsEntryOpensThePageWhoseRowsStoreTheQuality() {
        val profile = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Robolectric only records started activities, so the settings screen is built by hand
        // from the intent recorded on profile.
        openUrl("//topbuzz/setting", profile)
        val settings = Robolectric.buildActivity(BuzzSettingActivity::class.java, shadowOf(profile).nextStartedActivity).setup().get()
        settings.findViewById<View>(R.id.upload_photo_quality)!!.performClick()
        val intent = shadowOf(settings).nextStartedActivity
        assertEquals(UgcPhotoQualityActivity::class.java.name, intent.component?.className)

        val page = Robolectric.buildActivity(UgcPhotoQualityActivity::class.java, intent).setup().get()
        runFor(300)
        assertEquals("Upload photo quality", page.findViewById<TextView>(R.id.title)!!.text.toString())
        val standard = page.findViewById<RadioButton>(R.id.rb_checkbox_standard)!!
        val high = page.findViewById<RadioButton>(R.id.rb_checkbox_high)!!
        assertTrue(standard.isChecked)

        // High is chosen through the click area over its row, while standard below is chosen by
        // clicking its radio button directly.
        page.findViewById<View>(R.id.stub_high_click_rect)!!.performClick()
        assertTrue(high.isChecked)
        assertFalse(standard.isChecked)
        // Each click both toggles the pair of buttons and updates the shared service's delay.
        assertEquals(1, ServiceFactory.getService(ActivityTransitionHook::class.java).delayMillis)

        standard.performClick()
        assertFalse(high.isChecked)
        assertEquals(0, ServiceFactory.getService(ActivityTransitionHook::class.java).delayMillis)
    }
}
