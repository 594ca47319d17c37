/*
 * Declares the music store's three server calls: the feed of song lists paged by cursor, one
 * song's saved state, and one list's songs paged by cursor and offset.
 */
package com.ss.android.article.ugc.api

import androidx.lifecycle.LiveData
import com.ss.android.article.ugc.bean.MusicListResponse
import com.ss.android.article.ugc.bean.MusicSelection
import com.ss.android.article.ugc.bean.SongListData
import com.ss.android.article.ugc.repository.SongListType
import com.ss.android.buzz.BuzzMusic
import com.ss.android.utils.networkenhance.response.NetworkResource

/**
 * The music store's server calls; each answer arrives once through the returned LiveData.
 */
interface UgcMusicService {
    fun fetchFeed(cursor: Long, traceId: String): LiveData<NetworkResource<MusicListResponse>>

    fun fetchSongState(song: BuzzMusic, isSaved: Boolean): LiveData<NetworkResource<MusicSelection>>

    /**
     * Offset is where in the list the asked-for page starts, and songListType picks which kind of
     * list id names.
     */
    fun fetchSongList(id: Long, cursor: Long, offset: Int, songListType: SongListType, traceId: String): LiveData<NetworkResource<SongListData>>
}
