package com.ss.android.application.app.opinions.hashtag.model

/** The hashtag views' name for the hashtag the topic info describes. */
typealias HashtagInfo = com.ss.android.application.app.opinions.hashtag.entity.HashtagInfo
