package com.ss.android.buzz.detail

/**
 * What the media covers of a detail page may do: play by themselves, show the feed's operation
 * description and open the immersive page.
 */
class BuzzDetailConfig(
    private val autoPlay: Boolean,
    private val feedOperateDescription: Boolean,
    private val feedImmersive: Boolean
) {
    fun supportAutoPlay(): Boolean = autoPlay

    fun supportFeedOperateDescription(): Boolean = feedOperateDescription

    fun supportFeedImmersive(): Boolean = feedImmersive
}
