package com.ss.android.article.ugc.ui.bean

import com.ss.android.article.ugc.view.MusicStarView
import com.ss.android.buzz.BuzzMusic

/**
 * A change of a song's star.
 */
class MusicStoreUpdate(val music: BuzzMusic, val status: MusicStarView.Status)
