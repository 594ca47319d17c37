package com.ss.android.buzz

/**
 * The "buzz_model" preferences under the name most callers use.
 */
typealias BuzzSPModel = BuzzSettings
