/*
 * Checks that the adapter can still create holders for a binder registered after it has already
 * created a holder for another binder.
 */
package com.ss.android.common.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MultiTypeAdapterTest {
    /**
     * A minimal binder for a given model class: each holder wraps a blank View, binding does
     * nothing, and items compare by equality.
     */
    private class Binder(model: Class<out Any>) : BaseItemViewBinder<Any, ViewHolder>(model) {
        override fun onCreateViewHolder(parent: ViewGroup): ViewHolder = object : ViewHolder(View(parent.context)) {}
        override fun onBindViewHolder(item: Any, holder: ViewHolder) {}
        override fun areItemsTheSame(oldItem: Any, newItem: Any) = oldItem == newItem
        override fun areContentsTheSame(oldItem: Any, newItem: Any) = oldItem == newItem
    }

    @Test
    fun binderRegisteredAfterFirstViewHolderIsFound() {
        val adapter = AdapterFactory.create()
        val parent = FrameLayout(RuntimeEnvironment.getApplication())
        val first = Binder(String::class.java)
        adapter.registerBinder(first)
        // A holder is created before the second registration, and the later binder's view type
        // must still resolve afterwards.
        adapter.onCreateViewHolder(parent, first.getViewType())

        val later = Binder(Integer::class.java)
        adapter.registerBinder(later)
        assertNotNull(adapter.onCreateViewHolder(parent, later.getViewType()))
    }
}
