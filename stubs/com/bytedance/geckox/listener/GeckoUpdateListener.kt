/*
 * Stands in for the maker's Gecko resource-download SDK (geckox): the update listener base whose
 * steps a check reports; each step does nothing unless overridden.
 */
package com.bytedance.geckox.listener

import android.util.Pair
import com.bytedance.geckox.model.UpdatePackage

@JvmSuppressWildcards
abstract class GeckoUpdateListener {
    open fun onCheckServerVersionSuccess(
        currentChannels: Map<String, List<Pair<String, Long>>>?,
        updateConfigs: Map<String, List<UpdatePackage>>?
    ) = Unit

    open fun onActivateSuccess(updatePackage: UpdatePackage?) = Unit

    open fun onDownloadSuccess(updatePackage: UpdatePackage?) = Unit

    open fun onDownloadFail(updatePackage: UpdatePackage?, throwable: Throwable?) = Unit

    open fun onActivateFail(updatePackage: UpdatePackage?, throwable: Throwable?) = Unit

    open fun onUpdateSuccess(channel: String?, version: Long) = Unit
}
