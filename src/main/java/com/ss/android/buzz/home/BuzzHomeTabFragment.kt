package com.ss.android.buzz.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.bytedance.i18n.android.jigsaw.engine.configs.JigsawCoreEngineParam
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.buzz.base.BuzzAbsFragment
import com.ss.android.buzz.fragment.FragmentFactory
import com.bytedance.i18n.business.category.tab.FragmentFactory as CategoryTabFragmentFactory
import com.ss.android.framework.statistic.EventParamHelper
import id.co.quavinia.R

/**
 * The main page's home tab: shows one feed category at a time, each in the channel fragment that
 * the bound FragmentFactory builds (the follow category's: the follow feed's), kept under the
 * category id as its tag. The first category is the "category" argument, else the default "0".
 */
open class BuzzHomeTabFragment : BuzzAbsFragment(), HomeFragmentHost {
    private var tabScrollListener: HomeTag? = null
    private var containerId = View.NO_ID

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
        return FrameLayout(inflater.context).apply {
            id = View.generateViewId()
            containerId = id
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val category = savedInstanceState?.getString("category") ?: arguments?.getString("category") ?: "0"
        selectCategory(category)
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
    }

    /**
     * The follow category's page comes from the bound category tab FragmentFactory (the follow
     * feed's), any other from the channel FragmentFactory.
     */
    private fun createCategoryFragment(categoryId: String): Fragment? {
        val args = Bundle(arguments ?: Bundle())
        if (categoryId == JigsawCoreEngineParam.CATEGORY_BUZZ_FOLLOW) {
            ServiceFactory.getServiceOrNull(CategoryTabFragmentFactory::class.java)
                ?.let { return it.createFragment(eventParamHelper, args, categoryId) }
        }
        return ServiceFactory.getServiceOrNull(FragmentFactory::class.java)
            ?.createFragment(args, categoryId, getString(R.string.ej))
    }
}
