/*
 * Loads the music feed, per-song saved state and song lists, each through a NetworkBoundResource
 * that pairs a local store read with a service call. Each method builds a one-off resource whose
 * shouldFetch, createCall, saveCallResult and onFetchFailed read and write the repository's shared
 * paging state. The feed and song lists use the same cursorId, so a response from either changes
 * the cursor the other sends next. Throttles limit repeat normal loads and are reset on failure so
 * the next attempt goes out. Pages are written to the store only when their offset matches the
 * offset expected next.
 */
package com.ss.android.article.ugc.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.bytedance.i18n.business.ugc.datasource.UgcDataSource
import com.ss.android.article.ugc.SongListRepository
import com.ss.android.article.ugc.api.UgcMusicService
import com.ss.android.article.ugc.util.throttle.RequestThrottle
import com.ss.android.article.ugc.bean.MusicListResponse
import com.ss.android.article.ugc.bean.MusicSelection
import com.ss.android.article.ugc.bean.SongListData
import com.ss.android.article.ugc.store.UgcMusicStore
import com.ss.android.article.ugc.store.UgcMusicStoreHolder
import com.ss.android.article.ugc.depend.UgcDependencies
import com.ss.android.article.ugc.manager.UgcServiceManager
import com.ss.android.buzz.BuzzMusic
import com.ss.android.utils.networkenhance.NetworkBoundResource
import com.ss.android.utils.networkenhance.response.NetworkResource
import com.ss.android.utils.networkenhance.executor.AppExecutors
import com.ss.android.utils.networkenhance.valueobj.Resource
import java.util.concurrent.TimeUnit

class UgcMusicRepository(private val appExecutors: AppExecutors, val ugcMusicStoreDao: UgcMusicStore, val service: UgcMusicService) : UgcDataSource, SongListRepository {
    /**
     * Offset the next appended feed page must report: a page at offset 0 with 20 tracks sets it to
     * 20.
     */
    private var pageIndex = 0
    // Cursor sent with the next page request
    private var cursorId: Long = 0
    /**
     * Feed throttle, always keyed by -1.
     */
    private val loadLimiter = RequestThrottle<Any>(1, TimeUnit.MINUTES)
    /**
     * Saved state returned by the service per song id; loadSong's loadFromDb reads it once and
     * then clears it.
     */
    private val fetchedSongs = mutableMapOf<Long?, Boolean?>()
    // Next expected offset per song list id
    private var pageCursors = mutableMapOf<Long, Int>()
    /**
     * Gates LOAD_MORE song-list requests.
     */
    private var hasMore = true
    /**
     * Song-list throttle, keyed by song list id.
     */
    private val moreLimiter = RequestThrottle<Any>(2, TimeUnit.MINUTES)

    fun loadFeed(loadType: RepositoryLoadType, traceId: String): LiveData<Resource<MusicListResponse>> {
        return object : NetworkBoundResource<MusicListResponse, MusicListResponse>(this.appExecutors) {
            override fun createCall(): LiveData<NetworkResource<MusicListResponse>> {
                // The cursor is whatever the last feed or song-list response left, or 0 after a
                // FORCE_REFRESH in shouldFetch.
                return this@UgcMusicRepository.service.fetchFeed(this@UgcMusicRepository.cursorId, traceId)
            }

            override fun loadFromDb(): LiveData<MusicListResponse> = this@UgcMusicRepository.ugcMusicStoreDao.loadFeed()

            override fun onFetchFailed() {
                // Clears the throttle so a failed load does not block the next normal load for the
                // rest of the minute.
                this@UgcMusicRepository.loadLimiter.reset(-1)
            }

            override fun saveCallResult(item: MusicListResponse) {
                val pageInfo = item.getPageInfo()
                if (pageInfo != null) {
                    // The cursor moves even when the response is not a success.
                    this@UgcMusicRepository.cursorId = pageInfo.getCursor()
                }
                if (item.isSuccess()) {
                    // Offset 0 replaces the stored feed; any other offset is appended only if it
                    // equals pageIndex, so with pageIndex 20 a page at offset 20 is appended and a
                    // page at 10 or 40 is dropped with pageIndex unchanged.
                    if (item.getOffset() == 0) {
                        this@UgcMusicRepository.ugcMusicStoreDao.insertFeed(item)
                    } else {
                        if (item.getOffset() != this@UgcMusicRepository.pageIndex) {
                            return
                        }
                        this@UgcMusicRepository.ugcMusicStoreDao.appendFeed(item)
                    }
                    this@UgcMusicRepository.pageIndex = item.getOffset() + item.getTracks().size
                    val nextPage = item.getPageInfo()
                    if (nextPage != null) {
                        // Also records the list's next offset, which loadSongList compares against
                        // before appending.
                        this@UgcMusicRepository.pageCursors.put(nextPage.getListId(), nextPage.getNextOffset())
                    }
                }
            }

            override fun shouldFetch(data: MusicListResponse?): Boolean {
                val shouldLoad = when (loadType) {
                    RepositoryLoadType.NORMAL_LOAD -> this@UgcMusicRepository.loadLimiter.shouldFetch(-1)
                    RepositoryLoadType.FORCE_REFRESH -> {
                        // Restarts paging so the refreshed response comes back at offset 0 and
                        // replaces the store.
                        this@UgcMusicRepository.pageIndex = 0
                        this@UgcMusicRepository.cursorId = 0L
                        true
                    }
                    else -> false
                }
                // An empty store always triggers a fetch, whatever the throttle says.
                return shouldLoad || data == null
            }
        }.getResult()
    }

