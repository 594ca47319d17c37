/*
 * Parses one article from JSON and checks the normalized results: title fallback, follow state,
 * video type codes for the article and for its root item, the first usable image url, the crop key
 * and a rich-text span.
 */
package com.ss.android.buzz;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ArticleModelParseTest {

    @Test
    public void parseFillsFieldsAndNormalizesVideosAndFollowState() {
        String json = "{\"group_id\":42,\"title\":\"t\",\"rich_title\":\" \",\"user_subscription\":1,"
                + "\"subscription\":{\"user_id\":7},"
                + "\"video\":{\"id\":\"v1\",\"type\":\"native\"},"
                + "\"image_list\":[{\"url_list\":[{\"url\":\"\"},{\"url\":\"http://a/1.jpg\"}],\"uri\":\"u1\"}],"
                + "\"rich_content\":{\"links\":[{\"link\":\"sslocal://x\",\"start\":1,\"length\":3,\"type\":2}]},"
                + "\"root_item\":{\"video\":{\"type\":\"youtube\"}}}";

        ArticleModel model = ArticleModel.Companion.parse(json);

        assertEquals(42L, model.getGroupId());
        // A blank rich title falls back to the title.
        assertEquals("t", model.getDisplayTitle());
        // user_subscription 1 shows up as the follow state of the subscription item.
        assertEquals(1, model.getSubscribeItem().isFollowing());
        assertEquals(BuzzVideo.VIDEO_TYPE_NATIVE, model.getVideo().getTypeInt());
        // root_item is parsed as the repost article, with its own video type.
        assertEquals(BuzzVideo.VIDEO_TYPE_YOUTUBE, model.getRepostArticle().getVideo().getTypeInt());
        BzImage image = model.getImageList().get(0);
        // The first url entry is empty, so the first non-empty url is returned.
        assertEquals("http://a/1.jpg", image.getFirstUrl());
        assertEquals("u1", image.getUrlImageUrlList().getCropKey());
        assertEquals(3, model.getRichSpan().getItems().get(0).getLength());
    }
}
