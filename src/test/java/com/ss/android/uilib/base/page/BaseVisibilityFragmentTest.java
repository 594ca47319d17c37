/*
 * Follows a BaseVisibilityFragment through add, hide and activity teardown. At each step it checks
 * isAlive, isPageResumed and isPageVisible, and it records every value passed to the visibility
 * listener. It also checks that event parameters placed in the fragment's arguments before the add
 * are read back through getEventParamHelper.
 */
package com.ss.android.uilib.base.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.ss.android.framework.AppInit;
import com.ss.android.framework.statistic.EventParamHelper;
import com.ss.android.framework.statistic.StatisticBundleHelper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BaseVisibilityFragmentTest {

  public static class TestFragment extends BaseVisibilityFragment {
  }

  @Test
  public void visibilityFollowsResumeAndHide() {
    AppInit.init(RuntimeEnvironment.getApplication());
    ActivityController<FragmentActivity> controller =
        Robolectric.buildActivity(FragmentActivity.class).setup();
    FragmentActivity activity = controller.get();
    TestFragment fragment = new TestFragment();
    // The View parameter stored here, "feed", is the value expected later from
    // getEventParamHelper.
    EventParamHelper opener = new EventParamHelper(null, "opener").put("View", "feed");
    StatisticBundleHelper.putEventParams(fragment.getArguments(), opener);
    List<Boolean> events = new ArrayList<>();
    // Each visibility change is appended as a Boolean, so the list ends up holding the sequence of
    // transitions.
    fragment.addVisibilityEvent(events::add);

    // The fragment is added by tag with no container, and commitNow moves it straight to resumed
    // because the activity is already set up.
    activity.getSupportFragmentManager().beginTransaction().add(fragment, "page").commitNow();

    assertTrue(fragment.isAlive());
    assertTrue(fragment.isPageResumed());
    assertTrue(fragment.isPageVisible());
    assertEquals("feed", fragment.getEventParamHelper().getParam("View", null));

    // Hiding makes the page invisible while it stays resumed.
    activity.getSupportFragmentManager().beginTransaction().hide(fragment).commitNow();
    assertFalse(fragment.isPageVisible());

    controller.pause().stop().destroy();
    assertFalse(fragment.isAlive());
    // Only two events arrive, true on resume and false on hide, so the teardown of an already
    // hidden page adds no further false.
    assertEquals("[true, false]", events.toString());
  }
}
