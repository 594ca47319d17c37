/*
 * Checks that the bound FeedCoreService builds an ArticleInfo from the group_id and item_id longs
 * in a fragment's arguments. It returns null when the arguments hold no group_id, or when the
 * fragment itself is null.
 */
package com.bytedance.i18n.business.service.feed.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import com.bytedance.i18n.business.service.article.ArticleInfo;
import com.bytedance.i18n.service.ServiceFactory;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The main page asks the feed core which article a tab's fragment shows: the ids it was opened with. */
@RunWith(RobolectricTestRunner.class)
public class FeedCoreServiceImplTest {

    @Test
    public void articleComesFromTheFragmentArgumentsAndNeedsAGroupId() {
        // Java reaches the Kotlin object through its INSTANCE field.
        FeedCoreService service = ServiceFactory.INSTANCE.getService(FeedCoreService.class);
        Fragment detail = new Fragment();
        Bundle args = new Bundle();
        args.putLong("group_id", 42L);
        args.putLong("item_id", 7L);
        detail.setArguments(args);

        ArticleInfo info = service.getArticleInfo(detail);
        assertEquals(42L, info.getGroupId());
        assertEquals(7L, info.getItemId());

        Fragment feed = new Fragment();
        // The arguments exist but hold no group_id, which is enough for a null result.
        feed.setArguments(new Bundle());
        assertNull(service.getArticleInfo(feed));
        assertNull(service.getArticleInfo(null));
    }
}
