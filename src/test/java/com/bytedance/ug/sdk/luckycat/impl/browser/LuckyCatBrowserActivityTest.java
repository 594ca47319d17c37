/*
 * Follows a LuckyCat page URL from LuckyCatUrlHandler.openUrl to the browser activity it starts.
 * Each test calls LuckyCatApi.launch first and checks that openUrl reports true. It takes the
 * started intent from the application's shadow and builds LuckyCatBrowserActivity from that same
 * intent, so the activity gets exactly what openUrl put in it. The fragment is found by the tag
 * browser_fragment_tag. Its web view must have last loaded the full URL, query included. The first
 * test also checks the title view, and the second adds a status bar colour the parser does not
 * accept.
 */
package com.bytedance.ug.sdk.luckycat.impl.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.bytedance.ug.sdk.luckycat.api.LuckyCatApi;
import com.bytedance.ug.sdk.luckycat.impl.utils.LuckyCatUrlHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import id.co.quavinia.R;

@RunWith(RobolectricTestRunner.class)
public class LuckyCatBrowserActivityTest {

    /**
     * Once LuckyCat is launched, a LuckyCat page url opens the LuckyCat browser, whose fragment
     * loads the page in its web view under the url's title.
     */
    @Test
    public void aPageUrlOpensTheBrowserWithThePageLoaded() {
        Application app = RuntimeEnvironment.getApplication();
        // Called before openUrl in both tests, as openUrl is expected to work only once LuckyCat
        // is launched.
        LuckyCatApi.launch();
        String url = "https://sdk.example/task/center?title=Tasks";

        assertTrue(LuckyCatUrlHandler.openUrl(app, url));
        // The intent openUrl started; if nothing was started this is null and the next line
        // throws.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(LuckyCatBrowserActivity.class.getName(), started.getComponent().getClassName());

        ActivityController<LuckyCatBrowserActivity> controller =
                Robolectric.buildActivity(LuckyCatBrowserActivity.class, started).setup();
        LuckyCatBrowserActivity activity = controller.get();
        LuckyCatBrowserFragment fragment = (LuckyCatBrowserFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("browser_fragment_tag");
        assertNotNull(fragment);
        // The whole URL, query included, is what the fragment's web view loads.
        assertEquals(url, shadowOf(fragment.webView).getLastLoadedUrl());
        // The title text comes from the URL's title query value "Tasks".
        assertEquals("Tasks", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        controller.pause().stop().destroy();
    }

    /**
     * A status bar colour the colour parser does not know (hex without "#") leaves the bar as it
     * is; the page still opens.
     */
    @Test
    public void anUnparsableStatusBarColourStillOpensThePage() {
        Application app = RuntimeEnvironment.getApplication();
        LuckyCatApi.launch();
        // "ffffff" has no leading "#", which is the case this test is about.
        String url = "https://sdk.example/task/center?title=Tasks&status_bar_bg_color=ffffff";

        assertTrue(LuckyCatUrlHandler.openUrl(app, url));
        Intent started = shadowOf(app).getNextStartedActivity();
        ActivityController<LuckyCatBrowserActivity> controller =
                Robolectric.buildActivity(LuckyCatBrowserActivity.class, started).setup();
        LuckyCatBrowserFragment fragment = (LuckyCatBrowserFragment) controller.get()
                .getSupportFragmentManager().findFragmentByTag("browser_fragment_tag");
        assertNotNull(fragment);
        // Only the load is checked here; the status bar is not asserted.
        assertEquals(url, shadowOf(fragment.webView).getLastLoadedUrl());
        controller.pause().stop().destroy();
    }
}
