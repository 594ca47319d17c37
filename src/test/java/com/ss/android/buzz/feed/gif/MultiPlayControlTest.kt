/*
 * A recording fake GifPreloadMonitor lets the test watch in what order the play control from
 * PlayControlFactory plays, preloads and destroys three items registered at frame positions 0, 2
 * and 5. All three fakes write to one calls list, so the order across items is visible.
 */
package com.ss.android.buzz.feed.gif

import androidx.lifecycle.Observer
import com.ss.android.framework.statistic.EventParamHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * A gallery with several cover-video GIFs plays them one at a time from the tapped one: each ends,
 * the next plays and the one after it is fetched ahead.
 */
@RunWith(RobolectricTestRunner::class)
class MultiPlayControlTest {
    /**
     * Each fake keeps the finish observer handed to play, so the test can end that item's playback
     * by hand.
     */
    private class Item(val name: String, val calls: MutableList<String>) : GifPreloadMonitor {
        var finish: Observer<Any>? = null

        override fun play(loopEnable: Boolean, playFinishListener: Observer<Any>?) {
            calls.add("play $name loop=$loopEnable")
            finish = playFinishListener
        }

        override fun preload() {
            calls.add("preload $name")
        }

        override fun destroy() {
            calls.add("destroy $name")
        }

        override fun reset() {}

        override fun getPreloadDuration() = -1L

        override fun getRequestCount() = 0L

        override fun getSuccessCount() = 0L

        override fun getTotalDuration() = -1L
    }

    @Test
    fun gifsPlayInTurnFromTheTappedOneAndATapStopsThem() {
        val calls = mutableListOf<String>()
        val a = Item("a", calls)
        val b = Item("b", calls)
        val c = Item("c", calls)
        val player = PlayControlFactory.createPlayControl(3, RuntimeEnvironment.getApplication(), EventParamHelper(null, "gallery"))
        player.handleFrameEvent(0, a)
        player.handleFrameEvent(2, b)
        player.handleFrameEvent(5, c)

        // seekTo(1) starts b, the second of the three registered items, played without looping.
        player.seekTo(1)
        assertEquals(listOf("play b loop=false"), calls)

        calls.clear()
        b.finish!!.onChanged(Unit)
        // When b ends, c plays and a, the item after c, is preloaded, so the look-ahead wraps back
        // to the first item.
        assertEquals(listOf("destroy b", "play c loop=false", "preload a"), calls)

        calls.clear()
        player.pause(true)
        assertEquals(listOf("destroy c"), calls)
        c.finish!!.onChanged(Unit)
        // Firing c's stored finish observer after the pause adds nothing, so the list keeps its
        // single "destroy c" entry.
        assertTrue(calls.size == 1)
    }
}
