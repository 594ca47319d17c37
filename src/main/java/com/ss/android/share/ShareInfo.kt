package com.ss.android.share

/**
 * What a share goes to: the package of the app that takes it.
 */
class ShareInfo(val packageName: String?)
