/*
 * Tests the tab rows built on a ViewPagerFixed and on a ViewPager2. It checks that tab titles come
 * from the given list and that tapping a title moves the pager only while operation is enabled,
 * while setCurrentTab still moves it. It also checks that a badge survives a rebuild of the titles
 * and that a ViewPager2 tab row created in code builds one tab for each title.
 */
package com.ss.android.uilib.tablayout

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager2.widget.ViewPager2
import com.ss.android.uilib.tablayout.viewpager2.SlidingViewPager2TabLayout
import com.ss.android.uilib.viewpager.ViewPagerFixed
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SlidingTabLayoutTest {
    /**
     * Builds a pager with the given number of blank pages. Each page is added to the container as
     * it is created, and isViewFromObject compares identity because instantiateItem returns the
     * view itself.
     */
    private fun pager(pages: Int): ViewPagerFixed {
        val context = RuntimeEnvironment.getApplication()
        return ViewPagerFixed(context).apply {
            adapter = object : PagerAdapter() {
                override fun getCount() = pages
                override fun isViewFromObject(view: View, item: Any) = view === item
                override fun instantiateItem(container: ViewGroup, position: Int): Any =
                    View(context).also { container.addView(it) }
                override fun destroyItem(container: ViewGroup, position: Int, item: Any) = container.removeView(item as View)
            }
        }
    }

    @Test
    fun tappingATitleTurnsThePagerOnlyWhileOperationIsEnabled() {
        val viewPager = pager(3)
        val tabs = SlidingTabLayout(RuntimeEnvironment.getApplication())
        tabs.setViewPager(viewPager, listOf("Posts 12", "Album", "Saved"))
        assertEquals(3, tabs.getTabCount())
        assertEquals("Album", tabs.getTitleView(1).text.toString())

        // Tapping the third title moves both the pager and the tab row to index 2.
        tabs.getTitleView(2).performClick()
        assertEquals(2, viewPager.currentItem)
        assertEquals(2, tabs.getCurrentTab())

        tabs.setOperationEnabled(false)
        // With operation disabled, tapping the first title leaves the pager on page 2.
        tabs.getTitleView(0).performClick()
        assertEquals(2, viewPager.currentItem)

        // No tab there: the pager stays.
        tabs.setCurrentTab(-1)
        assertEquals(2, viewPager.currentItem)
        // setCurrentTab still moves the pager to 1 while operation is disabled, so the switch only
        // gates taps.
        tabs.setCurrentTab(1)
        assertEquals(1, viewPager.currentItem)
    }

    @Test
    fun aBadgeStaysOnItsTitleWhenTheTitlesAreRebuilt() {
        val tabs = SlidingTabLayout(RuntimeEnvironment.getApplication())
        tabs.setViewPager(pager(2), listOf("Comments", "Audio"))
        // Gives tab 1 a badge of 3; after notifyDataSetChanged rebuilds the title views, the count
        // still appears after a space in that title.
        tabs.showBadge(1, 3)
        tabs.notifyDataSetChanged()
        assertEquals("Audio 3", tabs.getTitleView(1).text.toString())
    }

    @Test
    fun aViewPager2TabRowMadeInCodeBuildsItsTabs() {
        val context = RuntimeEnvironment.getApplication()
        // ViewPager2 takes a RecyclerView adapter, here with two blank pages.
        val viewPager = ViewPager2(context).apply {
            adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                override fun getItemCount() = 2
                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(View(context)) {}
                override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
            }
        }
        val tabs = SlidingViewPager2TabLayout(context)
        // The titles are set before setViewPager, so the tabs are built from them, two in all.
        tabs.titles = listOf("Posts", "Album")
        tabs.setViewPager(viewPager)
        assertEquals(2, tabs.getTabCount())
    }
}
