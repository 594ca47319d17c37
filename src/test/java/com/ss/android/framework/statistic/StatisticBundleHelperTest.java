/*
 * Carries params from a two-level helper chain into an Intent through toBundle, after which
 * isStatisticIntent turns true. A page helper built from the intent's extras then sees the
 * inherited values with their types. saveState, followed by the saved-state constructor, keeps
 * both the page's own params and the inherited ones.
 */
package com.ss.android.framework.statistic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StatisticBundleHelperTest {

    @Test
    public void paramsTravelToTheOpenedPageAndSurviveItsRecreation() {
        EventParamHelper feed = new EventParamHelper(null, "feed");
        feed.put("category_name", "popular");
        EventParamHelper card = new EventParamHelper(feed, "card");
        card.put("group_id", 42L);

        Intent intent = new Intent();
        assertFalse(StatisticBundleHelper.isStatisticIntent(intent));
        intent.putExtras(card.toBundle(intent.getExtras()));
        assertTrue(StatisticBundleHelper.isStatisticIntent(intent));

        EventParamHelper detail = new EventParamHelper(intent.getExtras(), null, "detail");
        detail.put("position", "top");
        assertEquals("popular", detail.getParam("category_name", null));
        // The value keeps its Long type through the bundle, so it equals the boxed 42L.
        assertEquals(42L, detail.get("group_id"));

        Bundle saved = new Bundle();
        detail.saveState(saved);
        // The extras argument is null here, so every param has to come from the saved bundle.
        EventParamHelper recreated = new EventParamHelper(null, saved, "detail");
        assertEquals("top", recreated.getParam("position", null));
        assertEquals("popular", recreated.getParam("category_name", null));
    }
}
