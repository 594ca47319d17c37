/*
 * Drives a BuzzAbsActivity subclass through setup with Robolectric and hosts a BuzzAbsFragment
 * subclass in it. The test checks three things. First, the opener's event params placed in the
 * fragment's arguments are renamed and merged with the fragment's own. Second, a visible fragment
 * with reporting on hands its param helper to ScreenshotManager. Third, the page's back press
 * defers to the fragment while the fragment claims it. AppInit is initialised with the application
 * before the page is built.
 */
package com.ss.android.buzz.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;

import com.bytedance.i18n.android.screenshot.manager.ScreenshotManager;
import com.ss.android.framework.AppInit;
import com.ss.android.framework.statistic.EventParamHelper;
import com.ss.android.framework.statistic.StatisticBundleHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BuzzAbsActivityTest {

  public static class TestPage extends BuzzAbsActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
      // The theme goes in before super.onCreate, so it is already set when the base class runs its
      // own creation.
      setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
      super.onCreate(savedInstanceState);
      setContentView(new FrameLayout(this));
    }
  }

  public static class TestFragment extends BuzzAbsFragment {
    /**
     * The test flips this to make canHandleBackPress claim the press or defer to the base class.
     */
    boolean handlesBack;

    @Override
    public void fillEventParams(EventParamHelper helper) {
      helper.addParam("View", "test_page");
    }

    @Override
    public boolean isEventReportEnabled() {
      return true;
    }

    @Override
    public boolean canHandleBackPress() {
      // With handlesBack false, the answer falls back to the base class's own rule.
      return handlesBack || super.canHandleBackPress();
    }
  }

  @Test
  public void pageResumesWithFragmentParamsAndBackHandling() {
    AppInit.init(RuntimeEnvironment.getApplication());
    ActivityController<TestPage> controller = Robolectric.buildActivity(TestPage.class).setup();
    TestPage page = controller.get();
    assertEquals(Lifecycle.State.RESUMED, page.getLifecycle().getCurrentState());

    TestFragment fragment = new TestFragment();
    EventParamHelper opener = new EventParamHelper(null, "opener")
        .put("View", "feed").put("View Tab", "home");
    // The opener's params go into the arguments before the fragment is added, so they are in place
    // when it builds its helper.
    StatisticBundleHelper.putEventParams(fragment.getArguments(), opener);
    page.getSupportFragmentManager().beginTransaction().add(fragment, "page").commitNow();

    // The opener's "View ..." params become "Source ..."; the fragment's own params come after.
    EventParamHelper helper = fragment.getEventParamHelper();
    assertEquals("feed", helper.getString("Source"));
    assertEquals("home", helper.getString("Source Tab"));
    // The opener gave no "View Channel", yet "Source Channel" reads back as an empty string.
    assertEquals("", helper.getString("Source Channel"));
    assertEquals("test_page", helper.getString("View"));
    // Neither the opener nor the fragment sets is_fullscreen, and it reads as 0.
    assertEquals(0, helper.get("is_fullscreen"));

    // Shown with event reports on, the fragment hands its params to the screenshot reporter.
    assertTrue(fragment.isPageVisible());
    assertSame(helper, ScreenshotManager.INSTANCE.getEventParamHelper());

    // A fragment that handles the back press keeps the page open.
    fragment.handlesBack = true;
    // While the fragment claims the press, onBackPressed leaves the page open.
    page.onBackPressed();
    assertFalse(page.isFinishing());

    fragment.handlesBack = false;
    // Once the fragment stops claiming it, the same call finishes the page.
    page.onBackPressed();
    assertTrue(page.isFinishing());
  }
}
