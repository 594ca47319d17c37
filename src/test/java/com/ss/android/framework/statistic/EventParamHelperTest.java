/*
 * Builds a two-level EventParamHelper chain and checks the lookup order: getParam tries the child,
 * then the parent, then the default. It also checks that toMap(true) merges the chain while
 * toMap(false) keeps only the child's own entries.
 */
package com.ss.android.framework.statistic;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class EventParamHelperTest {

    @Test
    public void childParamsHideParentsAndLookupFallsBackAlongTheChain() {
        EventParamHelper page = new EventParamHelper(null, "feed");
        page.put("category_name", "popular").put("topic_id", "7");
        EventParamHelper card = new EventParamHelper(page, "card");
        card.put("topic_id", "9");

        assertEquals("9", card.getParam("topic_id", "0"));
        assertEquals("popular", card.getParam("category_name", "0"));
        assertEquals("0", card.getParam("group_id", "0"));
        // topic_id is 9 because the child's value hides the parent's 7 in the merged map.
        assertEquals("{category_name=popular, topic_id=9}", card.toMap(true).toString());
        assertEquals("{topic_id=9}", card.toMap(false).toString());
    }
}
