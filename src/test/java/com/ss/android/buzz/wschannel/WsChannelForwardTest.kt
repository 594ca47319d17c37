/*
 * Checks how channel messages are routed once the push start-up task has run. The test adds a
 * frontier message listener, registers itself on the default event bus, and delivers five
 * messages. It then unregisters both and compares what each side collected.
 */
package com.ss.android.buzz.wschannel

import com.bytedance.common.wschannel.WsChannelSdk
import com.bytedance.common.wschannel.model.WsChannelMsg
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.article.pagenewark.boot.module.PushSdkInitAction
import com.ss.android.buzz.frontier.FrontierListener
import com.ss.android.buzz.frontier.FrontierMessageListener
import com.ss.android.buzz.frontier.ReviewPassEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Messages of the web-socket channel's services 20034, 20035 and 20126, once the push start-up
 * task has registered the app's receiver, reach the part their method names: method 1 the frontier
 * listeners, method 2 the event bus; a service nobody forwards reaches neither.
 */
@RunWith(RobolectricTestRunner::class)
class WsChannelForwardTest {
    /**
     * Payloads that reached the frontier listener, decoded as text, in the order they arrived.
     */
    private val frontier = mutableListOf<String>()
    /**
     * Payloads of the ReviewPassEvent posts that onReview caught.
     */
    private val reviews = mutableListOf<String>()

    private val listener = object : FrontierMessageListener {
        override fun onData(data: ByteArray) {
            frontier.add(String(data))
        }
    }

    /**
     * The event bus finds this handler when the test registers itself, and it receives posts only
     * while registered.
     */
    @Subscribe
    fun onReview(event: ReviewPassEvent) {
        reviews.add(String(event.payload))
    }

    @Test
    fun eachServiceForwardsByMethod() {
        PushSdkInitAction().run()
        val frontierListener = ServiceFactory.getService(FrontierListener::class.java)
        frontierListener.addListener(listener)
        EventBus.getDefault().register(this)
        try {
            // Of the five messages, a and c use method 1 and reach the frontier list, and b uses
            // method 2 and reaches the bus. d has a service that nothing forwards and e uses
            // method 3, so both are dropped.
            WsChannelSdk.deliver(WsChannelMsg(2, 20034, 1, "a".toByteArray()))
            WsChannelSdk.deliver(WsChannelMsg(2, 20035, 2, "b".toByteArray()))
            WsChannelSdk.deliver(WsChannelMsg(2, 20126, 1, "c".toByteArray()))
            WsChannelSdk.deliver(WsChannelMsg(2, 20999, 1, "d".toByteArray()))
            WsChannelSdk.deliver(WsChannelMsg(2, 20126, 3, "e".toByteArray()))
        } finally {
            // Unregistering in finally stops this test object from receiving bus posts from later
            // tests.
            EventBus.getDefault().unregister(this)
            frontierListener.removeListener(listener)
        }
        assertEquals(listOf("a", "c"), frontier)
        assertEquals(listOf("b"), reviews)
    }
}
