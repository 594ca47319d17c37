/*
 * Implements FeatureModuleProvider so that every hook declines. Cell parsing yields null, no item
 * is reported as supported, and the presenter, viewer and activity-delegate factories all return
 * null. The fragment factory hands out plain androidx Fragments, so callers must cope with null
 * results and with empty screens.
 */
package com.ss.android.buzz.feed.provider

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.ss.android.buzz.model.BuzzCell
import com.ss.android.buzz.mvp.BuzzFeedPresenter
import com.ss.android.buzz.mvp.BuzzFeedViewer
import com.ss.android.buzz.FragmentFactory
import com.ss.android.buzz.FeatureModuleProvider
import com.ss.android.buzz.SearchBarProvider
import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawItemModel
import com.google.gson.JsonObject
import android.os.Bundle

class EmptyBuzzBridge : FeatureModuleProvider {
    override fun parseCell(jsonStr: JsonObject): BuzzCell? {
        return null
    }

    /**
     * Returns false for every item, whatever its content.
     */
    override fun isSupportedItem(item: JigsawItemModel): Boolean {
        return false
    }

    override fun createFragmentFactory(): FragmentFactory {
        return EmptyFragmentFactory()
    }

    override fun createFeedPresenter(fragment: Fragment): BuzzFeedPresenter? {
        return null
    }

    override fun createFeedViewer(fragment: Fragment): BuzzFeedViewer? {
        return null
    }

    override fun createActivityDelegate(activity: FragmentActivity): SearchBarProvider? {
        return null
    }

    /**
     * Both methods ignore the bundle and return a new Fragment with no arguments set, so nothing
     * in the bundle reaches the fragment.
     */
    class EmptyFragmentFactory : FragmentFactory {
        override fun createFragment(bundle: Bundle): Fragment {
            return Fragment()
        }

        override fun createEmptyFragment(bundle: Bundle): Fragment {
            return Fragment()
        }
    }
}
