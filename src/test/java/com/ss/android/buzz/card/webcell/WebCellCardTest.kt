package com.ss.android.buzz.card.webcell

import com.ss.android.application.app.core.BaseApplicationTest
import android.net.Uri
import android.view.View
import android.webkit.WebView
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState
import com.bytedance.sdk.bridge.js.JsBridgeRegistry
import com.ss.android.buzz.card.babe.articlecard.noimage.BabeArticleNoImageCardTest
import host.idleFor
import host.views
import host.waitFor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The home feed shows the stream's web cells (cell type 426): a cell without its template fetches
 * it with its data from the server, a cell with its template fetches its data; each loads its page
 * in its web view. The page's bridge calls reach the cell: its DOM ready gets the data rendered,
 * its height sizes the cell.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplicationTest.StartupApplication::class, instrumentedPackages = ["com.ss.android.buzz.card.webcell"])
class WebCellCardTest {
    @Test
    fun homeFeedLoadsTheWebCellsPagesAndTheirBridgeCallsReachTheCell() {
        // As the app's legacy init sets it (the template cache's directory).
        GlobalState.application = RuntimeEnvironment.getApplication()
        val html = "<div id=\\\"w\\\"></div><script>function render(d){}</script>"
        BabeArticleNoImageCardTest.onHomeFeed(
            "[{\"cell_type\": 426, \"id\": 1, \"Widget\": {\"id\": \"1\", \"template_url\": \"stub://webcell/1/template\","
                + " \"data_url\": \"stub://webcell/1/data\", \"data_callback\": \"render\", \"refresh_interval\": 600}},"
                + " {\"cell_type\": 426, \"id\": 2, \"Widget\": {\"id\": \"2\", \"template_html\": \"$html\", \"template_md5\": \"b\","
                + " \"base_url\": \"stub://webcell/2/page\", \"data_url\": \"stub://webcell/2/data\", \"data_callback\": \"render\"}}]",
            2,
            "\"web_cells\": {\"1\": {\"template_html\": \"$html\", \"template_md5\": \"a\", \"data\": {\"city\": \"Jakarta\"}},"
                + " \"2\": {\"template_html\": \"$html\", \"template_md5\": \"b\", \"data\": {\"rate\": 15600}}},"
        ) { _, cards ->
            val pages = cards.map { card ->
                waitFor { views(card).filterIsInstance<WebView>().firstOrNull()?.takeIf { it.url != null } }
            }
            assertEquals(listOf("/webcell/1/page", "/webcell/2/page"), pages.map { Uri.parse(it.url).path })

            // The first page, as its script would, says its DOM is ready, then gives its height.
            JsBridgeRegistry.dispatch(pages[0], "{\"func\": \"view.domReady\", \"params\": {\"page\": \"w\"}, \"__callback_id\": \"1\"}")
            idleFor(100)
            assertEquals("javascript: render({\"city\":\"Jakarta\"})", shadowOf(pages[0]).lastLoadedUrl)
            JsBridgeRegistry.dispatch(pages[0], "{\"func\": \"view.panelHeight\", \"params\": {\"height\": 120}, \"__callback_id\": \"2\"}")
            idleFor(100)
            assertEquals(120, (pages[0].parent as View).layoutParams.height)
        }
    }
}
