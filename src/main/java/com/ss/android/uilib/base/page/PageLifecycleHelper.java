package com.ss.android.uilib.base.page;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.ss.android.framework.statistic.EventParamHelper;
import com.ss.android.utils.kit.collection.ListenerList;

/**
 * A fragment's page state (alive, resumed, visible) and its lifecycle listeners, so that
 * AbsFragment and AbsDialogFragment share one implementation.
 */
public class PageLifecycleHelper {

  public boolean alive = false;
  public boolean resumed = false;
  public boolean visible = false;

  private final ListenerList<LifecycleListener> listeners = new ListenerList<>();

  public void addListener(LifecycleListener listener) {
    listeners.add(listener);
  }

  public void removeListener(LifecycleListener listener) {
    listeners.remove(listener);
  }

  public void onCreate(Bundle savedInstanceState) {
    alive = true;
    for (LifecycleListener listener : listeners) {
      listener.onCreate();
    }
  }

  /**
   * The fragment's own parameters come from its arguments and, after a restore, from the saved
   * state.
   */
  public EventParamHelper createStatisticHelper(Fragment fragment, Bundle savedInstanceState) {
    return new EventParamHelper(fragment.getArguments(), savedInstanceState,
        fragment.getClass().getName());
  }

  /**
   * A restored view is where a fragment's listeners learn of the restore.
   */
  public void onViewCreated(View view, Bundle savedInstanceState) {
    if (savedInstanceState != null) {
      for (LifecycleListener listener : listeners) {
        listener.onRestoreInstanceState();
      }
    }
  }

  public void onStart() {
    for (LifecycleListener listener : listeners) {
      listener.onStart();
    }
  }

  public void onResume() {
    resumed = true;
    for (LifecycleListener listener : listeners) {
      listener.onResume();
    }
    setVisible(true);
  }

  public void onPause() {
    resumed = false;
    setVisible(false);
    for (LifecycleListener listener : listeners) {
      listener.onPause();
    }
  }

  public void onStop() {
    for (LifecycleListener listener : listeners) {
      listener.onStop();
    }
  }

  public void onSaveInstanceState(Bundle outState) {
    for (LifecycleListener listener : listeners) {
      listener.onSaveInstanceState();
    }
  }

  public void onDestroyView() {
    setVisible(false);
  }

  public void onDestroy() {
    alive = false;
    for (LifecycleListener listener : listeners) {
      listener.onDestroy();
    }
  }

  /**
   * The support library does not hand permission results on to nested fragments, so the parent
   * passes them to its children.
   */
  public void onRequestPermissionsResult(Fragment fragment, int requestCode, String[] permissions,
      int[] grantResults) {
    if (!fragment.isAdded()) {
      return;
    }
    for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
      if (child != null && child.isAdded()) {
        child.onRequestPermissionsResult(requestCode, permissions, grantResults);
      }
    }
  }

  private void setVisible(boolean visible) {
    if (this.visible == visible) {
      return;
    }
    this.visible = visible;
    for (LifecycleListener listener : listeners) {
      if (visible) {
        listener.onUserVisible();
      } else {
        listener.onUserInvisible();
      }
    }
  }
}
