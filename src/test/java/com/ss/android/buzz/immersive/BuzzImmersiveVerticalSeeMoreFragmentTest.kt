/*
 * Builds a dark vertical content view on an immersive page, binds a title long enough to fold and
 * follows its see-more span to the sheet fragment. The order matters: the span exists only after
 * text layout has run, which is why native graphics are on and the test polls for it. The span's
 * click then adds the sheet, whose full text and unlimited lines are checked, and a click on the
 * sheet's text container must remove it. idleUntil is the shared wait: it runs the main looper,
 * then sleeps 20 ms, until its condition holds or 20 s have passed.
 */
package com.ss.android.buzz.immersive

import android.content.Intent
import android.os.Looper
import android.text.Spanned
import android.widget.TextView
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState
import com.ss.android.buzz.immersive.presenter.ImmersiveContentPresenter
import com.ss.android.buzz.immersive.view.BuzzDarkVerticalContentView
import com.ss.android.buzz.richspan.SeeMoreSpan
import com.ss.android.buzz.section.content.BuzzContentConfig
import com.ss.android.buzz.section.content.BuzzContentModel
import com.ss.android.framework.AppInit
import com.ss.android.framework.statistic.EventParamHelper
import id.co.quavinia.R
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import server.StubServerFixture

/**
 * A sandbox of its own (the extra instrumented package; real text layout for the fold): the app
 * starts there with this test's server as its API base.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(instrumentedPackages = ["com.ss.android.buzz.immersive.seemore"])
class BuzzImmersiveVerticalSeeMoreFragmentTest {
    companion object {
        private lateinit var server: StubServerFixture

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = StubServerFixture.start(0, "{\"feed\": {\"0\": [{\"cell_type\": 1, \"id\": 7, \"title\": \"First video\"}]}}")
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.close()
        }
    }

    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun aFoldedVideoTextsSeeMoreOpensTheSheetWithTheWholeTextAndATapClosesIt() {
        val app = RuntimeEnvironment.getApplication()
        AppInit.init(app)
        GlobalState.application = app
        // The immersive page is the host, and its fragment manager is where the sheet is looked
        // for.
        val intent = Intent(app, BuzzImmersiveActivity::class.java).putExtra("category_name", "0")
        val page = Robolectric.buildActivity(BuzzImmersiveActivity::class.java, intent).setup().get()

        // a video's content text on the page, bound as the immersive card binds it
        val content = BuzzDarkVerticalContentView(page)
        // Four copies of the sentence make a title far longer than the two lines the fold allows.
        val title = "Street parade in Jakarta, with drums, dancers and floats from every part of the city. ".repeat(4)
        ImmersiveContentPresenter(content, EventParamHelper(null as EventParamHelper?), BuzzContentConfig())
            .bindModel(BuzzContentModel(7, 7, title = title))
        val text = content.findViewById<TextView>(R.id.content)!!
        // Returns the first SeeMoreSpan in the text, or null while the text is not Spanned or has
        // no such span yet.
        fun seeMore() = (text.text as? Spanned)?.let { it.getSpans(0, it.length, SeeMoreSpan::class.java).firstOrNull() }
        idleUntil { seeMore() != null }
        // The folded text is capped at two lines.
        assertEquals(2, text.maxLines)

        seeMore()!!.onClick(text)
        fun sheet() = page.supportFragmentManager.fragments.filterIsInstance<BuzzImmersiveVerticalSeeMoreFragment>().firstOrNull()
        // Reads the sheet's full text; it is null while the sheet or its view is missing, so the
        // wait keeps polling.
        val whole = { sheet()?.view?.findViewById<TextView>(R.id.crs_content)?.text?.toString() }
        idleUntil { whole() == title }
        assertEquals(title, whole())
        // A limit of Int.MAX_VALUE lines means the sheet shows the text unfolded.
        assertEquals(Int.MAX_VALUE, sheet()!!.requireView().findViewById<TextView>(R.id.crs_content)!!.maxLines)

        sheet()!!.requireView().findViewById<android.view.View>(R.id.text_container)!!.performClick()
        // The sheet counts as gone once the fragment manager no longer holds any fragment of its
        // type.
        idleUntil { sheet() == null }
        assertTrue(sheet() == null)
    }
}
