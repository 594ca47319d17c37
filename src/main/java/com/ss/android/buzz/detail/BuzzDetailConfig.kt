package com.ss.android.buzz.detail

/**
 * What the media covers of a detail page may do. Its pages also say whether the feed's operation
 * description and the immersive page are supported, which no cover of this build asks for; whether
 * the covers play by themselves is handed to the gallery covers.
 */
class BuzzDetailConfig(
    private val autoPlay: Boolean,
    feedOperateDescription: Boolean,
    feedImmersive: Boolean
) {
    fun supportAutoPlay(): Boolean = autoPlay
}
