/*
 * The first test resolves the launcher activity through the package manager, starts it, drains the
 * main looper and checks the hosted page, the five bottom tabs in order by their custom view ids,
 * and the home tab's child fragment. The second posts a sticky tab choice naming no tab before
 * launch and expects the home tab's fragment to be there all the same.
 */
package com.ss.android.buzz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.ss.android.application.article.feed.view.FeedTabLayout;
import com.ss.android.buzz.eventbus.SelectTabEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import id.co.quavinia.R;

/** The start: the manifest's launcher opens the main page with its bottom tabs and the home tab's page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // AppStartTest's sandbox: the launched main page's app-wide state stays out of the other tests
public class BuzzMainActivityTest {
    @Test
    public void launcherOpensTheMainPageOnItsHomeTab() {
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        // The package restriction keeps matches to this app; the next assertion checks that the
        // first match is the main activity.
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        assertEquals(BuzzMainActivity.class.getName(), found.get(0).activityInfo.name);

        BuzzMainActivity activity = Robolectric.buildActivity(BuzzMainActivity.class,
                main.setClassName(app, found.get(0).activityInfo.name)).setup().get();
        // Runs work the activity queued on the main looper during setup before anything is looked
        // up.
        shadowOf(Looper.getMainLooper()).idle();

        Fragment page = activity.getSupportFragmentManager().findFragmentById(R.id.buzz_holder_id);
        assertTrue(page instanceof BuzzMainFragment);
        FeedTabLayout tabs = activity.findViewById(R.id.bottom_tab);
        int[] expected = {R.id.buzz_tab_id_home, R.id.buzz_tab_id_configurable, R.id.buzz_tab_id_ugc_entry,
                R.id.buzz_tab_id_notification, R.id.buzz_tab_id_me};
        assertEquals(expected.length, tabs.getTabCount());
        for (int i = 0; i < expected.length; i++) {
            // Each tab's custom view id must match the expected id at the same index, so a
            // reordering of tabs fails here.
            assertEquals(expected[i], tabs.getTabAt(i).getCustomView().getId());
        }
        // The child fragment's tag is the tab id written as a decimal string.
        assertNotNull(page.getChildFragmentManager().findFragmentByTag(String.valueOf(R.id.buzz_tab_id_home)));
    }

    @Test
    public void aTabChoiceForATabThePageLacksStillShowsTheHomeTab() {
        // Sticky, so the event is still there for the page to receive when it registers during
        // launch.
        EventBus.getDefault().postSticky(new SelectTabEvent("No such tab"));
        Application app = RuntimeEnvironment.getApplication();
        // Names the activity class directly instead of resolving it.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(app, BuzzMainActivity.class.getName());
        BuzzMainActivity activity = Robolectric.buildActivity(BuzzMainActivity.class, main).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        Fragment page = activity.getSupportFragmentManager().findFragmentById(R.id.buzz_holder_id);
        assertNotNull(page.getChildFragmentManager().findFragmentByTag(String.valueOf(R.id.buzz_tab_id_home)));
    }
}
