/*
 * Checks Router.resolve on a view intent whose URL matches a rewrite-map key. The resolved intent
 * carries the mapped URL with the original query kept. Its query parameters become string extras,
 * and it is marked as routed. An extra the caller already set wins over a query parameter of the
 * same name.
 */
package com.bytedance.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RouterTest {

  @Test
  public void resolvedIntentCarriesRewrittenUrlAndItsParameters() {
    Router.setRewriteMap(Collections.singletonMap(
        "sslocal://buzz/topic_detail", "sslocal://buzz/topic_detail_v2"));
    Intent intent = new Intent(Intent.ACTION_VIEW,
        Uri.parse("sslocal://buzz/topic_detail?topic_id=42&from=push"));
    intent.putExtra("from", "caller");

    // The incoming intent is not routed, so the later isRouted check shows that resolve added the
    // mark.
    assertFalse(Router.isRouted(intent));
    Intent resolved = Router.resolve(intent);

    assertTrue(Router.isRouted(resolved));
    // Only the part matching the map key is replaced; "?topic_id=42&from=push" is carried over
    // unchanged.
    assertEquals("sslocal://buzz/topic_detail_v2?topic_id=42&from=push",
        resolved.getData().toString());
    assertEquals("42", resolved.getStringExtra("topic_id"));
    // "from" appears both as an extra ("caller") and in the query ("push"); the caller's value is
    // kept.
    assertEquals("caller", resolved.getStringExtra("from"));
  }
}
