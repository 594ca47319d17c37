/*
 * Checks how GeckoConfig and WebViewConfig read their fields from JSON. List fields keep only
 * string entries, in order, and a null or empty object gives an empty list. GeckoConfig counts as
 * valid only when it has both an access key and a default group.
 */
package com.bytedance.globalpayment.payment.common.lib.e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;

import org.json.JSONObject;
import org.junit.Test;

public class PaymentConfigParsingTest {

    @Test
    public void geckoConfigReadsKeysAndKeepsOnlyStringPrefixes() throws Exception {
        GeckoConfig config = new GeckoConfig(new JSONObject(
                "{\"access_key\":\"k\",\"default_group\":\"g\",\"offline_prefix\":[\"a/\",1,\"b/\"]}"));
        assertEquals("k", config.accessKey);
        assertEquals("g", config.defaultGroup);
        // The number 1 between the two prefixes is dropped, not turned into text.
        assertEquals(Arrays.asList("a/", "b/"), config.offlinePrefixList);
        assertTrue(config.isValid());
    }

    @Test
    public void geckoConfigNeedsBothAccessKeyAndGroup() throws Exception {
        assertFalse(new GeckoConfig(new JSONObject("{\"access_key\":\"k\"}")).isValid());
        assertFalse(new GeckoConfig(new JSONObject("{\"default_group\":\"g\"}")).isValid());
        // A null object is accepted and gives no keys and an empty, non-null prefix list.
        GeckoConfig empty = new GeckoConfig(null);
        assertFalse(empty.isValid());
        assertEquals(Collections.emptyList(), empty.offlinePrefixList);
    }

    @Test
    public void webViewConfigKeepsOnlyStringDomains() throws Exception {
        WebViewConfig config = new WebViewConfig(new JSONObject("{\"secure_domain_list_for_h5\":[\"a.com\",1,\"b.com\"]}"));
        assertEquals(Arrays.asList("a.com", "b.com"), config.secureDomainListForH5);
        assertTrue(new WebViewConfig(null).secureDomainListForH5.isEmpty());
        // Both a null object and one without the key give an empty list, not null.
        assertTrue(new WebViewConfig(new JSONObject("{}")).secureDomainListForH5.isEmpty());
    }
}
