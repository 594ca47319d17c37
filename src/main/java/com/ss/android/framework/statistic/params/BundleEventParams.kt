package com.ss.android.framework.statistic.params

import android.os.Bundle
import com.ss.android.framework.statistic.EventParamHelper

/**
 * Puts the helper's event params into the bundle of a page being opened (a route's extras).
 */
fun Bundle.putEventParamHelper(helper: EventParamHelper?): Bundle = addEventParams(this, helper)
