package com.ss.android.article.ugc.store

import androidx.lifecycle.LiveData
import com.ss.android.article.ugc.bean.MusicListResponse
import com.ss.android.article.ugc.bean.SongListData

/**
 * The music store's pages kept on the device: the store's list of song lists, and each song list
 * by its id. The LiveData give the kept value and each later change.
 */
interface UgcMusicStore {
    fun loadFeed(): LiveData<MusicListResponse>

    fun insertFeed(feed: MusicListResponse)

    fun appendFeed(feed: MusicListResponse)

    fun loadSongList(id: Long): LiveData<SongListData>

    fun getSongList(id: Long): SongListData?

    fun insertSongList(id: Long, data: SongListData)

    fun appendSongList(id: Long, data: SongListData)
}
