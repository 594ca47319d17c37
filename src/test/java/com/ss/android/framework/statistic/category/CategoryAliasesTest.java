/*
 * Checks CategoryAliases.getAlias: "Gallery" maps to "gallery" and "article" stays the same, while
 * "ARTICLE" and "Live" are returned unchanged.
 */
package com.ss.android.framework.statistic.category;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CategoryAliasesTest {
    @Test
    public void knownCategoriesAreLowercasedOthersReturnedUnchanged() {
        assertEquals("gallery", CategoryAliases.getAlias("Gallery"));
        assertEquals("article", CategoryAliases.getAlias("article"));
        assertEquals("ARTICLE", CategoryAliases.getAlias("ARTICLE"));
        assertEquals("Live", CategoryAliases.getAlias("Live"));
    }
}
