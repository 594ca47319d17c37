/*
 * Sends a photo viewfinder result to its next screen, working on a background coroutine. It reads
 * trace parameters from the pass-through bundle and stops if they are absent. A failed or empty
 * result opens the publish entrance. A photo result is relabelled as a shot picture and handed to
 * the media-path photo editor. Both paths write the trace parameters back into the same bundle
 * before passing it on.
 */
package com.bytedance.i18n.ugc.strategy.mediapath

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.i18n.ugc.entrance.launcher.EntranceLauncher
import com.bytedance.i18n.ugc.params.UgcParams
import com.bytedance.i18n.ugc.strategy.NextStrategy
import com.bytedance.i18n.ugc.strategy.NextStrategyResult
import com.bytedance.i18n.ugc.viewfinder.PhotoViewFinderResult
import com.ss.android.article.ugc.UgcType
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.article.ugc.bean.extras.getExtra
import com.ss.android.article.ugc.bean.extras.putExtra
import com.ss.android.article.ugc.event.markElapsedTime
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.network.threadpool.ThreadPools
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

@ServiceBinding(NextStrategy::class)
public class PhotoVfToEditStrategy : NextStrategy<PhotoViewFinderResult> {
  public override fun execute(
    activity: FragmentActivity,
    result: NextStrategyResult<PhotoViewFinderResult>,
    helper: EventParamHelper,
    passThroughBundle: Bundle,
  ) {
    // Runs off the main thread; the job label lets each early exit leave only this coroutine.
    GlobalScope.launch(ThreadPools.backgroundDispatcher()) job@ {
      // Without trace parameters the job ends with no navigation and no event recorded.
      val traceParam = passThroughBundle.getExtra<UgcTraceParams>(UgcParams.traceParamsKey()) ?: return@job
      val type = traceParam.type
      val photoResult = result.data
      // This branch runs when isSuccess is false or when no data was returned.
      if (!result.isSuccess || photoResult == null) {
        // No usable photo: open the regular publish entrance instead of the editor.
        val newTraceParam = traceParam.copy(type = type)
        // The copy keeps the original type and replaces the bundle entry, so the launcher argument
        // and the bundle carry equal parameters.
        passThroughBundle.putExtra(UgcParams.traceParamsKey(), newTraceParam)
        // The start time and source tag go into the helper before launch so the publish page can
        // read them.
        helper.markElapsedTime("ugc_publish_page_enter_start_time")
        helper.put("ugc_publish_page_enter_from", "viewfinder")
        ServiceFactory.get(EntranceLauncher::class.java).launch(activity, newTraceParam, helper, passThroughBundle)
        return@job
      }
      proceedToEdit(activity, traceParam, photoResult, passThroughBundle, helper)
    }
  }

  public suspend fun proceedToEdit(
    activity: FragmentActivity,
    traceParam: UgcTraceParams,
    result: PhotoViewFinderResult,
    passThroughBundle: Bundle,
    helper: EventParamHelper,
  ) {
    // The editor reads trace parameters from the bundle, so the type is set to VE_PICTURE_SHOOT
    // there first; copy leaves the caller's traceParam unchanged.
    passThroughBundle.putExtra(UgcParams.traceParamsKey(), traceParam.copy(type = UgcType.VE_PICTURE_SHOOT))
    MediaPathStrategy.navigateToPhotoEdit(activity, result, passThroughBundle, helper)
  }
}
