/*
 * Adapts the bound MusicStoreLauncher to the MusicSelector contract by opening the store and
 * turning its answer into a MusicSelectResult.
 */
package com.ss.android.article.ugc.launcher

import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.article.ugc.MusicSelector
import com.ss.android.article.ugc.MusicStoreLauncher
import com.ss.android.article.ugc.MusicStoreParam
import com.ss.android.framework.statistic.EventParamHelper
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

/**
 * The publish page's music pick: the bound music store, its answer as a [MusicSelector.MusicSelectResult].
 */
@ServiceBinding(MusicSelector::class)
class UgcMusicSelector : MusicSelector {
    override fun select(activity: FragmentActivity, param: MusicStoreParam, helper: EventParamHelper): Deferred<MusicSelector.MusicSelectResult> {
        // The store page is opened right away on the caller's thread; only the wait for its answer
        // runs in the coroutine.
        val store = ServiceFactory.getService(MusicStoreLauncher::class.java).openMusicStore(activity, param, helper)
        return GlobalScope.async {
            val result = store.await()
            // The first argument is always true, the store's result code is passed through, and
            // the payload's music is null when the page returned no data.
            MusicSelector.MusicSelectResult(true, result.resultCode, MusicSelector.MusicPayload(result.data?.music))
        }
    }
}
