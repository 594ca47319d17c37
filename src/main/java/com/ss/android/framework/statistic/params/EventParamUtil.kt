package com.ss.android.framework.statistic.params

/**
 * The comment reporter's name for the event param builder.
 */
typealias EventParamUtil = com.ss.android.framework.statistic.param.EventParamUtil
