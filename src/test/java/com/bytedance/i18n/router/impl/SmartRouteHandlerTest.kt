/*
 * Runs the RouterService got from ServiceFactory over RouteParam values and checks the Bundle it
 * leaves behind. Query values come out typed where they parse. enter_from becomes both a
 * detail_source JSON and an event param. A from_notification flag overrides that tracking. The
 * last test builds an Intent from a route with buildIntent and checks its data, its extras and its
 * package.
 */
package com.bytedance.i18n.router.impl

import android.os.Bundle
import com.bytedance.i18n.router.RouteParam
import com.bytedance.i18n.router.buildIntent
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.framework.statistic.StatisticBundleHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SmartRouteHandlerTest {

    private val router = ServiceFactory.getService(RouterService::class.java)

    @Test
    fun routeParamsAreTypedAndEnterFromIsTracked() {
        // Both 42 and 1 are numeric, yet group_id is expected back as a Long and aggr_type as an
        // Int, so the type follows the key, not only whether the text parses.
        val param = RouteParam("//buzz/detail?group_id=42&item_id=x&aggr_type=1&enter_from=feed", Bundle())
        router.preProcess(param)

        assertEquals(42L, param.bundle.getLong("group_id"))
        // not a number: left as the url's text
        assertEquals("x", param.bundle.getString("item_id"))
        assertEquals(1, param.bundle.getInt("aggr_type"))
        assertEquals("{\"Source\":\"feed\"}", param.bundle.getString("detail_source"))
        assertEquals("feed", StatisticBundleHelper.getEventParams(param.bundle)!!.getString("enter_from"))
    }

    @Test
    fun notificationRoutesKeepTheirOwnTracking() {
        // With from_notification true in the incoming Bundle, enter_from feed is expected to give
        // way to click_news_notify, with topic_click_position push added and no detail_source
        // written.
        val param = RouteParam("//buzz/detail?enter_from=feed", Bundle().apply { putBoolean("from_notification", true) })
        router.preProcess(param)

        val params = StatisticBundleHelper.getEventParams(param.bundle)!!
        assertEquals("click_news_notify", params.getString("enter_from"))
        assertEquals("push", params.getString("topic_click_position"))
        assertFalse(param.bundle.containsKey("detail_source"))
    }

    @Test
    fun theIntentOfARouteCarriesItsQueryAndExtras() {
        val intent = buildIntent("//buzz/invite?from=me", RuntimeEnvironment.getApplication()) {
            putString("extra_from", "invite_friend_page")
        }
        // The route keeps its query in the data string, and the pair from=me is also copied into a
        // string extra; setting the package limits the intent to this app.
        assertEquals("//buzz/invite?from=me", intent.dataString)
        assertEquals("me", intent.getStringExtra("from"))
        assertEquals("invite_friend_page", intent.getStringExtra("extra_from"))
        assertEquals(RuntimeEnvironment.getApplication().packageName, intent.`package`)
    }
}
