/*
 * Drives the layer queue set up by the layer manager init action through a page's lifecycle. The
 * test activity reports the target name layer_page, and each Layer records its name in shown when
 * asked to show, with layer_page as its rule's only show path. While the holder is paused, a shown
 * layer waits until a matching page resumes; the visibility callbacks registered on the
 * application follow that page, and the fragment manager holder picks up its manager. tearDown
 * unregisters the callbacks and clears both holders so no state carries into other tests.
 */
package com.ss.android.article.pagenewark.boot.module

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.bytedance.i18n.calloflayer.core.ApplicationHolder
import com.bytedance.i18n.calloflayer.core.api.CallOfLayerConfig
import com.bytedance.i18n.calloflayer.core.d.ViewItem
import com.bytedance.i18n.calloflayer.core.info.CallOfLayerInfo
import com.bytedance.i18n.calloflayer.extensions.holder.FragmentManagerHolder
import com.bytedance.i18n.calloflayer.extensions.holder.VisibilityLifecycleCallbacks
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LayerManagerInitActionTest {
    class LayerPageActivity : AppCompatActivity(), CallOfLayerInfo {
        override fun onCreate(savedInstanceState: Bundle?) {
            // The theme is set before super.onCreate because AppCompatActivity needs an AppCompat
            // theme when it is created.
            setTheme(androidx.appcompat.R.style.Theme_AppCompat)
            super.onCreate(savedInstanceState)
        }

        /**
         * The same name is listed in each layer's show paths below.
         */
        override fun getTargetName() = "layer_page"
    }

    private val shown = mutableListOf<String>()
    private val callbacks = VisibilityLifecycleCallbacks()

    private inner class Layer(private val layerName: String) : ViewItem {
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
            override fun getShowPaths() = listOf("layer_page")
            override fun getPriority() = 1
        }
    }

    @After
    fun tearDown() {
        RuntimeEnvironment.getApplication().unregisterActivityLifecycleCallbacks(callbacks)
        ApplicationHolder.clear()
        FragmentManagerHolder.fragmentManager = null
    }

    @Test
    fun aQueuedLayerShowsWhenItsPageResumesAndWaitsWhileItIsPaused() {
        LayerManagerInitAction().run()
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(callbacks)
        // Paused before the first show, so the show call only queues the layer; the empty shown
        // list confirms nothing ran yet.
        ApplicationHolder.pause()
        val first = Layer("first")
        ApplicationHolder.show(first)
        assertEquals(emptyList<String>(), shown)

        val controller = Robolectric.buildActivity(LayerPageActivity::class.java).create().start().resume()
        // assertSame: the holder must keep this activity's own fragment manager instance, not an
        // equal one.
        assertSame(controller.get().supportFragmentManager, FragmentManagerHolder.fragmentManager)
        assertEquals(listOf("first"), shown)

        controller.pause()
        // The first layer is removed before the second is queued, so only the second can show on
        // the next resume.
        ApplicationHolder.remove(first)
        ApplicationHolder.show(Layer("second"))
        // Still only first: the page is paused, so the second layer waits.
        assertEquals(listOf("first"), shown)

        controller.resume()
        // Resuming the same page releases the queued layer, appended after first.
        assertEquals(listOf("first", "second"), shown)
        // Drives the activity to destroy so it does not outlive the test.
        controller.pause().stop().destroy()
    }
}
