/*
 * Converts URL strings and template effect parameters into music, image and reset-info models,
 * each built new from the given values.
 */
package com.bytedance.i18n.ugc.mv

import com.ss.android.buzz.BuzzMusic
import com.ss.android.buzz.BuzzMusicStorePlay
import com.ss.android.buzz.BuzzMusicStoreUrl
import com.ss.android.buzz.BzImage
import com.ss.android.buzz.UrlListItem

/**
 * The same string is used as the play value and as the only URL in the list.
 */
fun String.toBuzzMusicStorePlay() : BuzzMusicStorePlay {
    return BuzzMusicStorePlay(
        this,
        listOf(BuzzMusicStoreUrl(this))
    )
}

/**
 * Two separate one-item lists, each holding the same URL.
 */
fun String.toBzImage(): BzImage {
    return BzImage(
        mutableListOf(UrlListItem(this)),
        mutableListOf(UrlListItem(this))
    )
}

fun TemplateEffectParams.toTemplateImageResetInfo(): TemplateImageResetInfo {
    return TemplateImageResetInfo(
        picFillMode, picInputWidth, picInputHeight
    )
}

/**
 * The music type is a fixed literal and is not taken from the params.
 */
fun TemplateEffectParams.toBuzzMusic(): BuzzMusic {
    return BuzzMusic(
        musicName = musicName,
        musicUrl = musicUrl.toBuzzMusicStorePlay(),
        coverUrl = coverUrl.toBzImage(),
        musicType = "template_music_type"
    )
}
