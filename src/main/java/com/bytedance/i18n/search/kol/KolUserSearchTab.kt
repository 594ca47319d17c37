/*
 * Registers user search as a SearchTabProvider that supplies only a result fragment. It returns
 * null for the home and pre-screen fragments.
 */
package com.bytedance.i18n.search.kol

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.bytedance.i18n.search.base.SearchTabProvider
import com.bytedance.i18n.search.kol.result.KolUserSearchResultFragment
import com.bytedance.i18n.service.ServiceBinding
import id.co.quavinia.R

@ServiceBinding(value = SearchTabProvider::class)
class KolUserSearchTab : SearchTabProvider {
    /**
     * Equal to the tab id 3 that KolUserSearchResultFragment gives its tab.
     */
    override fun getTitleRes(): Int = 3

    override fun getTabKey(): String = "user"

    override fun createFragment(bundle: Bundle?): Fragment? {
        return null
    }

    override fun createSugFragment(bundle: Bundle?): Fragment {
        return KolUserSearchResultFragment().apply {
            arguments = bundle
        }
    }

    override fun createPreFragment(bundle: Bundle?): Fragment? {
        return null
    }

    /**
     * Fragment.getString throws IllegalStateException if the fragment is not attached.
     * InTopicSearchTab handles a missing context by returning an empty string instead.
     */
    override fun getTabName(fragment: Fragment): String {
        return fragment.getString(R.string.buzz_search_user)
    }
}
