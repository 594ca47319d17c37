/*
 * Builds the popup's main fragment for the topic pick or the user pick by writing fixed keys into
 * the caller's bundle. createFragment sets style 9 and position post_topic, while
 * createChildFragment sets style 8 and post_user; both set from post and scene ugc_post.
 */
package com.bytedance.i18n.search.ugc.popup

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.ss.android.buzz.FragmentFactory

class PopupSelectFragmentFactory : FragmentFactory {
    override fun createFragment(bundle: Bundle): Fragment {
        return PopupSelectMainFragment().apply {
            // The caller's bundle itself is assigned and then changed, so these keys overwrite any
            // same-named values it held.
            this.arguments = bundle
            getArguments()?.putInt("style", 9)
            getArguments()?.putString("from", "post")
            getArguments()?.putString("helo_sug_position", "post_topic")
            getArguments()?.putString("scene", "ugc_post")
        }
    }

    override fun createChildFragment(bundle: Bundle): Fragment {
        return PopupSelectMainFragment().apply {
            this.arguments = bundle
            getArguments()?.putInt("style", 8)
            getArguments()?.putString("from", "post")
            getArguments()?.putString("helo_sug_position", "post_user")
            getArguments()?.putString("scene", "ugc_post")
        }
    }
}
