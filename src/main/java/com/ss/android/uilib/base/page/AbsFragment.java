/*
 * Base fragment that hands lifecycle state to a PageLifecycleHelper and answers isAlive,
 * isPageResumed and visibility from it. onCreate creates the coroutine scope before the superclass
 * call, then the statistic helper, result helper and permission helpers, all of which later
 * callbacks rely on. Permission results reach both the lifecycle helper and the request delegate.
 * RxJava subscriptions gathered in a composite are cleared in onDestroyView, and the coroutine
 * scope is cancelled in onDestroy.
 */
package com.ss.android.uilib.base.page;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.ss.android.framework.statistic.EventParamHelper;
import com.ss.android.framework.statistic.StatisticProvider;
import com.ss.android.network.threadpool.ThreadPools;
import com.ss.android.uilib.base.page.permission.PermissionAware;
import com.ss.android.uilib.base.page.permission.PermissionRequestDelegate;
import com.ss.android.uilib.base.page.permission.PermissionStateHelper;
import com.ss.android.uilib.base.page.permission.PermissionUtilsKt;

import java.util.Arrays;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.JobKt;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class AbsFragment extends Fragment implements StatisticProvider, ActivityResultHost,
    PageHost, PageMarker, PermissionAware, CoroutineScope {

  public EventParamHelper statisticHelper;

  @Override
  public EventParamHelper getStatisticHelper() {
    return statisticHelper;
  }

  @Override
  public CoroutineContext getCoroutineContext() {
    return scopeContext;
  }

  public CoroutineContext scopeContext;

  /**
   * Holds the resumed, alive and visible flags read by the page's query methods; each lifecycle
   * override forwards to it after the superclass.
   */
  public final PageLifecycleHelper lifecycleHelper = new PageLifecycleHelper();
  public PermissionStateHelper permissionStateHelper;
  public PermissionRequestDelegate permissionManager;
  /**
   * Subscriptions tied to the view; cleared when the view is destroyed so they do not outlive it.
   */
  public rx.subscriptions.CompositeSubscription subscriptions = new rx.subscriptions.CompositeSubscription();
  public ResultHelper activityResultHelper = new ResultHelper();

  public boolean isVisibleToUser() {
    return lifecycleHelper.visible;
  }

  @Override
  public boolean isPageResumed() {
    return lifecycleHelper.resumed;
  }

  @Override
  public boolean isAlive() {
    return lifecycleHelper.alive;
  }

  /**
   * True while the fragment is created, attached and holds its view, so that late callbacks
   * touch views only between onCreateView and onDestroyView.
   */
  public boolean isViewValid() {
    return isAlive() && isAdded() && getView() != null;
  }

  /** The same check under the name the account pages use. */
  public boolean isViewAlive() {
    return isViewValid();
  }

  /** The same check under the name the landing pages use. */
  public boolean isFragmentReady() {
    return isViewValid();
  }

  /**
   * The pages' other name for isViewValid: safe to touch the page's views.
   */
  public boolean isActive() {
    return isViewValid();
  }

  public AbsFragment() {
    // Ensures an arguments bundle always exists before the fragment is used.
    if (getArguments() == null) {
      setArguments(new Bundle());
    }
  }

  /**
   * Starts false and takes the visible value of each KeyCodeEvent received.
   */
  public boolean keyCodeVisible = false;

  public int defaultMode = 1;

  public int position = -1;

  public String pageTag = null;

  /**
   * Runs on the main thread for each KeyCodeEvent posted while this fragment is registered with
   * EventBus; a null event is ignored.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onKeyCodeEvent(final KeyCodeEvent event) {
    if (event == null) {
      return;
    }

    keyCodeVisible = event.visible;
  }

  @Override
  public void removeLifecycleListener(LifecycleListener listener) {
    lifecycleHelper.removeListener(listener);
  }

  public static class KeyCodeEvent {

    public boolean visible = true;
  }


  @Override
  public void onDestroy() {
    super.onDestroy();
    lifecycleHelper.onDestroy();
    JobKt.cancel(scopeContext, null);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    lifecycleHelper.onDestroyView();

    // clear unsubscribes everything held but keeps the composite usable, so the next view can add
    // subscriptions again.
    rx.subscriptions.CompositeSubscription subscriptions = this.subscriptions;
    if (subscriptions != null) {
      subscriptions.clear();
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
    super.onStart();
    lifecycleHelper.onStart();
  }

  @Override
  public void onStop() {
    super.onStop();
    lifecycleHelper.onStop();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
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
  public void addLifecycleListener(LifecycleListener listener) {
    lifecycleHelper.addListener(listener);
  }

  @Override
  public void applyPermissionState(PermissionState state) {
    // Needs onCreate to have built the state helper.
    permissionStateHelper.applyPermissionState(state);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Made before super.onCreate so child fragments restored during the superclass call can launch
    // coroutines.
    scopeContext = ThreadPools.createContext();
    super.onCreate(savedInstanceState);
    lifecycleHelper.onCreate(savedInstanceState);
    statisticHelper = lifecycleHelper.createStatisticHelper(this, savedInstanceState);
    activityResultHelper.attach(this);
    // Both permission helpers take the context present during onCreate.
    permissionManager = new PermissionRequestDelegate(getContext(), this);
    permissionStateHelper = new PermissionStateHelper(getContext(), this);
  }

  @Override
  public boolean[] checkPermissions(String[] permissions) {
    Context context = getContext();
    // Without a context every permission counts as not granted, one entry per requested
    // permission.
    if (context == null) {
      boolean[] result = new boolean[permissions.length];
      Arrays.fill(result, false);
      return result;
    } else {
      return PermissionUtilsKt.checkPermissionsGranted(context, permissions);
    }
  }

  @Override
  public Deferred<ActivityResult> startActivityAsync(Intent intent, Bundle options) {
    return activityResultHelper.start(this, intent, options);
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
  public void applyPermissionState(PermissionState state, String[] permissions) {
    permissionStateHelper.applyPermissionState(state, permissions);
  }

  @Override
  public Object requestPermissionsSuspend(String[] permissions,
      Function2<? super Context, ? super String[], String> rationalResolver,
      Continuation<? super boolean[]> continuation) {
    return permissionManager
        .requestPermissions(this, permissions, rationalResolver, continuation);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    activityResultHelper.dispatch(this, requestCode, resultCode, data);
  }

  @Override
  public void onRequestPermissionsResult(int requestCode,
      String[] permissions,
      int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    lifecycleHelper.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    // The request delegate gets the result after the lifecycle helper, with the current context,
    // which may be null once detached.
    permissionManager
        .onRequestPermissionsResult(getContext(), requestCode, permissions, grantResults);
  }
}
