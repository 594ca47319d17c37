package com.ss.android.buzz.immersive.animation

import com.bytedance.i18n.android.feed.FeedContext

/**
 * The feed's tag (FeedContext.tag), in the call form the video card reads it by.
 */
fun FeedContext.getTag(): String? = tag

@JvmName("getTagOf")
fun getTag(feedContext: FeedContext): String? = feedContext.tag
