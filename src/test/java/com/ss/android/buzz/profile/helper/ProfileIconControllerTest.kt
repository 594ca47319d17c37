/*
 * Serves three icon widgets from a stub server, loads them through
 * ProfileRepository.loadIconWidgets and binds the result into a ProfileIconController that drives
 * a RecyclerView. The load completes off the test thread, so the test pumps the main looper until
 * the adapter has items or 20 seconds have passed. It then measures and lays out the grid so that
 * child views exist to be read. The expected list checks which icons are filtered out and the
 * order of the rest.
 */
package com.ss.android.buzz.profile.helper

import android.app.Activity
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.buzz.profile.data.BuzzProfile
import com.ss.android.buzz.profile.edit.ProfileRepository
import com.ss.android.uilib.base.SSTextView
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
import server.StubServerFixture

/**
 * The profile header's icon grid shows the icons the API server gives. A sandbox of its own keeps
 * the URL classes unloaded until the base is set.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.ss.android.buzz.profile.helper"])
class ProfileIconControllerTest {
    companion object {
        private lateinit var server: StubServerFixture

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Only Insight carries a position (1); Wallet and Drafts have none, and the test
            // treats them as the header's own icons.
            server = StubServerFixture.start(0, """{"icon_widgets": [
                {"icon_id": 3, "icon_type": "wallet", "icon_name": "wallet", "icon_text": "Wallet", "icon_image": "https://img.example/wallet.png", "url": "//wallet"},
                {"icon_id": 4, "icon_type": "drafts", "icon_name": "drafts", "icon_text": "Drafts", "icon_image": "https://img.example/drafts.png", "url": "//drafts"},
                {"icon_id": 5, "icon_type": "insight", "icon_name": "insight", "icon_text": "Insight", "icon_image": "https://img.example/insight.png", "url": "//insight", "position": 1}]}""")
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.close()
        }
    }

    @Test
    fun theGridShowsTheServersHeaderIcons() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val grid = RecyclerView(activity)
        activity.setContentView(grid)
        val controller = ProfileIconController(activity, grid, null)

        // Binds each loaded widget with an empty BuzzProfile; delivery may be posted to the main
        // looper, which the loop below drains.
        ProfileRepository.loadIconWidgets { widget -> controller.bind(BuzzProfile(), widget) }
        val deadline = System.currentTimeMillis() + 20_000
        // A missing adapter counts as zero items. The deadline bounds the wait, so a load that
        // never arrives ends in a failed assertion instead of a hang.
        while ((grid.adapter?.itemCount ?: 0) == 0 && System.currentTimeMillis() < deadline) {
            // idle runs the work posted to the main thread, and the short sleep leaves the
            // background request time to finish between passes.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // A RecyclerView creates its children only during layout: the width is exactly 1080 and
        // the height is at most 1920.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        grid.layout(0, 0, 1080, 1920)

        // Only the header's own icons (position 0) are in the grid.
        val texts = (0 until grid.childCount).map { grid.getChildAt(it).findViewById<SSTextView>(R.id.text)!!.text.toString() }
        // Wallet and Drafts stay in server order, while Insight, at position 1, is left out.
        assertEquals(listOf("Wallet", "Drafts"), texts)
    }
}
