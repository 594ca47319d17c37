package com.ss.android.application.social.account

import com.ss.android.framework.statistic.EventParamHelper

/**
 * The age gate some regions ask for before an account is created: a birthday dialog.
 */
interface IAgeGateService {
    fun isAgeGateEnabled(): Boolean

    /**
     * onConfirmCallback gets the chosen birthday (epoch milliseconds).
     */
    fun show(
        eventHelper: EventParamHelper,
        onDismissCallback: () -> Unit,
        onConfirmCallback: (Long) -> Unit,
        layoutStyle: String
    )
}
