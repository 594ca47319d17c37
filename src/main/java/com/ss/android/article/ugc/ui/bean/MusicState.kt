package com.ss.android.article.ugc.ui.bean

import com.ss.android.article.ugc.bean.MusicStatus
import com.ss.android.buzz.BuzzMusic

/**
 * Where the player is with a song.
 */
class MusicState(val music: BuzzMusic, val status: MusicStatus)
