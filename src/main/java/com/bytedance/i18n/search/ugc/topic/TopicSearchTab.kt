/*
 * Registers the "topic" search tab. It supplies a home fragment for the main view and a result
 * fragment for suggestions, and each is handed the caller's bundle as its arguments. No
 * pre-fragment is provided.
 */
package com.bytedance.i18n.search.ugc.topic

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.bytedance.i18n.search.base.SearchTabProvider
import com.bytedance.i18n.search.ugc.topic.home.TopicSelectHomeFragment
import com.bytedance.i18n.search.ugc.topic.result.TopicSelectResultFragment
import com.bytedance.i18n.service.ServiceBinding
import id.co.quavinia.R

@ServiceBinding(SearchTabProvider::class)
class TopicSearchTab : SearchTabProvider {
    override fun getTabKey(): String
        = "topic"

    override fun getTitleRes(): Int
        = 1

    override fun createPreFragment(bundle: Bundle?): Fragment? = null

    override fun createFragment(bundle: Bundle?): Fragment? {
        return TopicSelectHomeFragment().apply {
            arguments = bundle
        }
    }

    override fun createSugFragment(bundle: Bundle?): Fragment? {
        return TopicSelectResultFragment().apply {
            arguments = bundle
        }
    }

    /**
     * Only a "from" argument equal to "comment" gives the default search hint. Any other value, or
     * missing arguments, gives the topic title.
     */
    override fun getTabName(fragment: Fragment): String {
        val arguments = fragment.arguments
        return if (arguments?.getString("from") == "comment") {
            fragment.getString(R.string.buzz_search_default_hint)
        } else {
            fragment.getString(R.string.buzz_search_topic)
        }
    }

}
