/*
 * Checks formatCategories on a CategoryResponse. It should give the item ids as a bracketed,
 * comma-separated list, "[]" for an empty list, and null when the response or its list is missing.
 */
package com.ss.android.buzz.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import java.util.Collections;
import org.junit.Test;

public class FeedItemFormatterTest {

    @Test
    public void formatsTheCategoryIdsAsAList() {
        CategoryResponse response = new CategoryResponse(
                Arrays.asList(new CategoryItem("392", "Popular", false), new CategoryItem("522", "Nearby", true)), null);
        assertEquals("[392, 522]", FeedItemFormatter.formatCategories(response));
    }

    @Test
    public void emptyListGivesEmptyBrackets() {
        assertEquals("[]", FeedItemFormatter.formatCategories(new CategoryResponse(Collections.emptyList(), null)));
    }

    @Test
    public void missingResponseOrListGivesNull() {
        assertNull(FeedItemFormatter.formatCategories(null));
        // A response whose list is null and which carries an error also gives null.
        assertNull(FeedItemFormatter.formatCategories(new CategoryResponse(null, new Exception("offline"))));
    }
}
