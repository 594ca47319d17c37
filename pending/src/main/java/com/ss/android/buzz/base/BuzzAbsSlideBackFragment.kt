/*
 * Base fragment that, once attached to an activity, builds a FragmentSlideBackHelper with this
 * fragment as its drag listener and wraps whatever view a subclass builds in createContentView. If
 * there is no activity at attach time, the helper stays null and the content view is returned
 * unwrapped.
 */
package com.ss.android.buzz.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ss.android.uilib.base.page.slideback.FragmentSlideBackHelper
import com.ss.android.uilib.base.page.slideback.SlideBackDragListener

abstract class BuzzAbsSlideBackFragment : BuzzAbsFragment(),
        SlideBackDragListener {
    private var slideBackHelper: FragmentSlideBackHelper? = null
    private var viewCache: HashMap<Int, View>? = null
    open var slideBackEnabled: Boolean = true

    override fun onAttach(context: Context) {
        super.onAttach(context)
        activity?.apply {
            slideBackHelper = FragmentSlideBackHelper(this).also {
                // Inside apply, plain this is the activity, so the label is needed to register the
                // fragment itself as listener.
                it.setOnDragListener(this@BuzzAbsSlideBackFragment)
            }
        }
    }

    /**
     * Final, so subclasses supply content only through createContentView and the wrapping cannot
     * be skipped by an override.
     */
    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        var view = createContentView(inflater, container, savedInstanceState)
        if (slideBackHelper != null) {
            view = slideBackHelper?.wrapView(view)
        }
        return view
    }

    abstract fun createContentView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View?

    override fun clearViewCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
