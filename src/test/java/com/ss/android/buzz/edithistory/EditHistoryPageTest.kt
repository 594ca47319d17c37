package com.ss.android.buzz.edithistory

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.router.openUrl
import id.co.quavinia.R
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The share panel's edit history opens the post's edit history page, which asks the edit history
 * host (here one on this machine that does not answer) and says that the history could not be
 * loaded.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.ss.android.buzz.edithistory.page"]) // own sandbox: the URL classes load with this base
class EditHistoryPageTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun pointApiAtThisMachine() {
            System.setProperty("quavinia.api.base", "http://localhost:9")
        }

        @AfterClass
        @JvmStatic
        fun clearApi() {
            System.clearProperty("quavinia.api.base")
        }
    }

    @Test
    fun theEditHistoryActionOpensThePostsEditHistoryPage() {
        val post = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        openUrl("//buzz/edit_history", post) {
            putLong("group_id", 51)
            putLong("media_id", 7)
        }
        val intent = shadowOf(post).nextStartedActivity
        assertEquals(EditHistoryActivity::class.java.name, intent.component?.className)
        val page = Robolectric.buildActivity(EditHistoryActivity::class.java, intent).setup().get()
        val state = page.findViewById<TextView>(R.id.edit_history_state)!!
        val deadline = System.currentTimeMillis() + 15_000
        while (state.visibility != View.VISIBLE && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        assertEquals("Edit history", page.findViewById<TextView>(R.id.title)!!.text.toString())
        assertEquals(page.getString(R.string.ah8), state.text.toString())
    }
}
