package com.ss.android.framework.imageloader.base.request

/**
 * The corner options under the name the trends cards use.
 */
typealias RoundOptions = ImageOptions
