/*
 * Drives an empty subclass of AbsSlideBackActivity through Robolectric lifecycles, calling
 * AppInit.init first in each test. One test launches it with a "title" extra, checks that the
 * title view shows it, then sends the "com.ss.android.common.app.action.exit_app" local broadcast
 * and checks that the page finishes. The other runs resume then pause and scans the "AppLog" log
 * entries for one naming "stay_page" and the page class.
 */
package com.ss.android.framework.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ss.android.framework.AppInit;
import com.ss.android.framework.page.slideback.AbsSlideBackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SlideBackPageTest {

  /**
   * Gives the abstract base a concrete class to instantiate; its simple name "TestPage" is what
   * the stay log is searched for.
   */
  public static class TestPage extends AbsSlideBackActivity {
  }

  @Test
  public void pageShowsItsTitleAndClosesOnTheAppExitBroadcast() {
    AppInit.init(RuntimeEnvironment.getApplication());
    Intent launch = new Intent().putExtra("title", "Help centre");
    ActivityController<TestPage> controller = Robolectric.buildActivity(TestPage.class, launch);
    TestPage page = controller.get();
    // The theme is set on the instance before create(), because create() is where the page
    // inflates its content with that theme.
    page.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
    controller.create().start().resume();

    assertEquals("Help centre", page.titleView.getText().toString());
    assertFalse(page.isFinishing());

    LocalBroadcastManager.getInstance(page)
        .sendBroadcast(new Intent("com.ss.android.common.app.action.exit_app"));
    // LocalBroadcastManager delivers through the main looper, so the looper is idled before
    // isFinishing is checked.
    shadowOf(Looper.getMainLooper()).idle();

    assertTrue(page.isFinishing());
  }

  @Test
  public void pageLogsItsStayFromResumeToPause() {
    AppInit.init(RuntimeEnvironment.getApplication());
    ActivityController<TestPage> controller = Robolectric.buildActivity(TestPage.class, new Intent());
    controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
    controller.create().start().resume().pause();

    boolean stayLogged = false;
    for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AppLog")) {
      // The |= keeps the flag true once any entry matches. Requiring the class name stops
      // "stay_page" entries from other pages from counting.
      stayLogged |= item.msg.contains("\"stay_page\"") && item.msg.contains("TestPage");
    }
    assertTrue(stayLogged);
  }
}
