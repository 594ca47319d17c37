/*
 * Tests the feed engine's start-up preload in two ways. The first runs the bound FeedInitializer
 * against a stub server and waits until DefaultStreamEngine holds a preload key for channel "0".
 * It then builds a MainFeedFragment for that channel, refreshes it by hand and checks the key and
 * the resulting store. The second drives three engines directly, using a provider that answers at
 * once and a transformer that records each category's store. It checks which recorded store a
 * normal start for "0" receives. Both tests wait through await, which polls the main looper.
 */
package com.bytedance.i18n.business.service.feed.init

import com.bytedance.i18n.business.framework.legacy.service.config.ArticleBaseBuildConfig
import com.ss.android.application.app.core.BaseApplicationTest
import android.os.Bundle
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.android.jigsaw.engine.CardDataStore
import com.bytedance.i18n.android.jigsaw.engine.DefaultStreamEngine
import com.bytedance.i18n.android.jigsaw.engine.JigsawCallback
import com.bytedance.i18n.android.jigsaw.engine.JigsawTransformer
import com.bytedance.i18n.android.jigsaw.engine.assembly.createEngine
import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawCellModel
import com.bytedance.i18n.android.jigsaw.engine.configs.CoreParamBundle
import com.bytedance.i18n.android.jigsaw.engine.configs.JigsawCoreEngineParam
import com.bytedance.i18n.android.jigsaw.engine.configs.JigsawRequestConfig
import com.bytedance.i18n.android.jigsaw.engine.transformer.model.JigsawStreamModel
import com.ss.android.dataprovider.DataResult
import com.ss.android.dataprovider.provider.DataProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.junit.Assert.assertSame
import kotlin.coroutines.CoroutineContext
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState
import com.bytedance.i18n.business.service.feed.FeedType
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.buzz.feed.fragment.factory.FeedFragmentFactory2
import com.ss.android.buzz.feed.framework.MainFeedFragment
import com.ss.android.framework.AppInit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import com.ss.android.application.app.core.AppSettingsManager
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.StubServerFixture

/**
 * The start-up's feed initializer preloads the home channel's first page; the home feed's first
 * refresh takes that page instead of asking again. The URL classes read the API base once, when
 * they load: the extra instrumented package gives this test a sandbox of its own.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplicationTest.StartupApplication::class, instrumentedPackages = ["com.bytedance.i18n.business.service.feed.init"])
class FeedInitializerImplTest {
    @Test
    fun startupPreloadServesTheHomeFeedsFirstRefresh() {
        // Started inside the test and closed in finally, so this run has its own server on a free
        // port.
        val server = StubServerFixture.start(0, ("{\"page_size\": 2, \"feed\": {\"0\": [{\"cell_type\": 1, \"list_style\": 0, \"id\": 1, \"title\": \"First story\"},"
                + " {\"cell_type\": 1, \"list_style\": 0, \"id\": 2, \"title\": \"Second story\"}]}}"))
        AppInit.init(RuntimeEnvironment.getApplication())
        ArticleBaseBuildConfig.sApplication = RuntimeEnvironment.getApplication()
        // Set by the Application's start, which this test's start-up Application leaves out.
        GlobalState.application = RuntimeEnvironment.getApplication()
        // The settings the app creates on its Application, which FeedLaunchCard reads the current page from.
        AppSettingsManager.instance = AppSettingsManager(RuntimeEnvironment.getApplication())
        try {
            ServiceFactory.getService(FeedInitializer::class.java).initialize()
            // The home channel ("0") is asked for on the network executor.
            val preloadKey = await { DefaultStreamEngine.getPreloadKey() }
            // The key's coreParam shows both the channel and the preload flag of the request that
            // was issued.
            assertEquals("0", preloadKey.coreParam.category)
            assertTrue(preloadKey.coreParam.isPreLoad)

            // video_fragment_category "0" gives the fragment the same channel that was preloaded.
            val fragment = FeedFragmentFactory2.createFragment(
                null, Bundle().apply { putString("video_fragment_category", "0") }, "", FeedType.CONFIGURABLE_FEED
            ) as MainFeedFragment
            val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
            controller.get().supportFragmentManager.beginTransaction()
                .add(android.R.id.content, fragment).commitNow()
            // The first refresh is started by hand. await then polls until the engine state
            // LiveData holds a store.
            fragment.feedRepository!!.refreshFeed(false, mapOf("module_offset" to "0", "session_impr_id" to "0"))
            val store: CardDataStore = await { fragment.feedRepository!!.getEngineStateLiveData().value }

            // The refresh took the preloaded page (the preload is used once).
            assertNull(DefaultStreamEngine.getPreloadKey())
            assertTrue(store.extendStatus.isSuccess)
            // elapsed is read from the store's extendStatus and must equal 2.
            assertEquals(2L, store.extendStatus.elapsed)
            // Reached only when every assertion passed. The finally block closes the server either
            // way.
            controller.destroy()
        } finally {
            server.close()
        }
    }

    /** Only the last preload is served: a start for its category never gets an earlier one's cards. */
    @Test
    fun aStartTakesTheLastPreloadNotAnEarlierOnesForAnotherCategory() {
        AppInit.init(RuntimeEnvironment.getApplication())
        val made = HashMap<String, CardDataStore>()
        // Answers every query at once with a SUCCESS result and no further data. Launching on
        // Unconfined runs onResult in the calling thread up to its first suspension.
        val provider = object : DataProvider<CoreParamBundle, Any, JigsawStreamModel<JigsawCellModel>, JigsawRequestConfig> {
            override fun query(key: CoreParamBundle, config: JigsawRequestConfig, coroutineContext: CoroutineContext,
                               onResult: suspend DataResult<JigsawStreamModel<JigsawCellModel>>.() -> Unit) {
                CoroutineScope(coroutineContext + Dispatchers.Unconfined).launch { DataResult<JigsawStreamModel<JigsawCellModel>>(DataResult.Status.SUCCESS).onResult() }
            }
        }
        // Passes each store through unchanged and records it under its category. A later store for
        // the same category replaces the earlier one in the map.
        val recorder = JigsawTransformer { _, key, store -> store.also { made[key.coreParam.category] = it } }
        // Every delivery overwrites got, so it holds the store delivered last.
        var got: CardDataStore? = null
        val callback = object : JigsawCallback {
            override fun onResult(dataModel: CardDataStore) { got = dataModel }
            override fun onProgress(progress: Int) {}
        }

        // The same callback and recorder go to all three starts. The preload for "518" is issued
        // first, then the one for "0".
        createEngine(Job(), provider, listOf(recorder)).start(JigsawCoreEngineParam(14, "518", isPreLoad = true), null, callback)
        createEngine(Job(), provider, listOf(recorder)).start(JigsawCoreEngineParam(14, "0", isPreLoad = true), null, callback)
        // A start for "0" without isPreLoad.
        createEngine(Job(), provider, listOf(recorder)).start(JigsawCoreEngineParam(14, "0"), null, callback)

        // assertSame checks identity, so the start must receive the very store object recorded for
        // the "0" preload. A store that is only equal to it would fail.
        assertSame(made["0"], await { got })
    }

    /**
     * Polls for up to 20 seconds, idling the main looper before each read and sleeping 20 ms
     * between reads. It returns the first non-null value, and throws AssertionError if none
     * appears.
     */
    private fun <T> await(read: () -> T?): T {
        val deadline = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            read()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("nothing came")
    }
}
