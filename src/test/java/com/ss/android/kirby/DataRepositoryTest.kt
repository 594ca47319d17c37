/*
 * Drives DataRepository with a fake DataFetcher whose calls are counted and recorded, and reads
 * the outcome from resultData after idling the main looper. Each test builds its own fetcher and
 * repository on Dispatchers.IO, so counts do not carry from one test to the next.
 */
package com.ss.android.kirby

import android.os.Looper
import com.ss.android.common.result.Result2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The preload a feed card starts for its article: the quick source first, else the network; what
 * the network brings on a refresh is kept.
 */
@RunWith(RobolectricTestRunner::class)
class DataRepositoryTest {
    /**
     * The first source answers with cached, or fails when it is null; the second always succeeds
     * with "content of" plus the parameter and counts each call; saveData keeps each saved value
     * in order.
     */
    private class Source(var cached: String?) : DataFetcher<String, String> {
        val saved = mutableListOf<String>()
        var fetched = 0

        override suspend fun fetchFromFirstSource(param: String?): Result2<String> =
            cached?.let { Result2.Success(it) } ?: Result2.Failure(RuntimeException("no cache"))

        override suspend fun fetchFromSecondSource(param: String?): Result2<String> {
            fetched++
            return Result2.Success("content of $param")
        }

        override suspend fun saveData(data: String) {
            saved.add(data)
        }
    }

    @Test
    fun preloadFallsBackToTheNetworkAndARefreshKeepsWhatItBrings() {
        val source = Source(cached = null)
        val repository = DataRepository(source, Dispatchers.IO)

        // Off the main thread, as the card's view runs it.
        runBlocking { repository.preload("42") }
        // Idling the main looper runs anything queued there before resultData is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Result2.Success("content of 42"), repository.resultData.value)
        assertEquals(1, source.fetched)

        runBlocking { repository.refreshRemoteData("43") }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Result2.Success("content of 43"), repository.resultData.value)
        // Only the refresh's answer is saved: the preload's network result for 42 does not reach
        // saveData.
        assertEquals(listOf("content of 43"), source.saved)
    }

    @Test
    fun aParallelPreloadEndsWithoutCancellingItsCallerAndLeavesRefreshFree() {
        val source = Source(cached = null)
        val repository = DataRepository(source, Dispatchers.IO)

        runBlocking { repository.preloadParallel("42") }
        runBlocking { repository.refreshRemoteData("43") }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Result2.Success("content of 43"), repository.resultData.value)
        // There are two network fetches, one for each call, and the refresh's value is the one
        // left in resultData.
        assertEquals(2, source.fetched)
    }

    @Test
    fun aCachedAnswerIsServedWithoutTheNetwork() {
        val source = Source(cached = "cached")
        val repository = DataRepository(source, Dispatchers.IO)

        runBlocking { repository.preload("42") }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Result2.Success("cached"), repository.resultData.value)
        // The cached value is enough, so the network source is never called.
        assertEquals(0, source.fetched)
    }
}
