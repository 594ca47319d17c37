/*
 * Runs image cropping by opening the crop activity and turning its activity result into a deferred
 * value. The caller awaits the returned deferred, which completes when the result callback fires.
 * It then carries the result code and the crop result parcelled under the "data" extra.
 */
package com.bytedance.i18n.media.crop

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.i18n.ugc.strategy.GetResultStrategy
import com.bytedance.i18n.ugc.strategy.NextStrategyResult
import com.bytedance.i18n.utils.startasync.startActivityForResult
import com.ss.android.framework.statistic.EventParamHelper
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred

@ServiceBinding(ImageCropStrategy::class)
class ActivityImageCropStrategy : ImageCropStrategy {
    override fun startCrop(activity: FragmentActivity, params: ImageCropParams, helper: EventParamHelper): Deferred<NextStrategyResult<ImageCropResult>> {
        val deferred = CompletableDeferred<NextStrategyResult<ImageCropResult>>()
        // An empty bundle and the result strategy's class name go into the crop intent; a missing
        // result intent yields a null crop result.
        activity.startActivityForResult(ImageCropActivity.createIntent(activity, params, helper, Bundle(), GetResultStrategy::class.java.name)) { _, _, resultCode, data ->
            deferred.complete(NextStrategyResult(resultCode, data?.getParcelableExtra<ImageCropResult>("data")))
        }
        return deferred
    }
}
