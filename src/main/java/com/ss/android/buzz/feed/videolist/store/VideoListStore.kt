package com.ss.android.buzz.feed.videolist.store

import com.ss.android.buzz.ArticleModel

/**
 * The videos of each related-video list, by the id of the video the list belongs to, while a card
 * shows them.
 */
object VideoListStore {
    private val lists = mutableMapOf<Long, List<ArticleModel>>()

    fun put(videoId: Long, videos: List<ArticleModel>) {
        lists[videoId] = videos
    }

    fun get(videoId: Long): List<ArticleModel>? = lists[videoId]

    fun clear() {
        lists.clear()
    }
}
