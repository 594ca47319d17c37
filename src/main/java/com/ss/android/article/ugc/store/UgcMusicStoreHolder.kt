package com.ss.android.article.ugc.store

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ss.android.article.ugc.bean.MusicListResponse
import com.ss.android.article.ugc.bean.SongListData

/**
 * The music store's pages kept in memory for the app's run. An append adds the page's entries to
 * the kept ones and takes the page's cursor and paging state. Each LiveData holds the kept page
 * from the start (null when there is none), as a database's query does, so its first read answers.
 */
object UgcMusicStoreHolder : UgcMusicStore {
    private var feed: MusicListResponse? = null
    private val feedLive = MutableLiveData<MusicListResponse>(null)
    private val songLists = mutableMapOf<Long, SongListData>()
    private val songListsLive = mutableMapOf<Long, MutableLiveData<SongListData>>()

    override fun loadFeed(): LiveData<MusicListResponse> = feedLive

    @Synchronized
    override fun insertFeed(feed: MusicListResponse) {
        this.feed = feed
        publish(feedLive, feed)
    }

    @Synchronized
    override fun appendFeed(feed: MusicListResponse) {
        insertFeed(this.feed?.let { feed.withTracks(it.tracks.orEmpty() + feed.tracks.orEmpty()) } ?: feed)
    }

    @Synchronized
    override fun loadSongList(id: Long): LiveData<SongListData> = songListsLive.getOrPut(id) { MutableLiveData<SongListData>(songLists[id]) }

    @Synchronized
    override fun getSongList(id: Long): SongListData? = songLists[id]

    @Synchronized
    override fun insertSongList(id: Long, data: SongListData) {
        songLists[id] = data
        publish(loadSongList(id) as MutableLiveData<SongListData>, data)
    }

    @Synchronized
    override fun appendSongList(id: Long, data: SongListData) {
        insertSongList(id, songLists[id]?.let { data.withSongs(it.songs.orEmpty() + data.songs.orEmpty()) } ?: data)
    }

    private fun <T> publish(live: MutableLiveData<T>, value: T) {
        // Set at once on the main thread, so a read right after sees it; posted from elsewhere.
        if (Looper.myLooper() == Looper.getMainLooper()) live.value = value else live.postValue(value)
    }
}
