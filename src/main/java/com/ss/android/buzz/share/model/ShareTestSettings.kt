package com.ss.android.buzz.share.model

/**
 * The share settings under test: whether the new short share url is used, and the A/B test's
 * group, strategy, template and channel.
 */
data class ShareTestSettings(
    val useNewShortUrl: Boolean,
    val testGroup: String?,
    val testStrategy: String?,
    val testTemplate: String?,
    val testChannel: String?
)
