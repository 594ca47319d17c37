/*
 * Same shape as StatisticHelperParams: a non-null EventParamHelper held in an AbstractFlag.
 */
package com.bytedance.i18n.business.service.mediarepost.model

import com.bytedance.i18n.action.AbstractFlag
import com.ss.android.framework.statistic.EventParamHelper

class StatisticHelperWrapper(val helper: EventParamHelper) : AbstractFlag()
