package com.ss.android.application.channel

/**
 * The page's action sender under the name the detail page gives it.
 */
typealias ShareChannelManager = com.ss.android.application.module.ShareChannelManager

typealias ShareChannelManagerFactory = com.ss.android.application.module.ShareTracker
