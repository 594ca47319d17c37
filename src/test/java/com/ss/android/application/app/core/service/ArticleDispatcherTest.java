/*
 * Checks that the ArticleDispatcher taken from the service factory hands an article to a caller's
 * main-looper handler as exactly one MSG_ARTICLE_UPDATED message carrying the same article object.
 * Dispatch may finish off the test thread, so the test alternates short sleeps with draining the
 * main looper until a message arrives or about a second passes.
 */
package com.ss.android.application.app.core.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.bytedance.i18n.service.ServiceFactory;
import com.ss.android.application.article.article.Article;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ArticleDispatcherTest {
    @Test
    public void theArticleReachesTheHandlerAsAnUpdateMessage() throws Exception {
        List<Message> received = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper(), msg -> {
            // Copies the message because the looper recycles the original once the callback
            // returns.
            received.add(Message.obtain(msg));
            return true;
        });
        Article article = new Article(7L, 8L, 0);

        ServiceFactory.get(ArticleDispatcher.class).dispatch(RuntimeEnvironment.getApplication(), handler, article);
        for (int i = 0; i < 50 && received.isEmpty(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        }

        assertEquals(1, received.size());
        assertEquals(ArticleDispatcher.MSG_ARTICLE_UPDATED, received.get(0).what);
        assertSame(article, received.get(0).obj);
    }
}
