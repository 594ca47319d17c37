/*
 * Maps each of the three detail answers onto ChallengeDetailData under its type tag, and reads a
 * header's text id back as a number.
 */
package com.bytedance.i18n.business.ugc.challenge.ugcdetail.model

import com.ss.android.buzz.BuzzTopic

object ChallengeDetailUtils {
    /** A header's id as a number; 0 when it is none. */
    fun parseId(id: String?): Long = id?.toLongOrNull() ?: 0L

    fun fromSong(song: SongDetail) = ChallengeDetailData(
        song.id.toString(), "song", song.name, null, song.singer, song.userCount, song.cover, song.music, song.mediaType
    )

    fun fromEffect(effect: EffectDetail) = ChallengeDetailData(
        effect.id.toString(), "effect", effect.name, effect.description, null, effect.userCount, effect.cover, null,
        effect.mediaType
    )

    /**
     * A topic's cover is its background, else its avatar; its count is the view count and its
     * music the first song in its list.
     */
    fun fromTopic(topic: BuzzTopic) = ChallengeDetailData(
        topic.id.toString(), "challenge_topic", topic.name, topic.description, null, topic.viewCount,
        topic.background ?: topic.avatar, topic.songList?.firstOrNull(), topic.ugcType
    )
}
