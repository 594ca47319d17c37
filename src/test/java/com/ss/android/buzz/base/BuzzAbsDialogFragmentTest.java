/*
 * Hosts a BuzzAbsDialogFragment subclass in a plain FragmentActivity. The test checks that the
 * opener's "View" param reaches the dialog's helper as "Source". It also checks findCachedView in
 * three cases: it returns the view from the current hierarchy, it returns the same object on a
 * repeat call, and it returns a different object once detach and attach have rebuilt the view.
 */
package com.ss.android.buzz.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.ss.android.framework.AppInit;
import com.ss.android.framework.statistic.EventParamHelper;
import com.ss.android.framework.statistic.StatisticBundleHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BuzzAbsDialogFragmentTest {

  public static class TestDialog extends BuzzAbsDialogFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
      // A minimal layout with one child under android.R.id.title, the id the test looks up through
      // the cache.
      FrameLayout root = new FrameLayout(inflater.getContext());
      TextView title = new TextView(inflater.getContext());
      title.setId(android.R.id.title);
      root.addView(title);
      return root;
    }
  }

  @Test
  public void dialogCopiesSourceParamsAndCachesViewsPerViewHierarchy() {
    AppInit.init(RuntimeEnvironment.getApplication());
    FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    // The theme is set on the host before the dialog is added.
    activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
    TestDialog dialog = new TestDialog();
    EventParamHelper opener = new EventParamHelper(null, "opener").put("View", "profile");
    StatisticBundleHelper.putEventParams(dialog.getArguments(), opener);

    activity.getSupportFragmentManager().beginTransaction().add(dialog, "d").commitNow();

    EventParamHelper helper = dialog.getEventParamHelper();
    assertEquals("profile", helper.getString("Source"));
    // Keys the opener did not give still read back as empty strings.
    assertEquals("", helper.getString("Source Section"));

    View title = dialog.findCachedView(android.R.id.title);
    assertSame(dialog.getView().findViewById(android.R.id.title), title);
    // A second lookup for the same id returns the same instance.
    assertSame(title, dialog.findCachedView(android.R.id.title));

    // A new view hierarchy never gets the old one's views.
    activity.getSupportFragmentManager().beginTransaction().detach(dialog).commitNow();
    activity.getSupportFragmentManager().beginTransaction().attach(dialog).commitNow();
    assertNotSame(title, dialog.findCachedView(android.R.id.title));
  }
}
