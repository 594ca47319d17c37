/*
 * Base activity that builds each page's event-parameter helper, coroutine scope, permission
 * helpers and result helper in onCreate, and tears them down in onDestroy. Lifecycle callbacks
 * call the superclass first and then notify every registered LifecycleListener in order. Outgoing
 * intents are checked for a matching activity and have statistic extras merged in before launch.
 * The locale from UiLanguageManager is applied when the base context is attached, in onCreate and
 * on each configuration change. Results come back through both the ResultHelper and a separate
 * list of plain result listeners.
 */
package com.ss.android.uilib.base.page;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.LocaleList;
import android.view.View;
import android.view.ViewGroup;

import android.ss.com.uilanguage.UiLanguageManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.bytedance.i18n.service.ServiceFactory;
import com.bytedance.router.Router;
import com.ss.android.application.config.AppConfigurer;
import com.ss.android.appstate.ForegroundTracker;
import com.ss.android.framework.AppInit;
import com.ss.android.framework.statistic.EventParamHelper;
import com.ss.android.framework.statistic.StatisticBundleHelper;
import com.ss.android.framework.statistic.StatisticProvider;
import com.ss.android.network.threadpool.ThreadPools;
import com.ss.android.uilib.base.page.permission.PermissionAware;
import com.ss.android.uilib.base.page.permission.PermissionRequestDelegate;
import com.ss.android.uilib.base.page.permission.PermissionStateHelper;
import com.ss.android.uilib.base.page.permission.PermissionUtilsKt;
import com.ss.android.uilib.util.DimenUtils;
import com.ss.android.utils.ErrorReporter;
import com.ss.android.utils.kit.collection.ListenerList;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Locale;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.JobKt;

