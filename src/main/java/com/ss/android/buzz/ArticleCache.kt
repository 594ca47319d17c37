/*
 * Keeps posts and d holders in process-wide maps keyed by a string, either a random UUID or a
 * group id as text, and shares each key through one reference count. putHolder and a strong
 * cacheArticle add a reference, releaseRef and releaseGroupId drop one, and a count reaching 0
 * evicts the key from all three maps. A weak cacheArticle pins the key at -99, which only a direct
 * evict removes. Every map access runs under LOCK, and the private count helpers rely on their
 * callers already holding it.
 */
package com.ss.android.buzz

import androidx.collection.LongSparseArray as d
import java.util.UUID

object ArticleCache {

    val holders = HashMap<String, d<ArticleModel>>()
    val articles = HashMap<String, ArticleModel?>()
    // A count of -99 marks an entry that reference counting never evicts
    val refCounts = HashMap<String, Int>()
    /**
     * Guards holders, articles and refCounts together; evict takes it again from inside
     * decrementRef, which JVM monitors allow.
     */
    val LOCK: Any = Object()
    fun generateRandomId(): String {
        return UUID.randomUUID().toString()
    }

    fun getLatestVideoGroupId(): Long {
        // Copies under the lock and scans the copy outside it, returning the first Video entry in
        // the copy's iteration order, or -1 if there is none.
        val snapshot = synchronized(LOCK) { HashMap(articles) }
        val iterator: Iterator<Map.Entry<String, ArticleModel?>> = snapshot.entries.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            if (entry.value?.articleClass.equals("Video")) {
                return entry.value?.groupId ?: -1
            }
        }
        return -1
    }

    fun getArticleByGroupId(groupId: Long): ArticleModel? {
        return getCachedArticle(groupId.toString())
    }

    fun getArticleHolder(randomId: String): d<ArticleModel>? {
        val holder: d<ArticleModel>?
        synchronized(LOCK) {
            holder = holders.get(randomId)
        }
        return holder
    }

    fun getCachedArticle(randomId: String): ArticleModel? {
        val ar: ArticleModel?
        synchronized(LOCK) { ar = articles[randomId] }
        return ar
    }

    fun releaseRef(randomId: String?) {
        if (randomId != null) {
            synchronized(LOCK) { decrementRef(randomId) }
        }
    }

    fun evict(randomId: String) {
        synchronized(LOCK) {
            holders.remove(randomId)
            articles.remove(randomId)
            refCounts.remove(randomId)
        }
    }

    private fun incrementRef(randomId: String) {
        val count = refCounts[randomId]
        refCounts[randomId] = if (count != null) {
            if (count == -99) {
                -99
            } else {
                count + 1
            }
        } else {
            1
        }
    }

    private fun decrementRef(randomId: String) {
        val count = refCounts[randomId]
        // A missing or zero count ends at 0 and evicts; a count of 2 becomes 1 and stays, and 1
        // becomes 0 and evicts.
        refCounts[randomId] = if (count == null || count == 0) {
            0
        } else if (count == -99) {
            -99
        } else {
            count - 1
        }
        if (refCounts[randomId] == 0) {
            evict(randomId)
        }
    }

    fun putHolder(randomId: String, holder: d<ArticleModel>?) {
        if (holder != null) {
            synchronized(LOCK) {
                holders.put(randomId, holder)
                // Holders and articles share one count per key, so this reference also keeps the
                // article cached.
                incrementRef(randomId)
            }
        }

    }

    fun cacheArticle(groupId: Long, ar: ArticleModel?, strongRef: Boolean) {
        cacheArticle(groupId.toString(), ar, strongRef)
    }

    fun cacheArticle(randomId: String, ar: ArticleModel?, strongRef: Boolean) {
        if (ar != null) {
            synchronized(LOCK) {
                articles[randomId] = ar
                if (strongRef) {
                    incrementRef(randomId)
                } else {
                    // Overwrites any earlier count, so a key that was strong becomes pinned.
                    refCounts.put(randomId, -99)
                }
            }
        }

    }

    fun releaseGroupId(groupId: Long) {
        synchronized(LOCK) { decrementRef(groupId.toString()) }
    }
}
