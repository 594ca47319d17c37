/*
 * Drives a repository's song-list paging against a fake service that records each offset it is
 * asked for and answers with two songs starting at that offset, or five positions later once
 * stalePage is set. Every executor runs its task on the calling thread, so each load finishes
 * inside the call and the helper can read the last emitted resource at once. The test checks both
 * the merged song ids and the offsets sent, over a first load, a load more and a stale load more.
 */
package com.ss.android.article.ugc.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ss.android.article.ugc.api.UgcMusicService
import com.ss.android.article.ugc.bean.MusicListResponse
import com.ss.android.article.ugc.bean.MusicSelection
import com.ss.android.article.ugc.bean.SongListData
import com.ss.android.article.ugc.store.UgcMusicStoreHolder
import com.ss.android.buzz.BuzzMusic
import com.ss.android.utils.networkenhance.executor.AppExecutors
import com.ss.android.utils.networkenhance.response.NetworkResource
import com.ss.android.utils.networkenhance.response.Success
import com.ss.android.utils.networkenhance.valueobj.Resource
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.Executor

/** A song list's pages: the next one is asked for from the kept count and appended; a stale one is dropped. */
@RunWith(RobolectricTestRunner::class)
class UgcMusicRepositoryTest {
    /**
     * Offsets in call order; the stale request is recorded too, even though its page is then
     * dropped.
     */
    private val asked = ArrayList<Int>()
    private var stalePage = false

    private val service = object : UgcMusicService {
        override fun fetchSongList(id: Long, cursor: Long, offset: Int, songListType: SongListType, traceId: String): LiveData<NetworkResource<SongListData>> {
            asked.add(offset)
            // a stale answer names an offset other than the one the list expects next
            val at = if (stalePage) offset + 5 else offset
            // Song ids equal their positions, so the id list shows which pages were kept: offset 2
            // gives ids 2 and 3, while a stale offset 4 gives ids 9 and 10.
            val songs = (at until at + 2).map { BuzzMusic(id = it.toLong(), musicName = "song $it") }
            return MutableLiveData(Success(SongListData(songs, 2, 9, at, true, mapOf(id to at))))
        }

        override fun fetchFeed(cursor: Long, traceId: String): LiveData<NetworkResource<MusicListResponse>> = throw UnsupportedOperationException()

        override fun fetchSongState(song: BuzzMusic, isSaved: Boolean): LiveData<NetworkResource<MusicSelection>> = throw UnsupportedOperationException()
    }

    /**
     * Returns the ids of the last resource seen while subscribing, or null if the LiveData had
     * emitted nothing yet.
     */
    private fun load(repository: UgcMusicRepository, type: RepositoryLoadType): List<Long>? {
        var last: Resource<SongListData>? = null
        repository.loadSongList(type, 77, SongListType.NORMAL, "trace").observeForever { last = it }
        return last?.data?.songs?.map { it.id }
    }

    @Test
    fun loadMoreAppendsThePageAfterTheKeptSongsAndDropsAStalePage() {
        val now = Executor { it.run() }
        val repository = UgcMusicRepository(AppExecutors(now, now, now), UgcMusicStoreHolder, service)
        assertEquals(listOf(0L, 1L), load(repository, RepositoryLoadType.NORMAL_LOAD))
        assertEquals(listOf(0L, 1L, 2L, 3L), load(repository, RepositoryLoadType.LOAD_MORE))
        stalePage = true
        assertEquals(listOf(0L, 1L, 2L, 3L), load(repository, RepositoryLoadType.LOAD_MORE))
        // 0, then 2 after two kept songs, then 4 after four, so the next offset follows the number
        // of songs kept.
        assertEquals(listOf(0, 2, 4), asked)
    }
}
