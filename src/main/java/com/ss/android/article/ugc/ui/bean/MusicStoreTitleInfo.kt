package com.ss.android.article.ugc.ui.bean

/**
 * The song list the songs page shows: its title and its id.
 */
data class MusicStoreTitleInfo(val text: String, val songType: Long)
