/*
 * Hands a strategy result back to whoever started the activity, then closes it.
 */
package com.bytedance.i18n.ugc.strategy

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.FragmentActivity
import com.ss.android.framework.statistic.EventParamHelper

open class GetResultStrategy<T : Parcelable> : NextStrategy<T> {
    companion object {}
    override fun execute(
        activity: FragmentActivity,
        result: NextStrategyResult<T>,
        helper: EventParamHelper,
        passThroughBundle: Bundle
    ) {
        // With no payload only the code is set. Otherwise the payload goes under the "data" extra,
        // which the receiving side must read with that key.
        if (result.data == null) {
            activity.setResult(result.resultCode)
        } else {
            activity.setResult(result.resultCode, Intent().apply { putExtra("data", result.data) })
        }
        // Finishing after setResult is what delivers the result to the caller.
        activity.finish()
    }
}
