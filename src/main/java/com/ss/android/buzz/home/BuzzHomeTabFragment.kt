package com.ss.android.buzz.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.bytedance.i18n.android.jigsaw.engine.configs.JigsawCoreEngineParam
import com.bytedance.i18n.business.service.feed.FeedType
import com.bytedance.i18n.business.service.feed.core.FeedFragmentFactory
import com.bytedance.i18n.service.ServiceFactory
import com.google.android.material.tabs.TabLayout
import com.ss.android.buzz.category.CategoryItem
import com.ss.android.buzz.base.BuzzAbsFragment
import com.ss.android.buzz.fragment.FragmentFactory
import com.ss.android.buzz.viewmodel.FeedItemStoreContract
import com.bytedance.i18n.business.category.tab.FragmentFactory as CategoryTabFragmentFactory
import com.ss.android.framework.statistic.EventParamHelper
import id.co.quavinia.R

/**
 * The main page's home tab: shows one feed category at a time, each in the channel fragment that
 * the bound FragmentFactory builds (the follow category's: the follow feed's), kept under the
 * category id as its tag. The first category is the "category" argument, else the default "0".
 * Above it, a tab strip lists the categories (the stored list at once, then the server's through
 * HomeViewModel); a tapped tab shows its category.
 */
open class BuzzHomeTabFragment : BuzzAbsFragment(), HomeFragmentHost {
    private var tabScrollListener: HomeTag? = null
    private var containerId = View.NO_ID
    private var categoryTabs: TabLayout? = null
    private var categoryItems: List<CategoryItem> = emptyList()
    private val tabListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab) {
            (tab.tag as? String)?.let { selectCategory(it) }
        }

        override fun onTabUnselected(tab: TabLayout.Tab) {}

        override fun onTabReselected(tab: TabLayout.Tab) {}
    }

    var currentCategory: String? = null
        private set

    override val currentChildFragment: Fragment?
        get() = currentCategory?.let { childFragmentManager.findFragmentByTag(it) }

    fun setTabScrollListener(listener: HomeTag?) {
        tabScrollListener = listener
    }

    override fun fillEventParams(helper: EventParamHelper) {
        helper.put("view_tab", "home")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val tabs = TabLayout(inflater.context).apply {
            tabMode = TabLayout.MODE_SCROLLABLE
        }
        categoryTabs = tabs
        val pages = FrameLayout(inflater.context).apply {
            id = View.generateViewId()
            containerId = id
        }
        return LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            addView(tabs, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            addView(pages, LinearLayout.LayoutParams.MATCH_PARENT, 0)
            (pages.layoutParams as LinearLayout.LayoutParams).weight = 1f
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val category = savedInstanceState?.getString("category") ?: arguments?.getString("category") ?: "0"
        ServiceFactory.getServiceOrNull(FeedItemStoreContract::class.java)?.let { showCategoryTabs(it.getCategoryItems(false)) }
        selectCategory(category)
        val model = ViewModelProvider(this).get(HomeViewModel::class.java)
        model.liveData.observe(viewLifecycleOwner) { items -> items?.let { showCategoryTabs(it) } }
        model.loadBuzzData()
    }

    override fun onDestroyView() {
        categoryTabs = null
        super.onDestroyView()
    }

    /** One tab a category, named by it; the shown category's tab is selected. */
    private fun showCategoryTabs(items: List<CategoryItem>) {
        val tabs = categoryTabs ?: return
        tabs.removeOnTabSelectedListener(tabListener)
        tabs.removeAllTabs()
        categoryItems = items
        items.forEach { item ->
            tabs.addTab(tabs.newTab().setText(item.name).setTag(item.category), item.category == currentCategory)
        }
        tabs.addOnTabSelectedListener(tabListener)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("category", currentCategory)
    }

    /**
     * Hides the shown category and shows this one, building its fragment the first time. Before
     * the view exists, or with no fragment built for the category, the shown one stays.
     */
    override fun selectCategory(categoryId: String) {
        if (categoryId == currentCategory || view == null) return
        val existing = childFragmentManager.findFragmentByTag(categoryId)
        val fragment = existing ?: createCategoryFragment(categoryId) ?: return
        val transaction = childFragmentManager.beginTransaction()
        currentChildFragment?.let { transaction.hide(it) }
        if (existing == null) {
            transaction.add(containerId, fragment, categoryId)
        } else {
            transaction.show(fragment)
        }
        transaction.commitNowAllowingStateLoss()
        currentCategory = categoryId
        categoryTabs?.let { tabs ->
            (0 until tabs.tabCount).mapNotNull { tabs.getTabAt(it) }.firstOrNull { it.tag == categoryId }
                ?.takeIf { !it.isSelected }?.select()
        }
    }

    /**
     * The follow category's page comes from the bound category tab FragmentFactory (the follow
     * feed's); the H5-native category's and a web category's (feed type H5, with its url) from the
     * feed fragment factory of that feed type; any other from the channel FragmentFactory.
     */
    private fun createCategoryFragment(categoryId: String): Fragment? {
        val args = Bundle(arguments ?: Bundle())
        if (categoryId == JigsawCoreEngineParam.CATEGORY_BUZZ_FOLLOW) {
            ServiceFactory.getServiceOrNull(CategoryTabFragmentFactory::class.java)
                ?.let { return it.createFragment(eventParamHelper, args, categoryId) }
        }
        val feeds = ServiceFactory.getServiceOrNull(FeedFragmentFactory::class.java)
        val item = categoryItems.firstOrNull { it.category == categoryId }
        if (feeds != null && categoryId == H5_NATIVE_CATEGORY) {
            return feeds.createFeedFragment(eventParamHelper, args, "", FeedType.H5_NATIVE_MIXED_FEED)
        }
        if (feeds != null && item?.feedType == JigsawCoreEngineParam.FEED_TYPE_H5_FEED && !item.url.isNullOrEmpty()) {
            args.putString("bundle_url", item.url)
            args.putString("category_name", categoryId)
            return feeds.createFeedFragment(eventParamHelper, args, "", FeedType.CONFIGURABLE_H5_FEED)
        }
        return ServiceFactory.getServiceOrNull(FragmentFactory::class.java)
            ?.createFragment(args, categoryId, getString(R.string.ej))
    }

    companion object {
        /** The H5-native feed's category (H5NativeFeedProvider asks the stream for it). */
        const val H5_NATIVE_CATEGORY = "601"
    }
}
