/*
 * Hosts user search results as a single tab wrapping a UserSearchResultFragment. Its loading
 * container is hidden as soon as the view exists, and it answers false to shouldResetLoading.
 */
package com.bytedance.i18n.search.kol.result

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import com.bytedance.i18n.search.base.result.BaseSearchResultFragment
import com.bytedance.i18n.search.main.result.user.UserSearchResultFragment
import com.bytedance.i18n.search.model.SearchTab
import id.co.quavinia.R

class KolUserSearchResultFragment : BaseSearchResultFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs after super.onViewCreated, so it overrides any visibility the base class set.
        // With !!, a layout without R.id.loading fails with NullPointerException.
        requireView().findViewById<FrameLayout>(R.id.loading)!!.visibility = View.GONE
    }

    override fun createTabModels(): List<SearchTab> {
        // Built without arguments, so none of this fragment's bundle reaches the user results.
        val userResultFragment = UserSearchResultFragment()
        // Tab id 3 matches KolUserSearchTab.getTitleRes().
        return listOf(
            SearchTab(userResultFragment, context?.getString(R.string.kol_search_user_tab).orEmpty(), 3)
        )
    }

    override fun shouldResetLoading(): Boolean {
        return false
    }
}
