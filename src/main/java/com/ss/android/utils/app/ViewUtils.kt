package com.ss.android.utils.app

/**
 * The view helpers (counts as shown) under the name the trends cards use.
 */
typealias ViewUtils = AppViewUtils
