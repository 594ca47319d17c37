/*
 * Registers a fake home launcher and badge receivers with Robolectric's package manager, then asks
 * the BadgeUpdater service to set counts and reads the broadcasts the application sent. The last
 * broadcast must carry the count as "badge_count" along with the main activity's class name. A
 * second call with 0 must send a count of 0.
 */
package com.bytedance.i18n.business.framework.notify.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

import com.bytedance.i18n.service.ServiceFactory;

import java.util.List;

import me.leolin.shortcutbadger.ShortcutBadgeException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class ShortcutBadgeUpdaterTest {
    /**
     * Sets only the package and class name, which is enough for the shadow to answer intent
     * queries with this entry.
     */
    private static ResolveInfo resolveInfo(String packageName, String name) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = name;
        return info;
    }

    @Test
    public void countGoesToTheLauncherAsABadgeBroadcast() throws ShortcutBadgeException {
        Application app = RuntimeEnvironment.getApplication();
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        // The home intent resolves to com.example.home, giving the badge code a launcher to match.
        pm.addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME),
                resolveInfo("com.example.home", "com.example.home.Home"));
        // Both badge actions resolve to the same receiver, so a broadcast with either action finds
        // one.
        pm.addResolveInfoForIntent(new Intent("me.leolin.shortcutbadger.BADGE_COUNT_UPDATE"),
                resolveInfo("com.example.home", "com.example.home.BadgeReceiver"));
        pm.addResolveInfoForIntent(new Intent("android.intent.action.BADGE_COUNT_UPDATE"),
                resolveInfo("com.example.home", "com.example.home.BadgeReceiver"));

        ServiceFactory.getService(BadgeUpdater.class).updateBadge(app, 3);

        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertTrue(sent.size() > 0);
        // Only the last broadcast is read, since others may have been sent before it.
        Intent badge = sent.get(sent.size() - 1);
        assertEquals(3, badge.getIntExtra("badge_count", -1));
        assertEquals("com.ss.android.buzz.BuzzMainActivity", badge.getStringExtra("badge_count_class_name"));

        ServiceFactory.getService(BadgeUpdater.class).updateBadge(app, 0);
        sent = shadowOf(app).getBroadcastIntents();
        // The default of -1 would show a missing extra, so 0 here means a count of 0 was actually
        // sent.
        assertEquals(0, sent.get(sent.size() - 1).getIntExtra("badge_count", -1));
    }
}
