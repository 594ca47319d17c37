/*
 * Provides the search page's "user" tab. It has no pre-search page, uses the picker's home page as
 * its main page and its result page for suggestions, and gives each fragment the caller's bundle
 * as its arguments.
 */
package com.bytedance.i18n.search.ugc.user

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.bytedance.i18n.search.base.SearchTabProvider
import com.bytedance.i18n.search.ugc.user.home.UserSelectHomeFragment
import com.bytedance.i18n.search.ugc.user.result.UserSelectResultFragment
import com.bytedance.i18n.service.ServiceBinding
import id.co.quavinia.R

/**
 * The user picker (style 2, the publish page's mention button): its first page, then the users
 * for what is typed.
 */
@ServiceBinding(SearchTabProvider::class)
class UserSearchTab : SearchTabProvider {
    override fun getTabKey(): String = "user"

    override fun getTitleRes(): Int = 2

    override fun createPreFragment(bundle: Bundle?): Fragment? = null

    /**
     * The same bundle object becomes the fragment's arguments, and it may be null.
     */
    override fun createFragment(bundle: Bundle?): Fragment? = UserSelectHomeFragment().apply { arguments = bundle }

    override fun createSugFragment(bundle: Bundle?): Fragment? = UserSelectResultFragment().apply { arguments = bundle }

    /**
     * Needs the fragment to be attached, since getString reads its context.
     */
    override fun getTabName(fragment: Fragment): String = fragment.getString(R.string.buzz_search_user)
}
