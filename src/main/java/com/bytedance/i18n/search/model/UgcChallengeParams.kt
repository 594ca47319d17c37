package com.bytedance.i18n.search.model

/**
 * The challenge a search was opened from: its song and its effects, passed on with each
 * suggestion request.
 */
class UgcChallengeParams(val songId: Long?, val effectIds: String?)
