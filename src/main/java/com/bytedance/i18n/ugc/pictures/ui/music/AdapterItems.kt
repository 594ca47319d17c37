package com.bytedance.i18n.ugc.pictures.ui.music

import com.ss.android.article.ugc.music.UgcMusicStatus
import com.ss.android.buzz.BuzzMusic

/**
 * A row of the picture editor's music bar.
 */
interface AdapterItem

/**
 * "No music", checked while no music is chosen.
 */
data class NoMusicItem(val isChecked: Boolean) : AdapterItem

/**
 * The entry to the music store.
 */
class MusicLibraryItem : AdapterItem {
    override fun equals(other: Any?) = other is MusicLibraryItem

    override fun hashCode() = javaClass.hashCode()
}

/**
 * A music with whether it is the chosen one and how far its playing is; the chosen one shows
 * its actions.
 */
data class MusicItem(
    val music: BuzzMusic,
    val isSelected: Boolean,
    val status: UgcMusicStatus?,
    val isTemplateMusic: Boolean = false
) : AdapterItem {
    val musicInfo: BuzzMusic
        get() = music
    val isChecked: Boolean
        get() = isSelected
    val isActionsShowing: Boolean
        get() = isSelected
}

/**
 * The line between the chosen musics and the list.
 */
class DividerItem : AdapterItem {
    override fun equals(other: Any?) = other is DividerItem

    override fun hashCode() = javaClass.hashCode()
}

/**
 * The list's foot while more musics load, or with retry when loading failed.
 */
data class LoadingItem(val isError: Boolean) : AdapterItem

/**
 * The list's foot once all musics are there.
 */
class EndItem : AdapterItem {
    override fun equals(other: Any?) = other is EndItem

    override fun hashCode() = javaClass.hashCode()
}
