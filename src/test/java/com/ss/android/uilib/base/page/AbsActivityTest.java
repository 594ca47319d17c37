/*
 * Builds a minimal AbsActivity subclass from a deep-link intent and drives it through its whole
 * lifecycle with a recording LifecycleListener. It checks the window setup and intent extras at
 * resume, and the page's state flags after destroy.
 */
package com.ss.android.uilib.base.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;

import com.ss.android.framework.AppInit;

import java.util.ArrayList;
import java.util.List;

import kotlinx.coroutines.Job;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AbsActivityTest {

  /**
   * Adds nothing, so every checked behaviour comes from AbsActivity.
   */
  public static class TestPage extends AbsActivity {
  }

  @Test
  public void pageFansOutLifecycleAndSetsUpItsWindow() {
    AppInit.init(RuntimeEnvironment.getApplication());
    Intent launch = new Intent(Intent.ACTION_VIEW, Uri.parse("sslocal://buzz/page?item_id=7"));
    ActivityController<TestPage> controller = Robolectric.buildActivity(TestPage.class, launch);
    TestPage page = controller.get();
    // The theme and the listener are set on the page after it is built but before it is created,
    // so the listener also sees onCreate.
    page.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
    List<String> calls = new ArrayList<>();
    page.addLifecycleListener(new RecordingListener(calls));

    controller.create();
    page.setContentView(new FrameLayout(page));
    controller.start().resume();

    assertTrue(page.isPageResumed());
    // The query parameter item_id=7 of the launch URI is expected to appear as a string extra on
    // the intent.
    assertEquals("7", page.getIntent().getStringExtra("item_id"));
    // The bound DependencyTarget gives pages a white status bar with dark text.
    assertEquals(Color.WHITE, page.getWindow().getStatusBarColor());
    assertTrue((page.getWindow().getDecorView().getSystemUiVisibility()
        & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0);

    controller.pause().stop().destroy();

    assertFalse(page.isPageResumed());
    assertFalse(page.isAlive());
    // Destroy is expected to cancel the Job in the page's coroutine context.
    assertTrue(page.getCoroutineContext().get(Job.Key).isCancelled());
    // The exact list shows that each lifecycle callback fired once and in order, and that neither
    // onUserVisible nor onUserInvisible fired.
    assertEquals("[onCreate, onStart, onResume, onPause, onStop, onDestroy]", calls.toString());
  }

  /**
   * Appends each callback's name to the shared list, so the order of calls can be compared as one
   * string.
   */
  private static final class RecordingListener implements LifecycleListener {
    private final List<String> calls;

    RecordingListener(List<String> calls) {
      this.calls = calls;
    }

    @Override public void onCreate() { calls.add("onCreate"); }
    @Override public void onStart() { calls.add("onStart"); }
    @Override public void onResume() { calls.add("onResume"); }
    @Override public void onPause() { calls.add("onPause"); }
    @Override public void onStop() { calls.add("onStop"); }
    @Override public void onDestroy() { calls.add("onDestroy"); }
    @Override public void onUserVisible() { calls.add("onUserVisible"); }
    @Override public void onUserInvisible() { calls.add("onUserInvisible"); }
  }
}