public abstract class AbsActivity extends AppCompatActivity implements StatisticProvider, ActivityResultHost, PageHost, PageMarker,
    PermissionAware, CoroutineScope, ActivityLauncher {

  public static String REBOOT_KEY = "isReboot";
  public boolean isDestroyedFlag = false;
  /**
   * Notified after the superclass in onCreate, onStart, onResume, onPause, onStop, onDestroy,
   * onSaveInstanceState and onRestoreInstanceState.
   */
  public ListenerList<LifecycleListener> lifecycleListeners = new ListenerList<>();
  public ResultHelper activityResultHelper = new ResultHelper();
  /**
   * Kept apart from activityResultHelper; onActivityResult feeds the helper first and then each of
   * these listeners.
   */
  private final java.util.List<ActivityLauncher.OnActivityResultListener> resultListeners = new java.util.ArrayList<>();
  /**
   * Set only once super.onResume returns without error; cleared in both onPause and onStop.
   */
  public boolean isResumedFlag = false;
  /**
   * Null until onCreate builds it; the older field eventParamHelper is pointed at the same object
   * there.
   */
  public EventParamHelper statisticHelper;
  /** The older pages' name for statisticHelper (the same helper). */
  protected EventParamHelper eventParamHelper;

  @Override
  public boolean isPageResumed() {
    return isResumedFlag;
  }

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
   * The same helper as the viewers read it, as mEventParamHelper.
   */
  public EventParamHelper getMEventParamHelper() {
    return statisticHelper;
  }

  public boolean isReportEnabled() {
    return true;
  }

  public boolean isAutoTrackEnabled() {
    return true;
  }

  public PageViewModel viewModel;

  @Override
  public CoroutineContext getCoroutineContext() {
    return scopeContext;
  }

  /**
   * Created in onCreate before the superclass call and cancelled in onDestroy, so coroutines
   * launched on this page stop with it.
   */
  public CoroutineContext scopeContext;

  public boolean isPageDestroyed() {
    return isDestroyedFlag;
  }

  /** The other name of isPageDestroyed. */
  public boolean isActivityDestroyed() {
    return isPageDestroyed();
  }

  /**
   * Asks for a window feature (Window.FEATURE_*), before the content view is set.
   */
  public void applyWindowStyle(int feature) {
    supportRequestWindowFeature(feature);
  }

  public PermissionStateHelper permissionStateHelper;
  /**
   * Both permission objects are created at the end of onCreate; calls that reach them earlier find
   * null.
   */
  public PermissionRequestDelegate permissionManager;

  @Override
  public boolean[] checkPermissions(String[] permissions) {
    return PermissionUtilsKt.checkPermissionsGranted(this, permissions);
  }

  @Override
  public boolean isAlive() {
    return !isDestroyedFlag;
  }

  public void injectDependencies() {
    // Binds this page to a DependencyTarget from the service factory and injects into it; runs
    // after each setContentView so that injected targets can find the inflated views.
    ServiceFactory.getService(DependencyTarget.class)
        .bind(this)
        .inject();
  }

  @Override
  public Intent getIntent() {
    Intent intent = super.getIntent();
    // Resolves the launch intent through the router once and stores it with setIntent, so later
    // calls start from the stored intent; the isRouted check keeps an already resolved intent from
    // passing through the router again.
    if (intent != null && !Router.isRouted(intent)) {
      intent = Router.resolve(intent);
      this.setIntent(intent);
    }
    return intent;
  }

  @Override
  public void onPause() {
    super.onPause();
    isResumedFlag = false;
    for (LifecycleListener listener : lifecycleListeners) {
      listener.onPause();
    }
  }

  @Override
  public void onStart() {
    super.onStart();

    for (LifecycleListener listener : lifecycleListeners) {
      listener.onStart();
    }
  }

  @Override
  public void onStop() {
    super.onStop();
    isResumedFlag = false;
    for (LifecycleListener listener : lifecycleListeners) {
      listener.onStop();
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();

    // Set after the superclass and before listeners run, so listeners and isAlive already see the
    // page as destroyed.
    isDestroyedFlag = true;

    for (LifecycleListener listener : lifecycleListeners) {
      listener.onDestroy();
    }
    // Cancels the page's coroutine job; this needs scopeContext from onCreate.
    JobKt.cancel(scopeContext, null);
  }

  @Override
  public void onResume() {
    // When super.onResume throws IllegalArgumentException, the framework's mCalled flag is set by
    // reflection so its check that the superclass was called passes; the error is then reported
    // and the activity finishes without marking itself resumed.
    try {
      super.onResume();
    } catch (IllegalArgumentException e) {
      String s = "";
      try {
        Field field = Activity.class.getDeclaredField("mCalled");
        field.setAccessible(true);
        field.setBoolean(this, true);
      } catch (NoSuchFieldException | IllegalAccessException e2) {
        if (e2 instanceof NoSuchFieldException) {
          e2.printStackTrace();
          // The message names which reflection step failed; it stays empty when mCalled was set.
          s = "NoSuchFieldException -> mCalled";
        } else if (e2 instanceof IllegalAccessException) {
          e2.printStackTrace();
          s = "IllegalAccessException -> mCalled";
        }
      }
      ErrorReporter.report(new RuntimeException("!!!!! = CAUTION = !!!!!; " + s, e));
      finish();
      return;
    }
    // Reached only on a normal resume: the flag is set first, so listeners see isPageResumed as
    // true.
    isResumedFlag = true;
    for (LifecycleListener listener : lifecycleListeners) {
      listener.onResume();
    }

    // Tells the app-wide tracker a page is in front; the call only sets true here.
    ForegroundTracker.setResumed(true);
  }

  @Override
  public void removeLifecycleListener(LifecycleListener listener) {
    this.lifecycleListeners.remove(listener);
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);

    // Applies the chosen UI language again after the system configuration changes.
    UiLanguageManager.INSTANCE.applyLocale(this);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);

    // This overload and the View overload run AppConfigurer and then injection; the overload with
    // LayoutParams only injects.
    AppConfigurer.configure(AppInit.INSTANCE);
    injectDependencies();
  }

  @Override
  public void setRequestedOrientation(int requestedOrientation) {
    // From API 26 an IllegalStateException from the platform is dropped and the orientation
    // request is ignored; older versions call the superclass directly.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      try {
        super.setRequestedOrientation(requestedOrientation);
      } catch (IllegalStateException ignored) {
      }
    } else {
      super.setRequestedOrientation(requestedOrientation);
    }
  }

  @Override
  public void addLifecycleListener(LifecycleListener listener) {
    this.lifecycleListeners.add(listener);
  }

  @Override
  public void onRestoreInstanceState(Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);
    for (LifecycleListener listener : lifecycleListeners) {
      listener.onRestoreInstanceState();
    }
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);

    AppConfigurer.configure(AppInit.INSTANCE);
    injectDependencies();
  }

  private Context createLocalizedContext(Context newBase) {
    // Copies the base context's configuration, sets the current UI locale as its only locale and
    // builds a new context from it.
    Resources resources = newBase.getResources();
    Locale locale = UiLanguageManager.INSTANCE.getCurrentLocale();
    Configuration configuration = resources.getConfiguration();
    configuration.setLocale(locale);
    configuration.setLocales(new LocaleList(locale));
    return newBase.createConfigurationContext(configuration);
  }

  private boolean hasActivityToHandle(Intent intent) {
    boolean hasActivity;
    List<ResolveInfo> list = getPackageManager()
        .queryIntentActivities(intent, PackageManager.MATCH_ALL);
    hasActivity = list != null && list.size() > 0;

    if (!hasActivity) {
      ErrorReporter
          .report(new IllegalStateException("no activity to handle this intent!: " + intent));
    }

    return hasActivity;
  }

  @Override
  public void attachBaseContext(Context newBase) {
    // From API 24 the base context is replaced with the localized one; below API 23 it is wrapped;
    // API 23 passes it through unchanged.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      super.attachBaseContext(createLocalizedContext(newBase));
    } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
      // below API 23 the audio service is taken from the application context
      super.attachBaseContext(new ContextWrapper(newBase) {
        @Override
        public Object getSystemService(String name) {
          if (Context.AUDIO_SERVICE.equals(name)) {
            return getApplicationContext().getSystemService(name);
          }
          return super.getSystemService(name);
        }
      });
    } else {
      super.attachBaseContext(newBase);
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    if (outState != null) {
      // The marker flag is written before the superclass saves its state.
      outState.putBoolean("WORKAROUND_FOR_BUG_19917_KEY", true);
    }

    // Parameter state is saved before super so it is in the bundle along with view and fragment
    // state.
    EventParamHelper helper = statisticHelper;
    if (helper != null) {
      helper.saveState(outState);
    }

    super.onSaveInstanceState(outState);
    for (LifecycleListener listener : lifecycleListeners) {
      listener.onSaveInstanceState();
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The dimension adjustment runs first, before any view or context work in onCreate.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && DimenUtils.needsAdjustment(this)) {
      DimenUtils.applyAdjustment(this);
    }

    // Created before super.onCreate so coroutines started during the superclass call have a scope.
    scopeContext = ThreadPools.createContext();

    UiLanguageManager.INSTANCE.applyLocale(this);

    // Built from the launch intent's extras and any saved state before super.onCreate, so code
    // running inside the superclass call already finds the helper; getIntent here also triggers
    // routing.
    statisticHelper = new EventParamHelper(getIntent().getExtras(), savedInstanceState,
        getClass().getName());
    eventParamHelper = statisticHelper;

    super.onCreate(savedInstanceState);

    for (LifecycleListener listener : lifecycleListeners) {
      listener.onCreate();
    }

    ForegroundTracker.INSTANCE.trackActivity(getClass().getSimpleName());

    activityResultHelper.attach(this);

    // Reset on each create so a recreated page counts as alive.
    isDestroyedFlag = false;

    // The view model is scoped to this activity; postRunnable and postRunnableDelayed use it and
    // need onCreate to have run.
    viewModel = ViewModelProviders.of(this).get(PageViewModel.class);
    permissionManager = new PermissionRequestDelegate(this, this);
    permissionStateHelper = new PermissionStateHelper(this, this);
  }

  @Override
  public void applyPermissionState(PermissionState state) {
    PermissionStateHelper helper = this.permissionStateHelper;
    if (helper != null) {
      helper.applyPermissionState(state);
    } else {
      ErrorReporter.report("state helper is null");
    }
  }

  public void postRunnable(Runnable runnable) {
    viewModel.post(runnable);
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    // Unlike the other setContentView overloads, AppConfigurer is not run here.
    super.setContentView(view, params);
    injectDependencies();
  }

  @Override
  public Deferred<ActivityResult> startActivityAsync(Intent intent, Bundle options) {
    return activityResultHelper.start(this, intent, options);
  }

  @Override
  public void startActivityForResult(Intent intent, int requestCode) {
    if (intent != null) {
      // Below API 16 this overload checks for a handler and adds statistic extras itself; on newer
      // versions the intent goes to the superclass as is.
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
        if (!hasActivityToHandle(intent)) {
          return;
        }

        // Extras are left alone for reboot intents and for intents already carrying statistic
        // data; otherwise the page's parameters are merged into the intent's existing extras.
        if (!intent.getBooleanExtra(REBOOT_KEY, false)
            && !StatisticBundleHelper.isStatisticIntent(intent)) {
          intent.putExtras(
              statisticHelper.toBundle(intent.getExtras()));
        }
      }

      super.startActivityForResult(intent, requestCode);
    }
  }

  @Override
  public void applyPermissionState(PermissionState state,
      String[] permissions) {
    PermissionStateHelper helper = this.permissionStateHelper;
    if (helper != null) {
      helper.applyPermissionState(state, permissions);
    } else {
      ErrorReporter.report("state helper is null");
    }
  }

  public void postRunnableDelayed(Runnable runnable, long delay) {
    viewModel.postDelayed(runnable, delay);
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

    // The ResultHelper sees the result first, then each result listener.
    activityResultHelper.dispatch(this, requestCode, resultCode, data);
    // A copy, since a listener may remove itself when told.
    for (ActivityLauncher.OnActivityResultListener listener : new java.util.ArrayList<>(resultListeners)) {
      listener.onActivityResult(this, requestCode, resultCode, data);
    }
  }

  @Override
  public void launchActivity(Intent intent) {
    startActivity(intent);
  }

  @Override
  public void addActivityResultListener(ActivityLauncher.OnActivityResultListener listener) {
    resultListeners.add(listener);
  }

  @Override
  public void removeActivityResultListener(ActivityLauncher.OnActivityResultListener listener) {
    resultListeners.remove(listener);
  }

  @Override
  public void onRequestPermissionsResult(int requestCode,
      String[] permissions,
      int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Permission results go to the request delegate after the superclass, so suspended permission
    // requests can resume.
    permissionManager.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
  }

  @Override
  public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
    if (intent != null) {
      // An intent no activity can handle is dropped after being reported, so nothing is started.
      if (!hasActivityToHandle(intent)) {
        return;
      }

      // A reboot intent or one that already carries statistic data is launched without extra
      // parameters.
      if (!intent.getBooleanExtra(REBOOT_KEY, false)
          && !StatisticBundleHelper.isStatisticIntent(intent)) {
        intent.putExtras(
            statisticHelper.toBundle(intent.getExtras()));
      }

      super.startActivityForResult(intent, requestCode, options);
    }
  }

  @Override
  public void startActivityFromFragment(Fragment fragment, Intent intent, int requestCode,
      Bundle options) {
    if (intent != null) {
      if (!hasActivityToHandle(intent)) {
        return;
      }

      // Only a fragment that provides statistics adds its own parameters; this path skips the
      // reboot check used by startActivityForResult.
      if (fragment instanceof StatisticProvider) {
        if (!StatisticBundleHelper.isStatisticIntent(intent)) {
          EventParamHelper eventParamHelper =
              ((StatisticProvider) fragment).getStatisticHelper();
          intent.putExtras(
              eventParamHelper.toBundle(intent.getExtras()));
        }
      }

      super.startActivityFromFragment(fragment, intent, requestCode, options);
    }
  }

  public Context asContext() {
    return this;
  }
}
