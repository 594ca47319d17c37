/*
 * Checks that Article.buildExtJson adds the like state to an existing ext JSON without dropping
 * its keys, and that parseExtJson on a new Article reads the like flag and count back.
 */
package com.ss.android.application.article.article;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;

public class ArticleExtJsonTest {
    @Test
    public void likeStateGoesIntoTheExtJsonBesideItsOtherKeysAndComesBack() throws Exception {
        Article article = new Article(1L, 2L, 0);
        article.mExtJson = "{\"duration\":30}";
        article.mUserLike = true;
        article.mLikeCount = 12;
        // The duration key set before the build must survive, so the build merges into the JSON
        // instead of replacing it.
        article.buildExtJson();

        JSONObject stored = new JSONObject(article.mExtJson);
        assertEquals(30, stored.getInt("duration"));

        Article read = new Article(1L, 2L, 0);
        read.parseExtJson(null, stored);
        assertTrue(read.mUserLike);
        assertEquals(12, read.mLikeCount);
    }
}
