/*
 * Stores a nullable string in the feed context under the ImmersiveDivider class key, through get
 * and put2.
 */
package com.ss.android.buzz.immersive.animation

import com.bytedance.i18n.android.feed.FeedContext

var FeedContext.tag: String?
    get() = get(ImmersiveDivider::class.java) as String?
    set(tag) {
        put2(ImmersiveDivider::class.java, tag)
    }
