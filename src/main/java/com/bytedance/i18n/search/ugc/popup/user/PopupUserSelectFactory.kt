/*
 * Supplies the user tab of the popup search in the same shape as the topic factory. createFragment
 * returns the user home fragment and createSugFragment the user result fragment, each taking the
 * caller's bundle as is. There is no pre-fragment, the key is user and the tab name is empty.
 */
package com.bytedance.i18n.search.ugc.popup.user

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.bytedance.i18n.search.base.SearchTabProvider
import com.bytedance.i18n.search.ugc.popup.user.home.PopupUserSelectHomeFragment
import com.bytedance.i18n.search.ugc.popup.user.result.PopupUserSelectResultFragment
import com.bytedance.i18n.service.ServiceBinding

@ServiceBinding(value = SearchTabProvider::class)
class PopupUserSelectFactory : SearchTabProvider {
    override fun createPreFragment(arguments: Bundle?): Fragment? {
        return null
    }

    /**
     * 8 is the same value PopupSelectFragmentFactory.createChildFragment writes as style for the
     * user popup.
     */
    override fun getTitleRes(): Int {
        return 8
    }

    override fun createFragment(arguments: Bundle?): Fragment? {
        val fragment = PopupUserSelectHomeFragment().apply {
            this.arguments = arguments
        }
        return fragment
    }

    override fun createSugFragment(arguments: Bundle?): Fragment? {
        val fragment = PopupUserSelectResultFragment().apply {
            this.arguments = arguments
        }
        return fragment
    }

    override fun getTabKey(): String {
        return "user"
    }

    /**
     * An empty string, not null, is returned as the name.
     */
    override fun getTabName(fragment: Fragment): String? {
        return ""
    }
}
