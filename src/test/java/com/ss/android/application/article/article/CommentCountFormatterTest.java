/*
 * Checks CommentCountFormatter's short forms. 999999 gives 999.9K and 4560000 gives 4.5M, so the
 * decimal is cut off, not rounded.
 */
package com.ss.android.application.article.article;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CommentCountFormatterTest {
    @Test
    public void largeCountsShortenToThousandsAndMillions() {
        // 9999 is below the threshold and stays as plain digits. 10000 becomes 10K with no ".0".
        assertEquals("9999", CommentCountFormatter.format(9999));
        assertEquals("10K", CommentCountFormatter.format(10000));
        assertEquals("12.3K", CommentCountFormatter.format(12345));
        assertEquals("999.9K", CommentCountFormatter.format(999999));
        assertEquals("4.5M", CommentCountFormatter.format(4560000));
    }
}
