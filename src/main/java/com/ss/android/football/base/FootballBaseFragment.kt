/*
 * Inflates a shared layout with header, title and content containers. It fills each container from
 * the subclass hooks and registers itself for the app bar's offset changes. Header and title are
 * optional, and a null return leaves that container empty; the content view is required.
 * fillEventParams, onOffsetChanged and isEnabled are defaults that a subclass can override.
 */
package com.ss.android.football.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.material.appbar.AppBarLayout
import com.ss.android.buzz.base.BuzzAbsFragment
import com.ss.android.framework.statistic.EventParamHelper
import id.co.quavinia.R

/**
 * A football page: a collapsing header and a title bar above the page's content. Subclasses give
 * the three parts and hear the header's scroll offset.
 */
abstract class FootballBaseFragment : BuzzAbsFragment(), FootballCheckable,
    AppBarLayout.OnOffsetChangedListener {

    abstract fun onCreateContentView(inflater: LayoutInflater, parent: ViewGroup): View

    open fun createHeaderView(inflater: LayoutInflater, parent: ViewGroup): View? = null

    open fun createTitleView(inflater: LayoutInflater, parent: ViewGroup): View? = null

    override fun fillEventParams(helper: EventParamHelper) {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.football_base_fragment, container, false)
        // requireViewById throws when the layout lacks the id, so a mismatched layout fails here
        // instead of later.
        val header = root.requireViewById<FrameLayout>(R.id.football_header_container)
        createHeaderView(inflater, header)?.let { header.addView(it) }
        val title = root.requireViewById<FrameLayout>(R.id.football_title_container)
        createTitleView(inflater, title)?.let { title.addView(it) }
        val content = root.requireViewById<FrameLayout>(R.id.football_content_container)
        // The content view is added without explicit params, so it keeps any it already has or
        // gets the container's defaults.
        content.addView(onCreateContentView(inflater, content))
        // The fragment itself is the listener, so onOffsetChanged gets each scroll offset of the
        // header.
        root.requireViewById<AppBarLayout>(R.id.football_app_bar).addOnOffsetChangedListener(this)
        return root
    }

    /**
     * Empty by default. The offset is 0 when the header is fully expanded and becomes negative as
     * it collapses.
     */
    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
    }

    override fun isEnabled(): Boolean = true
}
