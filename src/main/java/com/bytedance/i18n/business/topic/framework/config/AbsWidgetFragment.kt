/*
 * Lets a widget borrow a host AbsFragment's lifecycle and inflate its own layout. attachFragment
 * must run first: it stores the fragment and its current activity, which may be null. createView
 * then inflates the subclass's layout and keeps it as the root. containerView and findCachedView
 * both read that root, so either one throws if called before createView.
 */
package com.bytedance.i18n.business.topic.framework.config

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.ss.android.uilib.base.page.AbsFragment

abstract class AbsWidgetFragment : TopicPageView {

    lateinit var fragment: AbsFragment
    var activity: FragmentActivity? = null
    lateinit var viewLifecycleOwner: LifecycleOwner
    private lateinit var rootView: View

    @CallSuper
    override fun attachFragment(fragment: AbsFragment) {
        this.fragment = fragment
        this.activity = fragment.activity
        // The fragment itself serves as the lifecycle owner here, not the fragment's separate view
        // lifecycle.
        this.viewLifecycleOwner = fragment
    }

    // Throws if read before createView, because rootView is lateinit.
    override val containerView: View?
        get() = rootView

    @CallSuper
    override fun createView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false, so the caller that receives this view must add it to a parent
        // itself.
        rootView = inflater.inflate(getLayoutId(), container, false)
        return rootView
    }

    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

    }

    @LayoutRes
    abstract fun getLayoutId(): Int

    /**
     * Nothing is cached here; each call runs a fresh findViewById under the root and returns null
     * if the id is absent.
     */
    fun <T : View> findCachedView(id: Int): T? = rootView.findViewById(id)
}
