package com.ss.android.buzz.account

import com.ss.android.framework.statistic.asyncevent.NamedAsyncEvent

/**
 * The account page's "manage devices" row was tapped.
 */
class ManageDeviceClickEvent(name: String) : NamedAsyncEvent(name)
