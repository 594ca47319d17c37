/*
 * Checks the links and consent flow of the provider's privacy texts. The first test hosts the
 * provider's fragment as the main activity does. Its two links must open the pages named by
 * provider.title and provider.content, createDialog's live data must get one result on confirm,
 * and appHasAuthorize must become true. The second test expects the same two pages from the user
 * agreement dialog.
 */
package com.ss.android.buzz.privacy

import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.application.social.UserAgreementDialog
import id.co.quavinia.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class PrivacyFragmentProviderTest {
    private val provider = ServiceFactory.getService(PrivacyFragmentProvider::class.java)

    // Taps the link whose text is linkText and returns the address of the page it opens.
    private fun tapLink(activity: FragmentActivity, view: TextView, linkText: String): String? {
        // Finds the clickable span that covers exactly linkText, clicks it and returns the data
        // string of the activity it started. If no span matches, first throws.
        val text = view.text as Spanned
        val span = text.getSpans(0, text.length, ClickableSpan::class.java)
            .first { text.substring(text.getSpanStart(it), text.getSpanEnd(it)) == linkText }
        span.onClick(view)
        // The click may post its work, so the main looper is idled before the started activity is
        // read.
        ShadowLooper.idleMainLooper()
        return shadowOf(activity).nextStartedActivity.dataString
    }

    @Test
    fun agreeingInTheLaunchPromptRecordsConsentAndTellsTheHost() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val results = mutableListOf<Any?>()
        // As BuzzMainActivity: observe createDialog's result, show the provider's fragment.
        provider.createDialog(activity).liveData.observe(activity) { results.add(it) }
        activity.supportFragmentManager.beginTransaction()
            .replace(android.R.id.content, provider.fragment).commitNow()

        val content = activity.findViewById<TextView>(R.id.authorizeUseContent)!!
        assertEquals(provider.title, tapLink(activity, content, "Terms of Service"))
        assertEquals(provider.content, tapLink(activity, content, "Privacy Policy"))
        // Tapping the links must not count as an answer: no result arrives before the confirm
        // button.
        assertTrue(results.isEmpty())

        activity.findViewById<TextView>(R.id.authorizeUseConfirm)!!.performClick()
        assertEquals(1, results.size)
        assertEquals(true, PrivacySettings.appHasAuthorize.value)
    }

    @Test
    fun userAgreementDialogOpensTheProvidersPages() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        UserAgreementDialog().show(activity.supportFragmentManager, "agreement")
        ShadowLooper.idleMainLooper()
        val dialog = activity.supportFragmentManager.findFragmentByTag("agreement") as UserAgreementDialog
        val content = dialog.requireView().findViewById<TextView>(R.id.user_permission_content)!!

        assertEquals(provider.title, tapLink(activity, content, "Terms of Service"))
        assertEquals(provider.content, tapLink(activity, content, "Privacy Policy"))
    }
}