    fun loadSong(song: BuzzMusic, isSaved: Boolean): LiveData<Resource<MusicSelection>> {
        return object : NetworkBoundResource<MusicSelection, MusicSelection>(this.appExecutors) {
            override fun createCall(): LiveData<NetworkResource<MusicSelection>> {
                return this@UgcMusicRepository.service.fetchSongState(song, isSaved)
            }

            /**
             * A state saved by a previous fetch wins over the caller's isSaved, but only once.
             */
            override fun loadFromDb(): LiveData<MusicSelection> = if (this@UgcMusicRepository.fetchedSongs.get(song.id) != null) {
                val booleanValue = this@UgcMusicRepository.fetchedSongs.get(song.id)
                // Cleared so the next call falls back to the caller's isSaved unless a new fetch
                // saves a state.
                this@UgcMusicRepository.fetchedSongs.set(song.id ?: 0L, null)
                MutableLiveData(MusicSelection(song, booleanValue!!))
            } else {
                MutableLiveData(MusicSelection(song, isSaved))
            }

            override fun saveCallResult(item: MusicSelection) {
                this@UgcMusicRepository.fetchedSongs.set(item.getSong().id ?: 0L, item.isSaved())
            }

            override fun shouldFetch(data: MusicSelection?): Boolean = true
        }.getResult()
    }

    /**
     * Writes through insertSongList, so it replaces the stored list for this id.
     */
    fun cacheSongList(id: Long, resp: SongListData) {
        this.ugcMusicStoreDao.insertSongList(id, resp)
    }

    override fun loadSongList(loadType: RepositoryLoadType, id: Long, songListType: SongListType, traceId: String): LiveData<Resource<SongListData>> {
        return object : NetworkBoundResource<SongListData, SongListData>(this.appExecutors) {
            /**
             * LOAD_MORE asks from the count already stored (30 stored songs send offset 30); other
             * load types ask from 0.
             */
            override fun createCall(): LiveData<NetworkResource<SongListData>> = this@UgcMusicRepository.service.fetchSongList(id, this@UgcMusicRepository.cursorId, if (loadType == RepositoryLoadType.LOAD_MORE) (this@UgcMusicRepository.ugcMusicStoreDao.getSongList(id)?.getSongs()?.size ?: 0) else 0, songListType, traceId)

            override fun loadFromDb(): LiveData<SongListData> = this@UgcMusicRepository.ugcMusicStoreDao.loadSongList(id)

            override fun onFetchFailed() {
                // Lets the next normal load of this list skip the two-minute wait.
                this@UgcMusicRepository.moreLimiter.reset(id)
            }

            override fun saveCallResult(item: SongListData) {
                this@UgcMusicRepository.cursorId = item.getCursor()
                if (!item.isSuccess()) {
                    return
                }
                // Offset 0 replaces the list; an offset equal to pageCursors[id] is appended; any
                // other offset is dropped and pageCursors[id] is left as is.
                if (item.getOffsets()[id] == 0) {
                    this@UgcMusicRepository.ugcMusicStoreDao.insertSongList(id, item)
                } else if (item.getOffsets()[id] == this@UgcMusicRepository.pageCursors[id]) {
                    this@UgcMusicRepository.ugcMusicStoreDao.appendSongList(id, item)
                } else {
                    return
                }
                this@UgcMusicRepository.pageCursors[id] = item.getNextOffset()
            }

            override fun shouldFetch(data: SongListData?): Boolean {
                var fetch = false
                when (loadType) {
                    RepositoryLoadType.NORMAL_LOAD -> {
                        fetch = this@UgcMusicRepository.moreLimiter.shouldFetch(id)
                        // A normal load of list 0 that passes the throttle restarts from cursor 0.
                        if (fetch && id == 0L) {
                            this@UgcMusicRepository.cursorId = 0L
                        }
                    }
                    RepositoryLoadType.LOAD_MORE -> fetch = this@UgcMusicRepository.hasMore
                    RepositoryLoadType.FORCE_REFRESH -> {
                        // Reset together with the cursor so the refreshed offset-0 page replaces
                        // the stored list.
                        this@UgcMusicRepository.pageCursors[id] = 0
                        this@UgcMusicRepository.cursorId = 0L
                        fetch = true
                    }
                    else -> fetch = false
                }
                // With no fetch chosen, an empty store still forces one.
                return if (!fetch) {
                    if (data == null) {
                        return true
                    }
                    return false
                } else fetch
            }
        }.getResult()
    }

    companion object {
        /**
         * Lazily built singleton using UgcMusicStoreHolder as the store and UgcServiceManager as
         * the service.
         */
        val instance by lazy { UgcMusicRepository(UgcDependencies.AppDependencyHost.instance().getAppExecutors(), UgcMusicStoreHolder, UgcServiceManager) }
        var cachedLoadId: Long? = null
    }
}
