/*
 * Turns the HashtagTabItem list into pager pages, each fragment built on demand by its item's
 * createFragment with the adapter's report params. Only the shown fragment is resumed.
 * setPrimaryItem records that fragment so IHashtagTabProvider callers can reach it.
 */
package com.ss.android.application.app.opinions.hashtag.adapter

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.bytedance.i18n.business.opinions.service.IHashtagTabProvider
import com.ss.android.framework.statistic.EventParamHelper

/**
 * The hashtag page's tabs: a feed fragment each; the shown one is the current fragment.
 */
class HashtagViewPagerAdapter(
    private val eventParamHelper: EventParamHelper?,
    fragmentManager: FragmentManager
) : FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT), IHashtagTabProvider {
    private val tabItems = mutableListOf<HashtagTabItem>()
    private var currentFragment: Fragment? = null

    /**
     * Replaces every tab at once; notifyDataSetChanged makes the pager read getCount again, so an
     * empty list leaves no pages.
     */
    fun setTabItems(items: List<HashtagTabItem>) {
        tabItems.clear()
        tabItems.addAll(items)
        notifyDataSetChanged()
    }

    fun getTabItem(position: Int): HashtagTabItem = tabItems[position]

    override fun getItem(position: Int): Fragment = tabItems[position].createFragment(eventParamHelper)

    override fun getCount(): Int = tabItems.size

    override fun getPageTitle(position: Int): CharSequence = tabItems[position].title

    override fun setPrimaryItem(container: ViewGroup, position: Int, obj: Any) {
        super.setPrimaryItem(container, position, obj)
        // The safe cast leaves currentFragment null for a non-Fragment object; it is also null
        // until the pager first picks a page.
        currentFragment = obj as? Fragment
    }

    override fun getCurrentFragment(): Fragment? = currentFragment
}
