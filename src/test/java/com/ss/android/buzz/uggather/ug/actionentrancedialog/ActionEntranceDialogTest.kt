/*
 * Runs the main page's action entrance in a fresh sandbox. A local layer config is saved, the
 * remote config flows are set to empty flows, and a local HTTP server serves the picture of the
 * banner that a fake item provider hands out for position 0. With an action count of 1 the
 * entrance stays hidden. At a count of 2 the ActionEntranceDialog appears and the entrance's
 * action time is recorded.
 */
package com.ss.android.buzz.uggather.ug.actionentrancedialog

import android.graphics.Bitmap
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState
import com.bytedance.i18n.calloflayer.core.ApplicationHolder
import com.bytedance.i18n.calloflayer.core.api.CallOfLayerFlowSource
import com.bytedance.i18n.calloflayer.extensions.config.LayerConfigManager
import com.bytedance.i18n.calloflayer.extensions.config.LocalConfigStore
import com.bytedance.i18n.calloflayer.extensions.holder.FragmentManagerHolder
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.buzz.Banner
import com.ss.android.buzz.BuzzItem
import com.ss.android.buzz.itemprovider.BuzzItemProvider
import com.ss.android.buzz.ug.entrance.ActionEntranceService
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.framework.AppInit
import com.ss.android.utils.GsonProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import com.sun.net.httpserver.HttpServer
import java.io.ByteArrayOutputStream
import java.net.InetSocketAddress

// own sandbox: the layer queue, the layer configs and the action stats start empty
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class, instrumentedPackages = ["com.ss.android.buzz.itemprovider"])
class ActionEntranceDialogTest {

    @Test
    fun entranceShowsTheBannerOnceItsLayerRuleAndActionCountAllowIt() {
        val app = RuntimeEnvironment.getApplication()
        // The global application, app init and the layer holder are set up here, since the sandbox
        // runs a plain Application. clear then empties any queued layers.
        GlobalState.application = app
        AppInit.init(app)
        ApplicationHolder.init(app, LayerConfigManager)
        ApplicationHolder.clear()
        // layer 0 (the main page's entrance): at most once a day, after two actions
        LocalConfigStore.saveLocalConfig("""{"data":{"items":[{"layer_id":9,"layer_version":1,"layer_type":0,"show_version":1,
            "config":{"priority":5},
            "business":{"config":{"refresh_time_interval":86400000},"data":{"trigger_after_times":2}}}]}}""")
        // runBlocking waits until the provider is set before the test goes on. Both flows are
        // empty, so they supply no config.
        runBlocking {
            LayerConfigManager.setProvider(object : CallOfLayerFlowSource {
                override suspend fun fetchFlow(): Flow<String> = emptyFlow()
                override suspend fun fetchLatestFlow(): Flow<String> = emptyFlow()
            })
        }
        // the image server: the banner's picture
        val png = ByteArrayOutputStream().also {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }.toByteArray()
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/banner.png") { exchange ->
            exchange.sendResponseHeaders(200, png.size.toLong())
            exchange.responseBody.use { it.write(png) }
        }
        server.start()
        val banner = GsonProvider.getDefaultGson().fromJson(
            """{"url":"//buzz/campaign","image":{"url_list":[{"url":"http://127.0.0.1:${server.address.port}/banner.png"}]}}""",
            Banner::class.java
        )
        val provider = object : BuzzItemProvider {
            // Only position 0 has a banner. Any other position gets a BuzzItem with null banners.
            override fun getItem(pos: Int) = BuzzItem(if (pos == 0) listOf(banner) else null)
        }
        ServiceFactory.register(BuzzItemProvider::class.java, object : ServiceFactory.Keyed<BuzzItemProvider>() {
            override fun getKey(): Any = provider
            override fun provide(): BuzzItemProvider = provider
        })
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val manager = activity.supportFragmentManager
        FragmentManagerHolder.fragmentManager = manager
        val stats = ServiceFactory.getService(ActionEntryStats::class.java)

        stats.setActionCount(0, 1)
        // One action is below the trigger_after_times of 2, so no dialog is expected.
        ActionEntranceController.tryShow(0, provider, 0)
        // waitFor { false } never finishes early. It idles for the full 3 seconds, which gives a
        // dialog started by mistake time to appear before the null check.
        waitFor { false }
        assertNull(manager.findFragmentByTag("ActionEntranceDialog"))

        // the main page's first show, as BuzzMainFragment starts it
        stats.setActionCount(0, 2)
        val page = Fragment()
        manager.beginTransaction().add(page, "main").commitNow()
        @Suppress("OPT_IN_USAGE")
        GlobalScope.launch(ThreadPools.background()) {
            ServiceFactory.getService(ActionEntranceService::class.java).showDialogIfNeeded(page)
        }
        waitFor { manager.findFragmentByTag("ActionEntranceDialog") != null }
        assertNotNull(manager.findFragmentByTag("ActionEntranceDialog"))
        // A positive action time at position 0 shows that the entrance's show was recorded.
        assertTrue(stats.getActionTime(0) > 0)
        server.stop(0)
    }

    /**
     * Polls done every 20 ms with a main-looper idle, stopping when it is true or after 3,000 ms.
     * It idles once more so that tasks posted in the last round still run. It returns nothing, so
     * callers assert afterwards.
     */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 3000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }
}
