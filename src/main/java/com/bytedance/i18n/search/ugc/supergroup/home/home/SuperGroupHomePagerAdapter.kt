package com.bytedance.i18n.search.ugc.supergroup.home.home

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter

/**
 * The super-group picker's pages, one per server tab, with the tab names as titles.
 */
class SuperGroupHomePagerAdapter(fm: FragmentManager) :
    FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private val fragments = mutableListOf<Fragment>()
    private val titles = mutableListOf<String>()

    /** Replaces the pages; fragments and titles go by index. */
    fun setData(fragments: List<Fragment>, titles: List<String>) {
        this.fragments.clear()
        this.fragments.addAll(fragments)
        this.titles.clear()
        this.titles.addAll(titles)
    }

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount(): Int = fragments.size

    override fun getPageTitle(position: Int): CharSequence = titles.getOrNull(position) ?: ""

    // New pages replace the old ones after setData.
    override fun getItemPosition(item: Any): Int = PagerAdapter.POSITION_NONE
}
