package com.bytedance.i18n.ugc.veedit.service

import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.FragmentActivity
import com.ss.android.framework.statistic.EventParamHelper

/**
 * The VE editor: opens the edit page for picture or video edit params; when the edit is done the
 * NextStrategy named by nextStrategy gets its result with the pass-through bundle.
 */
interface VeEditService {
    fun startEdit(
        activity: FragmentActivity,
        params: Parcelable,
        eventParamHelper: EventParamHelper,
        passThroughBundle: Bundle,
        nextStrategy: String
    )
}
