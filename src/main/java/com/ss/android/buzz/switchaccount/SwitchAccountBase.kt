package com.ss.android.buzz.switchaccount

import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent

/**
 * Common supertype of the account switch events.
 */
abstract class SwitchAccountBase : JsonAsyncEvent()
