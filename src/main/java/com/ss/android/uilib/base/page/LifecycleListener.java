package com.ss.android.uilib.base.page;

/**
 * Page lifecycle callbacks fanned out by AbsActivity and AbsFragment. Saving and restoring state
 * are optional for a listener.
 */
public interface LifecycleListener {

  void onCreate();

  void onStart();

  void onResume();

  void onPause();

  void onStop();

  void onDestroy();

  void onUserVisible();

  void onUserInvisible();

  default void onSaveInstanceState() {
  }

  default void onRestoreInstanceState() {
  }
}
