/*
 * Pairs a flag telling whether a business feature is enabled with an optional message.
 */
package com.bytedance.i18n.videoedit.business

class BusinessResult(
    val enabled: Boolean,
    val message: String? = null
)
