package com.ss.android.article.ugc.ui.bean

import com.ss.android.article.ugc.bean.MusicStatus
import com.ss.android.article.ugc.view.MusicStarView
import com.ss.android.buzz.BuzzMusic

/**
 * A song row: the song, where its preview is, and its star.
 */
class MusicItem(
    val status: MusicStatus = MusicStatus.IDLE,
    val music: BuzzMusic,
    val starStatus: MusicStarView.Status = if (music.isFavorite) MusicStarView.Status.SOLID else MusicStarView.Status.HOLLOW
) : ListItem(music)
