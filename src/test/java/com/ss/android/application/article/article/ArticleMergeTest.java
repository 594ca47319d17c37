/*
 * Checks Article.mergeFrom: counts and the like flag come from the fresh copy, while the cached
 * title stays because the fresh copy has none.
 */
package com.ss.android.application.article.article;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ArticleMergeTest {
    @Test
    public void mergeTakesFreshCountsButKeepsTextsTheUpdateLacks() {
        Article cached = new Article(5L, 6L, 0);
        cached.mTitle = "Old title";
        cached.mDiggCount = 1;
        Article fresh = new Article(5L, 6L, 0);
        fresh.mDiggCount = 9;
        fresh.mUserLike = true;

        cached.mergeFrom(fresh);

        assertEquals(9, cached.mDiggCount);
        assertTrue(cached.mUserLike);
        assertEquals("Old title", cached.mTitle);
        // Both articles share the same ids, so the merge keeps the cache key the two already agree
        // on.
        assertEquals(fresh.getCacheKey(), cached.getCacheKey());
    }
}
