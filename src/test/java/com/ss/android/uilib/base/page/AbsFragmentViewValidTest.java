/*
 * Adds and removes an AbsFragment subclass with commitNow and reads isViewValid at three points:
 * before it is attached, while its view is in place, and after removal.
 */
package com.ss.android.uilib.base.page;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.ss.android.framework.AppInit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A fragment's view counts as valid only between its creation and its removal. */
@RunWith(RobolectricTestRunner.class)
public class AbsFragmentViewValidTest {

  /**
   * Returns a bare View so the fragment has a real view during the checks; what the view shows
   * does not matter.
   */
  public static class ViewFragment extends AbsFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      return new View(inflater.getContext());
    }
  }

  @Test
  public void viewIsValidOnlyWhileTheFragmentHoldsIt() {
    AppInit.init(RuntimeEnvironment.getApplication());
    FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    ViewFragment fragment = new ViewFragment();
    // A fragment that has never been added has had no onCreateView call yet.
    assertFalse(fragment.isViewValid());

    // commitNow runs the add synchronously into the content container of an already resumed
    // activity, so the view exists before the next assertion.
    activity.getSupportFragmentManager().beginTransaction()
        .add(android.R.id.content, fragment).commitNow();
    assertTrue(fragment.isViewValid());

    // The removal also runs synchronously, so the view is torn down before the final check.
    activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
    assertFalse(fragment.isViewValid());
  }
}
