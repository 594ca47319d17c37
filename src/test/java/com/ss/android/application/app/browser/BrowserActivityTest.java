/*
 * Opens the browser activity with a VIEW intent whose class is set explicitly, after AppInit.init
 * in each test. The first test passes a title extra and checks that the title view and the web
 * view's last loaded URL follow the intent. The second checks that the close control in the title
 * bar finishes the activity.
 */
package com.ss.android.application.app.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.ss.android.framework.AppInit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BrowserActivityTest {

  @Test
  public void opensTheIntentsUrlInItsWebView() {
    AppInit.init(RuntimeEnvironment.getApplication());
    String url = "https://www.example.com/help/faq?lang=en";
    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url))
        .setClass(RuntimeEnvironment.getApplication(), BrowserActivity.class)
        .putExtra("title", "Help");
    ActivityController<BrowserActivity> controller = Robolectric.buildActivity(BrowserActivity.class, intent);
    BrowserActivity activity = controller.setup().get();
    // Idling runs work posted during setup before the assertions read the title and the shadow web
    // view.
    shadowOf(Looper.getMainLooper()).idle();

    assertEquals("Help", activity.titleView.getText().toString());
    assertNotNull(activity.getCurrentWebView());
    // Robolectric's web view records the last URL passed to it, so this checks that the intent's
    // URL reaches the web view unchanged.
    assertEquals(url, shadowOf(activity.getCurrentWebView()).getLastLoadedUrl());
  }

  @Test
  public void closeInTheTitleBarLeavesThePage() {
    AppInit.init(RuntimeEnvironment.getApplication());
    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.example.com/help/faq"))
        .setClass(RuntimeEnvironment.getApplication(), BrowserActivity.class);
    BrowserActivity activity = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();

    activity.findViewById(id.co.quavinia.R.id.close_all_webpage).performClick();

    assertTrue(activity.isFinishing());
  }
}
