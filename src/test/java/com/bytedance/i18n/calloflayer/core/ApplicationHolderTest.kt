/*
 * Queues three layers while ApplicationHolder is paused, then names pages to see which layer
 * shows. An outside layer holds the queue until it is dismissed. The holder keeps its state
 * between tests, so it is cleared after each one.
 */
package com.bytedance.i18n.calloflayer.core

import com.bytedance.i18n.calloflayer.core.api.CallOfLayerConfig
import com.bytedance.i18n.calloflayer.core.d.ViewItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test

class ApplicationHolderTest {
    private val shown = mutableListOf<String>()

    /**
     * The layer's own getPaths and getPriority return an empty list and 0. The page paths and
     * priority passed in here are carried by its rule, and show records the layer's name.
     */
    private inner class Layer(private val layerName: String, priority: Int, paths: List<String>) : ViewItem {
        override fun getName() = layerName
        override fun getPaths() = emptyList<String>()
        override fun getPriority() = 0
        override fun show() {
            shown.add(layerName)
        }
        override fun hide() {}
        override var rule: CallOfLayerConfig = object : CallOfLayerConfig {
            override fun isForceShow() = false
            override fun isIgnoreMaxShowNumber() = false
            override fun isShowPathsReverse() = false
            override fun getShowPaths() = paths
            override fun getPriority() = priority
        }
    }

    @After
    fun tearDown() {
        ApplicationHolder.clear()
    }

    @Test
    fun layersShowOneAtATimeOnTheirPageByPriority() {
        ApplicationHolder.pause()
        val low = Layer("low", 1, listOf("home"))
        val high = Layer("high", 5, listOf("home"))
        val other = Layer("other", 9, listOf("profile"))
        ApplicationHolder.show(low)
        ApplicationHolder.show(high)
        ApplicationHolder.show(other)
        // Paused: nothing shows until a page resumes.
        assertEquals(emptyList<String>(), shown)

        ApplicationHolder.setActivityName("home")
        // On home, high (5) shows before low (1). Other has the highest priority, 9, but its page
        // is profile.
        assertEquals(listOf("high"), shown)

        // An outside dialog holds the queue while it is up.
        ApplicationHolder.onLayerShow("sign_in")
        ApplicationHolder.remove(high)
        assertEquals(listOf("high"), shown)
        ApplicationHolder.onLayerDismiss()
        // Low shows only once the outside layer is dismissed, even though high was removed before
        // that.
        assertEquals(listOf("high", "low"), shown)

        ApplicationHolder.remove(low)
        ApplicationHolder.setActivityName("profile")
        assertEquals(listOf("high", "low", "other"), shown)
    }
}
