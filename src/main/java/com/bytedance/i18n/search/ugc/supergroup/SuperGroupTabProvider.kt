/*
 * Provides the "super_topic" search tab, bound as a SearchTabProvider through ServiceBinding: its
 * main fragment is SuperGroupSelectHomeFragment and its suggestion fragment is
 * SuperGroupSelectResultFragment, each given the caller's bundle as arguments.
 */
package com.bytedance.i18n.search.ugc.supergroup

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.bytedance.i18n.search.base.SearchTabProvider
import com.bytedance.i18n.search.ugc.supergroup.home.SuperGroupSelectHomeFragment
import com.bytedance.i18n.search.ugc.supergroup.result.SuperGroupSelectResultFragment
import com.bytedance.i18n.service.ServiceBinding
import id.co.quavinia.R

@ServiceBinding(SearchTabProvider::class)
class SuperGroupTabProvider : SearchTabProvider {

    override fun getTitleRes(): Int =
        6

    override fun getTabKey(): String =
        "super_topic"

    override fun createFragment(bundle: Bundle?): Fragment {
        return SuperGroupSelectHomeFragment().apply {
            arguments = bundle
        }
    }

    override fun createPreFragment(bundle: Bundle?): Fragment? {
        // Returning null means this tab offers no pre-fragment, so callers must handle a null
        // here.
        return null
    }

    override fun createSugFragment(bundle: Bundle?): Fragment {
        return SuperGroupSelectResultFragment().apply {
            arguments = bundle
        }
    }

    /**
     * Fragment.getString needs an attached fragment, so the fragment passed in must be attached
     * when the tab name is read.
     */
    override fun getTabName(fragment: Fragment): String = fragment.getString(R.string.aiq)
}
