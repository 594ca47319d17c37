package com.ss.android.application.app.opinions.hashtag.view

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.tabs.TabLayout

/**
 * The hashtag page's tab strip; it tells its listener of a tap on a tab.
 */
class HashtagTabLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    TabLayout(context, attrs, defStyleAttr) {
    private var tabItemClickListener: TabItemClickListener? = null

    fun setTabItemClickListener(listener: TabItemClickListener?) {
        tabItemClickListener = listener
    }

    override fun newTab(): Tab {
        val tab = super.newTab()
        // Runs inside the tab view's click, before it selects the tab.
        tab.view.setOnClickListener { tabItemClickListener?.onTabItemClick(tab.position) }
        return tab
    }
}
