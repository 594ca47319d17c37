/*
 * Checks that SafeMultiTypeAdapter drops null entries when items are set, keeping the rest in
 * order. An item with no registered type still gets an ItemViewHolder.
 */
package com.ss.android.buzz.multitype

import android.widget.FrameLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SafeMultiTypeAdapterTest {
    @Test
    fun nullItemsAreDroppedAndUnknownItemsGetTheFallbackRow() {
        val adapter = SafeMultiTypeAdapter()
        adapter.setItems(mutableListOf("a", null, 3))
        assertEquals(listOf("a", 3), adapter.items)

        val parent = FrameLayout(RuntimeEnvironment.getApplication())
        val holder = adapter.createViewHolder(parent, adapter.getItemViewType(0))
        assertTrue(holder is ItemViewHolder)
        // Binding without an exception is the check here.
        adapter.bindViewHolder(holder, 0)
    }
}
