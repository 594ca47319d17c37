/*
 * Tracks whether the fragment is really visible to the user by combining its resumed state,
 * Fragment.isVisible, the user-visible hint and the visibility of a parent of the same type, and
 * pushes each change to its listeners. Lifecycle callbacks and the parent's notifications all feed
 * updateVisibility, which recomputes the state instead of trusting the value passed in. A child
 * registers itself as a listener on such a parent in onAttach and unregisters in onDetach, so
 * changes flow down the fragment tree.
 */
package com.bytedance.i18n.calloflayer.extensions

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment

open class BaseVisibilityFragment : Fragment(), View.OnAttachStateChangeListener,
    VisibilityListener {
    private val tag: String = "BaseVisibilityFragment"
    private val listeners = mutableListOf<VisibilityListener>()
    private var active = false
    private var visible = false
    private var parentFragment: BaseVisibilityFragment? = null
    private var viewCache: HashMap<Any?, Any?>? = null

    fun addListenerAndNotify(listener: VisibilityListener, notify: Boolean) {
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
        if (notify) {
            listener.onVisibilityChanged(visible)
        }
    }

    private fun updateVisibility(value: Boolean, reason: String) {
        // The passed value only decides whether to recompute: if it already equals the current
        // state, the call returns early, so a second onResume while already visible does nothing.
        if (value != visible) {
            // With a parent of this type, the parent's visibility replaces the resumed flag, so a
            // paused child under a visible parent can still count as visible; without one, the
            // resumed flag is used.
            val visibleInParent = parentFragment?.visible ?: active
            val newVisible = visibleInParent && super.isVisible() && userVisibleHint
            if (newVisible != visible) {
                visible = newVisible
                notifyListeners(visible, reason)
            }
        }
    }

    fun removeListener(listener: VisibilityListener) {
        listeners.remove(listener)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val parentFragment = getParentFragment()
        if (parentFragment is BaseVisibilityFragment) {
            this.parentFragment = parentFragment
            // Passing false means the child is not told the parent's current state when it
            // attaches.
            this.parentFragment?.addListenerAndNotify(this, false)
        }
    }

    override fun onDetach() {
        this.parentFragment?.removeListener(this)
        clearListeners()
        this.parentFragment = null
        super.onDetach()

    }

    fun clearListeners() {
        listeners.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.addOnAttachStateChangeListener(this)

    }

    override fun onPause() {
        super.onPause()
        setActive(false)
    }

    override fun onResume() {
        super.onResume()
        setActive(true)
    }

    private fun setActive(active: Boolean) {
        this.active = active
        updateVisibility(active, "onActiveChanged")
    }

    fun addListener(listener: VisibilityListener) {
        this.addListenerAndNotify(listener, false)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        updateVisibility(!hidden, "onHiddenChanged")
    }

    override fun onViewAttachedToWindow(v: View) {
        updateVisibility(true, "onViewAttachedToWindow")
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        updateVisibility(isVisibleToUser, "setUserVisibleHint")
    }

    private fun notifyListeners(visible: Boolean, reason: String) {
        if (listeners.isNotEmpty()) {
            listeners.forEach {
                it.onVisibilityChanged(visible)
            }
        }
    }

    override fun onViewDetachedFromWindow(v: View) {
        // Because the listener is removed here, a view attached again later no longer reports its
        // attachment.
        v.removeOnAttachStateChangeListener(this)
        updateVisibility(false, "onViewDetachedFromWindow")
    }

    override fun onVisibilityChanged(visible: Boolean) {
        updateVisibility(visible, "onFragmentVisibilityChanged")
    }

    open fun clearViewCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
