/*
 * Checks how RouteParam copies a URL's query into the caller's Bundle and splits out the host and
 * path.
 */
package com.bytedance.i18n.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import org.junit.Test;

public class RouteParamTest {

    @Test
    public void queryParamsFillTheCallersBundle() {
        Bundle bundle = new Bundle();
        // The bundle passed in is filled in place, not copied.
        RouteParam param = new RouteParam("app://detail/page?id=7&tab=hot", bundle);

        assertSame(bundle, param.getBundle());
        assertEquals("7", bundle.getString("id"));
        assertEquals("hot", bundle.getString("tab"));
        assertEquals("detail", param.getHost2());
        assertEquals("/page", param.getPath2());
    }

    @Test
    public void callerKeysWinUnlessTheyHoldNull() {
        Bundle bundle = new Bundle();
        bundle.putString("id", "caller");
        bundle.putString("tab", null);
        // "id" is already set, so it stays. "tab" is present but null, so the first query value
        // "hot" replaces it and the later "new" is ignored. "flag" has no value and is stored as
        // an empty string.
        new RouteParam("app://detail?id=7&tab=hot&tab=new&flag", bundle);

        assertEquals("caller", bundle.getString("id"));
        assertEquals("hot", bundle.getString("tab"));
        assertEquals("", bundle.getString("flag"));
    }

    @Test
    public void opaqueOrEmptyUrlAddsNothing() {
        Bundle bundle = new Bundle();
        // A mailto URL is opaque, with no hierarchical query to read, and the empty URL has no
        // query either, so the bundle stays empty.
        new RouteParam("mailto:someone?subject=hi", bundle);
        new RouteParam("", bundle);
        assertTrue(bundle.isEmpty());
    }
}
