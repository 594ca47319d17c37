/*
 * Registers the main search flow as a SearchTabProvider. Home, result and pre-screen fragments
 * each receive the caller's bundle as their arguments. It shares the tab key "all" with
 * InTopicSearchTab, and its hint is a fixed string resource.
 */
package com.bytedance.i18n.search.main

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.bytedance.i18n.search.base.SearchTabProvider
import com.bytedance.i18n.search.main.home.MainSearchHomeFragment
import com.bytedance.i18n.search.main.result.MainSearchResultFragment
import com.bytedance.i18n.search.main.sug.SearchSugFragment
import com.bytedance.i18n.service.ServiceBinding
import id.co.quavinia.R

@ServiceBinding(value = SearchTabProvider::class)
class MainSearchTab : SearchTabProvider {

    /**
     * Mutable, so getTitleRes returns whatever value was last assigned. It starts at 0.
     */
    var tabType: Int = 0

    override fun getTitleRes(): Int = tabType

    override fun getTabKey(): String = "all"

    override fun createFragment(bundle: Bundle?): Fragment {
        return MainSearchHomeFragment().apply {
            arguments = bundle
        }
    }

    override fun createSugFragment(bundle: Bundle?): Fragment {
        return MainSearchResultFragment().apply {
            arguments = bundle
        }
    }

    /**
     * The pre-screen is the same suggestion fragment InTopicSearchTab uses: what is typed shows the
     * server's suggestions.
     */
    override fun createPreFragment(bundle: Bundle?): Fragment? {
        return SearchSugFragment().apply {
            arguments = bundle
        }
    }

    /**
     * The hint ignores the fragment's arguments. getString throws if the fragment is not attached.
     */
    override fun getTabName(fragment: Fragment): String {
        return fragment.getString(R.string.buzz_search_default_hint)
    }
}
