/*
 * Builds a BuzzMainConfigurableFragment with a fresh arguments Bundle, copying args into it and
 * adding category and title under the keys VideoFeedFragmentFactory reads; with null args the
 * Bundle stays empty.
 */
package com.ss.android.buzz.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.bytedance.i18n.service.ServiceBinding

@ServiceBinding(FragmentFactory::class)
class BuzzMainConfigurableFragmentFactory : FragmentFactory {
    override fun createFragment(args: Bundle?, category: String, title: String): Fragment {
        val fragment = BuzzMainConfigurableFragment().apply { arguments = Bundle() }
        args?.let {
            fragment.arguments?.putAll(it)
            fragment.arguments?.putString("video_fragment_category", category)
            fragment.arguments?.putString("video_fragment_title", title)
        }
        return fragment
    }
}
