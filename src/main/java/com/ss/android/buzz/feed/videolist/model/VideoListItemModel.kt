package com.ss.android.buzz.feed.videolist.model

/** The item binder's name for a related-video list's item. */
typealias VideoListItemModel = VideoItemModel
