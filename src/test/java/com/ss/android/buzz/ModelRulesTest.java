/*
 * Builds each model directly or from JSON with Gson and calls its own check on valid and boundary
 * inputs; no Android runtime is needed, so plain JUnit runs it.
 */
package com.ss.android.buzz;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.ss.android.buzz.card.webcell.model.WebCellTemplate;
import java.util.Collections;
import org.junit.Test;

/** Checks models make on their own content before they are used. */
public class ModelRulesTest {

    @Test
    public void musicPlayNeedsNonBlankUriAndAtLeastOneUrl() {
        assertTrue(new BuzzMusicStorePlay("uri", Collections.singletonList(new BuzzMusicStoreUrl("u"))).isValid());
        // A whitespace-only uri counts as blank, so the play is invalid.
        assertFalse(new BuzzMusicStorePlay("  ", Collections.singletonList(new BuzzMusicStoreUrl("u"))).isValid());
        assertFalse(new BuzzMusicStorePlay("uri", Collections.emptyList()).isValid());
        assertFalse(new BuzzMusicStorePlay("uri", null).isValid());
    }

    @Test
    public void locationHasPoiOnlyWithIdAndName() {
        assertTrue(new LocationInfo("p1", "Park", 0f, 0f, "", 0L, "522", "").hasPoi());
        // Coordinates do not decide it: 0,0 with an id and a name has a POI, while 1,1 lacking
        // either has none.
        assertFalse(new LocationInfo("p1", "", 1f, 1f, "", 0L, "522", "").hasPoi());
        assertFalse(new LocationInfo("", "Park", 1f, 1f, "", 0L, "522", "").hasPoi());
    }

    @Test
    public void tabHasLiveIdOnlyWhenNonEmpty() {
        assertTrue(new TabInfo("Live", "1", "1", "0", "Live", "room-9", null, 0).hasLiveId());
        assertFalse(new TabInfo("Live", "1", "1", "0", "Live", "", null, 0).hasLiveId());
        // An empty and a null live id both count as absent.
        assertFalse(new TabInfo("Live", "1", "1", "0", "Live", null, null, 0).hasLiveId());
    }

    @Test
    public void webCellTemplateNeedsHtmlBaseUrlAndMd5() {
        Gson gson = new Gson();
        assertTrue(gson.fromJson("{\"template_html\":\"<p/>\",\"base_url\":\"https://b\",\"template_md5\":\"ab\"}",
                WebCellTemplate.class).isValid());
        // Without template_md5 the template is invalid, even with html and a base url present.
        assertFalse(gson.fromJson("{\"template_html\":\"<p/>\",\"base_url\":\"https://b\"}",
                WebCellTemplate.class).isValid());
    }
}
