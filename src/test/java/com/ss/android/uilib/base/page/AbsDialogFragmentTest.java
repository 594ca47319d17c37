/*
 * Checks under Robolectric that an AbsDialogFragment shown after its host activity has saved state
 * still gets added and reports itself alive. It also checks that the dialog stops being alive once
 * it is dismissed and the activity is destroyed.
 */
package com.ss.android.uilib.base.page;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.ss.android.framework.AppInit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AbsDialogFragmentTest {

  public static class TestDialog extends AbsDialogFragment {
  }

  @Test
  public void dialogShownAfterStateSavedStillOpens() {
    AppInit.init(RuntimeEnvironment.getApplication());
    ActivityController<FragmentActivity> controller =
        Robolectric.buildActivity(FragmentActivity.class).setup();
    FragmentActivity activity = controller.get();
    activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
    FragmentManager manager = activity.getSupportFragmentManager();
    // Pausing, saving state and stopping puts the fragment manager into the state-saved condition,
    // which the assertion below confirms before the dialog is shown.
    controller.pause().saveInstanceState(new android.os.Bundle()).stop();
    assertTrue(manager.isStateSaved());

    TestDialog dialog = new TestDialog();
    dialog.show(manager, "dialog");
    // Runs the main looper so that any work posted by show has finished before the manager is
    // searched by tag.
    ShadowLooper.idleMainLooper();

    assertNotNull(manager.findFragmentByTag("dialog"));
    assertTrue(dialog.isAlive());

    // Brings the activity back to resumed before dismissing, and executePendingTransactions
    // applies the removal at once so the tag lookup sees it gone.
    controller.start().resume();
    dialog.dismiss();
    manager.executePendingTransactions();
    assertNull(manager.findFragmentByTag("dialog"));
    controller.pause().stop().destroy();
    assertFalse(dialog.isAlive());
  }
}
