/*
 * Registers two channels, ids 1 and 3, as keyed FrontierChannel services, runs the push-process
 * Frontier init, and expects only channel 1 in Frontier's channel map. It then sends device info
 * through the manager service. Frontier's config object must be replaced only when one of the
 * values changes.
 */
package com.ss.android.buzz.frontier

import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.article.pagenewark.boot.all.PushProcessFrontierInitRunnable
import com.ss.android.i18n.frontier.Frontier
import com.ss.android.i18n.frontier.FrontierChannel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FrontierManagerTest {
    /**
     * Each channel is an anonymous object that differs only in its id, and each instance serves as
     * its own key when registered below.
     */
    private fun channel(id: Int) = object : FrontierChannel {
        override fun getChannelId() = id
    }

    @Test
    fun frontierInitRegistersTheAppsChannelsAndTheDeviceIsSentOncePerChange() {
        for (c in listOf(channel(1), channel(3))) {
            ServiceFactory.register(FrontierChannel::class.java, object : ServiceFactory.Keyed<FrontierChannel>() {
                override fun getKey(): Any = c
                override fun provide(): FrontierChannel = c
            })
        }
        PushProcessFrontierInitRunnable.run()
        assertEquals(setOf(1), Frontier.channels.keys)

        val manager = ServiceFactory.getService(FrontierManagerContract::class.java)
        manager.registerDevice("d1", "i1", "sig")
        val registered = Frontier.config!!
        assertEquals("d1", registered.deviceId)
        assertEquals("sig", registered.args)

        manager.updateDevice("d1", "i1", "sig")
        // Device, instance and args are unchanged, so assertSame shows the config was not rebuilt.
        assertSame(registered, Frontier.config)

        manager.updateDevice("d1", "i2", "sig")
        // Only the instance id changes, from "i1" to "i2", and that alone is enough to produce a
        // new config.
        assertNotSame(registered, Frontier.config)
        assertEquals("i2", Frontier.config!!.instanceId)
    }
}
