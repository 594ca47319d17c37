/*
 * Starts the share proxy activity from a test page and plays its round trip by hand. The proxy's
 * launch intent is captured from the opener and rebuilt as a real activity. Its started-for-result
 * send intent is checked, then a result is fed back to it. A listener records the callbacks, so
 * the test can check that start fires by the time the send is launched and finish fires only after
 * the result.
 */
package com.ss.android.application.article.share

import android.app.Activity
import android.content.Intent
import android.os.Parcel
import com.ss.android.framework.AppInit
import com.ss.android.share.IShareSummary
import com.ss.android.share.ShareListener
import com.ss.android.uilib.base.page.AbsActivityTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A share to WhatsApp goes through the proxy page: it hands the title and link to WhatsApp's
 * share screen, and WhatsApp's result ends the share and the page.
 */
@RunWith(RobolectricTestRunner::class)
class ShareProxyActivityTest {
    /**
     * A minimal summary with a fixed title and link; writeToParcel writes only the type, so the
     * parcel carries no title or link.
     */
    private class Summary(private val type: Int) : IShareSummary {
        override fun getShareType() = type
        override fun getShareTitle() = "Rain in Jakarta"
        override fun getShareUrl() = "https://example.com/a/42"
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeInt(type)
    }

    @Test
    fun aShareGoesToItsAppAndItsResultEndsTheProxy() {
        AppInit.init(RuntimeEnvironment.getApplication())
        val opener = Robolectric.buildActivity(AbsActivityTest.TestPage::class.java)
        opener.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        val page = opener.setup().get()
        val events = mutableListOf<String>()
        val listener = object : ShareListener {
            override fun onShareStart(summary: IShareSummary) { events += "start" }
            override fun onShareFinish(summary: IShareSummary, success: Boolean) { events += "finish $success" }
        }

        // The summary type passed here decides which target the send intent below is checked
        // against.
        ShareProxyActivity.start(page, Summary(3), listener, null, false)
        val proxyIntent = shadowOf(page).nextStartedActivity
        assertEquals(ShareProxyActivity::class.java.name, proxyIntent.component!!.className)
        // Robolectric only records started activities, so the proxy is built from the captured
        // intent and set up explicitly.
        val proxy = Robolectric.buildActivity(ShareProxyActivity::class.java, proxyIntent).setup()

        val send = shadowOf(proxy.get()).nextStartedActivityForResult
        assertEquals(Intent.ACTION_SEND, send.intent.action)
        assertEquals("com.whatsapp", send.intent.`package`)
        assertEquals("Rain in Jakarta\nhttps://example.com/a/42", send.intent.getStringExtra(Intent.EXTRA_TEXT))
        assertEquals(listOf("start"), events)

        // A RESULT_OK result for the send must make the listener report finish true and leave the
        // proxy finishing.
        shadowOf(proxy.get()).receiveResult(send.intent, Activity.RESULT_OK, null)
        assertEquals(listOf("start", "finish true"), events)
        assertTrue(proxy.get().isFinishing)
        proxy.destroy()
        opener.destroy()
    }
}
