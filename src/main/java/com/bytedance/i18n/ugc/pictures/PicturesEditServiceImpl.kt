/*
 * Starts the picture editing activity, putting the edit parameters, a next-strategy name,
 * pass-through extras and statistics on the intent. launch sets the strategy to GetResultStrategy,
 * starts the activity for a result and returns the outcome through a Deferred.
 * proceedToNextStrategy takes the strategy name from its caller and only starts the activity.
 */
package com.bytedance.i18n.ugc.pictures

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.i18n.ugc.pictures.ui.UgcPicturesEditActivity
import com.bytedance.i18n.ugc.simpleedit.service.SimplePictureEditLauncher
import com.bytedance.i18n.ugc.simpleedit.service.SimplePictureEditResult
import com.bytedance.i18n.ugc.strategy.GetResultStrategy
import com.bytedance.i18n.ugc.strategy.NextStrategyResult
import com.bytedance.i18n.ugc.strategy.withNextStrategy
import com.bytedance.i18n.utils.startasync.startActivityForResult
import com.ss.android.article.ugc.bean.edit.UgcEditPictureParams
import com.ss.android.article.ugc.bean.passthrough.PassThroughExtras
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.framework.statistic.StatisticBundleHelper
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred

/**
 * 图集编辑服务的实现
 *
 * launch：开启图集编辑流程
 * proceedToNextStrategy：以指定的下一步策略开启图集编辑
 */

@ServiceBinding(value = SimplePictureEditLauncher::class)
class PicturesEditServiceImpl : SimplePictureEditLauncher {

    override fun launch(
        activity: FragmentActivity,
        params: UgcEditPictureParams,
        helper: EventParamHelper,
        passThroughBundle: Bundle
    ): Deferred<NextStrategyResult<SimplePictureEditResult>> {
        // It is completed only from the result callback, so awaiting it suspends until the editor
        // activity returns.
        val deferred = CompletableDeferred<NextStrategyResult<SimplePictureEditResult>>()

        val intent = Intent(activity, UgcPicturesEditActivity::class.java)
        // Same extra key as in proceedToNextStrategy.
        intent.putExtra("ugc_pics_edit_params", params)
        intent.withNextStrategy(GetResultStrategy::class.java.name)

        // Extras are unparceled with the class loader of the params' own class.
        intent.setExtrasClassLoader(params::class.java.classLoader)
        PassThroughExtras.putToIntent(intent, passThroughBundle)
        StatisticBundleHelper.putToIntent(intent, helper)

        // The callback wraps the result code and the optional "data" parcelable, and a null result
        // intent gives null data.
        activity.startActivityForResult(intent, null) { _, _, resultCode, result ->
            val strategyResult = NextStrategyResult<SimplePictureEditResult>(
                resultCode = resultCode,
                data = result?.getParcelableExtra("data")
            )
            deferred.complete(strategyResult)
        }

        return deferred
    }

    /**
     * No result is sent back to the caller.
     */
    override fun proceedToNextStrategy(
        activity: FragmentActivity,
        params: UgcEditPictureParams,
        helper: EventParamHelper,
        passThroughBundle: Bundle,
        nextStrategyName: String
    ) {
        val intent = Intent(activity, UgcPicturesEditActivity::class.java)
        intent.putExtra("ugc_pics_edit_params", params)

        intent.setExtrasClassLoader(params::class.java.classLoader)
        // Unlike launch, the strategy name comes from the caller.
        intent.withNextStrategy(nextStrategyName)

        PassThroughExtras.putToIntent(intent, passThroughBundle)
        StatisticBundleHelper.putToIntent(intent, helper)

        // Uses plain startActivity, so the result code is not observed.
        activity.startActivity(intent)
    }
}
