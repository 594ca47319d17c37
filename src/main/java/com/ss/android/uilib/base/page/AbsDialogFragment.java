/*
 * Base dialog fragment that hands lifecycle bookkeeping to a PageLifecycleHelper and keeps a
 * coroutine scope, an event-parameter helper and a ResultHelper. onCreate builds the scope before
 * the superclass call, then lets the lifecycle helper create the statistic helper from saved
 * state. Window BadTokenException is caught and ignored in dismiss, onDismiss, onStart and
 * onDestroyView, and show catches any exception. A per-view cache of looked-up child views is
 * emptied whenever the view is destroyed.
 */
package com.ss.android.uilib.base.page;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ss.android.framework.statistic.EventParamHelper;
import com.ss.android.framework.statistic.StatisticProvider;
import com.ss.android.network.threadpool.ThreadPools;

import java.util.HashMap;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.JobKt;

public abstract class AbsDialogFragment extends SafeShowDialogFragment
    implements StatisticProvider, ActivityResultHost, PageHost, PageMarker, CoroutineScope {

  public EventParamHelper statisticHelper;

  @Override
  public EventParamHelper getStatisticHelper() {
    return statisticHelper;
  }

  /**
   * The params Kotlin pages read as eventParamHelper; the same helper as statisticHelper.
   */
  public EventParamHelper getEventParamHelper() {
    return statisticHelper;
  }

  /**
   * The same helper under the name the comment dialogs read, mEventParamHelper.
   */
  public EventParamHelper getMEventParamHelper() {
    return statisticHelper;
  }

  /**
   * Safe to touch the dialog's views: still alive and attached, and its view not destroyed.
   */
  public boolean isViewValid() {
    return isAlive() && isAdded() && getView() != null;
  }

  /**
   * Created lazily on first lookup and emptied in onDestroyView so a new view never gets views
   * from the old one.
   */
  private HashMap<Integer, View> viewCache;

  /**
   * A view of the dialog's root by id, kept once found; null while there is no root view.
   */
  public View findCachedView(int id) {
    if (viewCache == null) {
      viewCache = new HashMap<>();
    }
    View view = viewCache.get(id);
    // A miss stores null, and get returns null again next time, so ids not found are looked up
    // anew on each call.
    if (view == null) {
      View root = getView();
      if (root == null) {
        return null;
      }
      view = root.findViewById(id);
      viewCache.put(id, view);
    }
    return view;
  }

  public void clearViewCache() {
    if (viewCache != null) {
      viewCache.clear();
    }
  }

  public PageLifecycleHelper lifecycleHelper = new PageLifecycleHelper();

  public ResultHelper activityResultHelper = new ResultHelper();

  @Override
  public CoroutineContext getCoroutineContext() {
    return scopeContext;
  }

  public CoroutineContext scopeContext;

  /**
   * Ensures an arguments bundle always exists, so callers can put values without a null check.
   */
  public AbsDialogFragment() {
    if (getArguments() == null) {
      setArguments(new Bundle());
    }
  }

  @Override
  public void dismiss() {
    // A BadTokenException from a window that is already gone is dropped, leaving the dismiss as a
    // no-op.
    try {
      super.dismiss();
    } catch (WindowManager.BadTokenException ex) {
    }
  }

  @Override
  public void dismissAllowingStateLoss() {
    try {
      super.dismissAllowingStateLoss();
    } catch (WindowManager.BadTokenException ex) {
    }
  }

  @Override
  public void addLifecycleListener(LifecycleListener listener) {
    lifecycleHelper.addListener(listener);
  }

  @Override
  public void removeLifecycleListener(LifecycleListener listener) {
    lifecycleHelper.removeListener(listener);
  }

  @Override
  public boolean isPageResumed() {
    return lifecycleHelper.resumed;
  }

  @Override
  public boolean isAlive() {
    return lifecycleHelper.alive;
  }

  public boolean isDestroyed() {
    return !lifecycleHelper.alive;
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    lifecycleHelper.onSaveInstanceState(outState);

    EventParamHelper helper = this.statisticHelper;
    if (helper != null) {
      helper.saveState(outState);
    }

    super.onSaveInstanceState(outState);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Made before super.onCreate so code in the superclass call can launch coroutines.
    scopeContext = ThreadPools.createContext();
    super.onCreate(savedInstanceState);
    lifecycleHelper.onCreate(savedInstanceState);
    // Built after the lifecycle helper has seen onCreate, from this fragment and any saved state.
    statisticHelper = lifecycleHelper.createStatisticHelper(this, savedInstanceState);
    activityResultHelper.attach(this);
  }

  @Override
  public Deferred<ActivityResult> startActivityAsync(Intent intent, Bundle options) {
    return activityResultHelper.start(this, intent, options);
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    try {
      super.onDismiss(dialog);
    } catch (WindowManager.BadTokenException ex) {
    }
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    lifecycleHelper.onViewCreated(view, savedInstanceState);
    onViewReady();
  }

  public void onViewReady() {

  }

  @Override
  public int show(FragmentTransaction transaction, String tag) {
    try {
      // Any failure while showing is printed and the transaction overload returns -1 in place of a
      // commit id.
      return super.show(transaction, tag);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return -1;
  }

  @Override
  public void show(FragmentManager manager, String tag) {
    try {
      super.show(manager, tag);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // Results are dispatched only while the fragment is attached to a context.
    if (getContext() != null) {
      activityResultHelper.dispatch(this, requestCode, resultCode, data);
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode,
      String[] permissions,
      int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    lifecycleHelper.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
  }


  @Override
  public void onDestroy() {
    super.onDestroy();
    lifecycleHelper.onDestroy();
    JobKt.cancel(scopeContext, null);
  }

  @Override
  public void onDestroyView() {
    try {
      super.onDestroyView();
    } catch (WindowManager.BadTokenException ex) {
    } finally {
      // The finally block updates the lifecycle helper and clears the view cache even when the
      // superclass threw.
      lifecycleHelper.onDestroyView();
      clearViewCache();
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    lifecycleHelper.onPause();
  }

  @Override
  public void onResume() {
    super.onResume();
    lifecycleHelper.onResume();
  }

  @Override
  public void onStart() {
    try {
      super.onStart();
    } catch (WindowManager.BadTokenException ex) {
    } finally {
      // Lifecycle listeners are told about the start even when the window token failed.
      lifecycleHelper.onStart();
    }
  }

  @Override
  public void onStop() {
    super.onStop();
    lifecycleHelper.onStop();
  }
}
