/*
 * Checks two startup actions against Robolectric's package manager and the service factory. The
 * first test installs a fake WhatsApp package, runs the share init, then reads back the installed
 * channels from the share service and the ids given to the Facebook and Twitter wrappers. The
 * second runs the all-process AppsFlyer init, attaches a page through the activity watcher
 * service, and expects tracking to be on with an activation event logged.
 */
package com.ss.android.article.pagenewark.boot.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;

import com.appsflyer.AppsFlyerLib;
import com.bytedance.i18n.business.framework.legacy.service.tracking.ActivityWatcher;
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState;
import com.bytedance.i18n.service.ServiceFactory;
import com.ss.android.application.share.api.ShareService;
import com.ss.android.article.pagenewark.boot.all.AllProcessAppsFlyerInitAction;
import com.ss.i18n.android.facebook.config.FacebookConfig;
import com.ss.i18n.android.twitter.core.TwitterInitializer;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShareAndAttributionInitTest {

    /**
     * The share init finds the installed share apps and configures the Facebook and Twitter
     * wrappers with the app's id and keys.
     */
    @Test
    public void shareInitFindsInstalledShareAppsAndConfiguresTheWrappers() {
        // Only packageName is set; the shadow package manager registers it, so the share init's
        // scan should find exactly this one app.
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(whatsapp);

        new MainProcessShareInitAction().run();

        // A singleton set: any other share app reported as installed would fail the equality.
        assertEquals(Collections.singleton("com.whatsapp"),
                ServiceFactory.getService(ShareService.class).getInstalledChannels());
        // The expected id comes from the app's string resource, so the test follows whatever value
        // that resource holds.
        assertEquals(RuntimeEnvironment.getApplication().getString(id.co.quavinia.R.string.facebook_app_id),
                FacebookConfig.getAppIdProvider().getFacebookAppId());
        // The consumer key is compared with the value held in GlobalState, not a literal.
        assertEquals(GlobalState.twitterConsumerKey, TwitterInitializer.getConsumerKey());
    }

    /**
     * Each page the activity watcher attaches starts the attribution tracking and logs the app's
     * activation.
     */
    @Test
    public void anAttachedPageStartsAttributionTracking() {
        new AllProcessAppsFlyerInitAction().run();
        // Only create() is driven and the page is never resumed, so tracking here comes from the
        // attach call alone.
        Activity page = Robolectric.buildActivity(Activity.class).create().get();

        ServiceFactory.getService(ActivityWatcher.class).attach(page);

        assertTrue(AppsFlyerLib.getInstance().isTracking());
        // The event name must match exactly, including case and the space.
        assertTrue(AppsFlyerLib.getInstance().getTrackedEvents().contains("App Active"));
    }
}
