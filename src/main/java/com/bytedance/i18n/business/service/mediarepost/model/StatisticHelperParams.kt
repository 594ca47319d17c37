/*
 * Holds a required, non-null EventParamHelper in an AbstractFlag subclass.
 */
package com.bytedance.i18n.business.service.mediarepost.model

import com.bytedance.i18n.action.AbstractFlag
import com.ss.android.framework.statistic.EventParamHelper

class StatisticHelperParams(val helper: EventParamHelper) : AbstractFlag()
