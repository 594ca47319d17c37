package com.ss.android.article.ugc.ui.bean

import com.ss.android.buzz.BuzzMusic

/**
 * The row under the selected song that applies it to the post.
 */
class ApplyItem(val music: BuzzMusic) : ListItem(music)
