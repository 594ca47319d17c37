package com.bytedance.globalpayment.fe.ability.web.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/**
 * A payment page's fragment: it reads its options, inflates its layout, then sets up its web view,
 * navigator bar and other views, in that order.
 */
abstract class GlobalPayBaseFragment : Fragment() {
    abstract val layoutId: Int

    abstract fun readArguments()

    abstract fun initWebView(v: View?)

    abstract fun setupNavigatorBar(v: View?)

    abstract fun setupViews(v: View?, savedInstance: Bundle?)

    abstract fun clearCachedViews()

    /**
     * The context the page's views are made with: the host activity, keeping this fragment.
     */
    fun getContextWrapper(): Context? = activity?.let { FragmentContextWrapper(it, this) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        readArguments()
        val v = inflater.inflate(layoutId, container, false)
        initWebView(v)
        setupNavigatorBar(v)
        setupViews(v, savedInstanceState)
        return v
    }
}
