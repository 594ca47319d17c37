/*
 * Opens the music store activity for a result and completes a CompletableDeferred from the
 * activity-result callback, so callers can await the picked music as a NextStrategyResult.
 */
package com.ss.android.article.ugc.launcher

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.i18n.ugc.strategy.GetResultStrategy
import com.bytedance.i18n.ugc.strategy.NextStrategyResult
import com.bytedance.i18n.utils.startasync.startActivityForResult
import com.ss.android.article.ugc.MusicStoreLauncher
import com.ss.android.article.ugc.MusicStoreParam
import com.ss.android.article.ugc.ui.UgcMusicStoreActivity
import com.ss.android.framework.statistic.EventParamHelper
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred

/**
 * Opens the music store page for a result: the page's result code, and the picked music from its
 * "data" extra (none when the store was closed).
 */
@ServiceBinding(MusicStoreLauncher::class)
class UgcMusicStoreLauncher : MusicStoreLauncher {
    override fun openMusicStore(
        activity: FragmentActivity,
        param: MusicStoreParam,
        helper: EventParamHelper
    ): Deferred<NextStrategyResult<BuzzMusicSelectResult>> {
        val deferred = CompletableDeferred<NextStrategyResult<BuzzMusicSelectResult>>()
        // GetResultStrategy's class name is passed so the store page returns its pick as a result;
        // the Bundle starts empty.
        val intent = UgcMusicStoreActivity.buildIntent(activity, param, helper, Bundle(), GetResultStrategy::class.java.name)
        activity.startActivityForResult(intent) { _, _, resultCode, data ->
            data?.setExtrasClassLoader(BuzzMusicSelectResult::class.java.classLoader)
            // The class loader must be set on the extras before getParcelableExtra, or
            // BuzzMusicSelectResult cannot be unparcelled; a null intent still completes, carrying
            // the result code and null data.
            deferred.complete(NextStrategyResult(resultCode, data?.getParcelableExtra<BuzzMusicSelectResult>("data")))
        }
        // Returned before the page opens; it completes only when the result callback runs.
        return deferred
    }
}
