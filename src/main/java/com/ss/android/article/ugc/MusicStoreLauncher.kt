package com.ss.android.article.ugc

import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.ugc.strategy.NextStrategyResult
import com.ss.android.article.ugc.launcher.BuzzMusicSelectResult
import com.ss.android.framework.statistic.EventParamHelper
import kotlinx.coroutines.Deferred

/**
 * Opens the music store to pick a music; the picked one comes back when the store closes.
 */
interface MusicStoreLauncher {
    fun openMusicStore(
        activity: FragmentActivity,
        param: MusicStoreParam,
        helper: EventParamHelper
    ): Deferred<NextStrategyResult<BuzzMusicSelectResult>>
}
