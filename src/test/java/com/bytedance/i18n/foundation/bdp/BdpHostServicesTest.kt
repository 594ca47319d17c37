/*
 * Drives the mini-app host setup and then uses the runtime's network service as a mini app would.
 * After MiniAppProcessAction runs, BdpManager must return the test application as host and
 * BdpNetworkServiceImpl as the network service. get() then sends GET requests through that service
 * to a stub server started once for the whole class. A request to the trends path yields the
 * stub's trends list, and an unknown path yields an answer carrying a throwable.
 */
package com.bytedance.i18n.foundation.bdp

import com.bytedance.bdp.bdpbase.manager.BdpManager
import com.bytedance.bdp.serviceapi.defaults.network.BdpNetworkService
import com.bytedance.bdp.serviceapi.defaults.network.BdpRequest
import com.bytedance.bdp.serviceapi.hostimpl.Info.BdpContextService
import com.bytedance.i18n.foundation.bdp.services.BdpNetworkServiceImpl
import com.ss.android.article.pagenewark.boot.miniapp.MiniAppProcessAction
import com.ss.android.utils.NetworkConfigProvider
import com.bytedance.i18n.service.ServiceFactory
import org.json.JSONObject
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import server.StubServerFixture

/**
 * The mini-app host started in its process hands the runtime the app's services: a mini app's
 * request goes to the API server and gets the answer's data; a failed one comes back as its error.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.bytedance.i18n.foundation.bdp.sandbox"])
class BdpHostServicesTest {
    companion object {
        /**
         * Shared by all tests of the class; started before the first test and closed after the
         * last.
         */
        private lateinit var server: StubServerFixture

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // The canned body holds the trends under hot_words; the test below expects the trend
            // request's body to be that inner object, with trends at its top level.
            server = StubServerFixture.start(0, """{"hot_words": {"trends": [{"text": "street food jakarta"}, {"text": "train tickets"}]}}""")
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.close()
    }

    /**
     * Looks the service up on every call, so it only reaches the host's implementation after
     * MiniAppProcessAction has run.
     */
    private fun get(url: String) = BdpManager.getInst().getService(BdpNetworkService::class.java)
        .request(RuntimeEnvironment.getApplication(), BdpRequest().apply { method = "GET"; this.url = url })

    @Test
    fun miniAppRequestsGoThroughTheHostsNetwork() {
        // Must come first: the lookups and requests below depend on the services it binds.
        MiniAppProcessAction().run()
        val runtime = BdpManager.getInst()
        assertSame(RuntimeEnvironment.getApplication(), runtime.getService(BdpContextService::class.java).hostApplication)
        // An exact class match, so a subclass or a wrapper around the implementation would fail.
        assertEquals(BdpNetworkServiceImpl::class.java, runtime.getService(BdpNetworkService::class.java).javaClass)

        val config = ServiceFactory.getService(NetworkConfigProvider::class.java).getConfig()
        // The URL is built from the same NetworkConfigProvider config the app uses, so the request
        // goes to whatever base and API segment that config names.
        val answer = get("${config.baseUrl()}/api/${config.apiPathSegment()}/hot_word/trend")
        assertEquals(200, answer.code)
        val trends = JSONObject(answer.stream.bufferedReader().readText()).getJSONArray("trends")
        // Order matters: the texts must come back in the order the stub lists them.
        assertEquals(listOf("street food jakarta", "train tickets"), (0 until trends.length()).map { trends.getJSONObject(it).getString("text") })

        // A failed request is not thrown; it comes back as an answer whose throwable is set.
        assertNotNull(get("${config.baseUrl()}/no/such/path").throwable)
    }
}
