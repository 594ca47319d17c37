/*
 * Gives a ViewPager one fragment page per GifCommentTab. setTabs replaces the tab list and calls
 * notifyDataSetChanged, and getCount follows that list. getItem first looks in the FragmentManager
 * for a fragment under that position's switcher tag. It builds a new BuzzGIFDoubleListFragment
 * only when none is found, passing the tab key and the shared click callback.
 */
package com.ss.android.buzz.comment.gif_comment

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.ss.android.buzz.comment.GifCommentTab
import com.ss.android.framework.statistic.EventParamHelper

class GifCommentTabAdapter(private val viewPagerId: Int,
                           private val eventParamHelper: EventParamHelper,
                           private val fm: FragmentManager,
                           private val onSuchGifClickSelect: (
                               id: String,
                               url: String?,
                               width: Int,
                               height: Int,
                               action: String,
                               queryText: String?,
                               supplierGifId: String?) -> Unit) : FragmentPagerAdapter(fm) {
    val tabs: MutableList<GifCommentTab> = mutableListOf()

    override fun getCount(): Int = tabs.size

    override fun getItem(position: Int): Fragment {
        val switcherTag = makeSwitcherTag(viewPagerId, position)
        return fm.findFragmentByTag(switcherTag) ?:
        createFragment(eventParamHelper, switcherTag, tabs.getOrNull(position))
    }

    fun setTabs(tabs: List<GifCommentTab>) {
        this.tabs.clear()
        this.tabs.addAll(tabs)

        notifyDataSetChanged()
    }

    /**
     * Builds the tag form FragmentPagerAdapter gives the fragments it adds, with the item id equal
     * to the position: viewId 42 and index 1 give android:switcher:42:1.
     */
    private fun makeSwitcherTag(viewId: Int, index: Int): String {
        return "android:switcher:" + viewId + ":" + index
    }

    private fun createFragment(eventHelper: EventParamHelper, switcherTag: String, tab: GifCommentTab?): Fragment {
        // A position past the end of tabs yields a null tab, so the fragment gets the key "NULL".
        val tabKey = tab?.key ?: "NULL"
        return BuzzGIFDoubleListFragment.newInstance(tabKey, onSuchGifClickSelect)
    }
}
