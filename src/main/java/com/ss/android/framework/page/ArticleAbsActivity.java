/*
 * Base activity that connects each page to app-wide services over its lifecycle. onCreate applies
 * the UI locale, reads the transition choice from the intent, registers a local exit receiver,
 * plays the opening animation and starts a DataLoader whose callback sends a screenshot event;
 * onDestroy unregisters and releases these. The transitionType field, set by readTransitionExtra
 * before applyTransition runs, also picks the pair that finish plays through applyExitTransition.
 * Pause, resume and stop are forwarded to LogService while isAutoTrackEnabled is true. A failure
 * inside onStart finishes the page and reports which fragments were attached.
 */
package com.ss.android.framework.page;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.appsflyer.AppsFlyerLib;
import com.bytedance.i18n.business.framework.legacy.service.callback.CallbackRegistry;
import com.bytedance.i18n.business.framework.legacy.service.tracking.LogService;
import com.bytedance.i18n.service.ServiceFactory;
import com.google.gson.annotations.SerializedName;
import com.ss.android.common.util.DataLoader;
import com.ss.android.framework.permission.PermissionManager;
import com.ss.android.framework.statistic.ErrorReporter;
import com.ss.android.framework.statistic.asyncevent.EventDispatcher;
import com.ss.android.framework.statistic.asyncevent.EventHelper;
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent;
import android.ss.com.uilanguage.UiLanguageManager;
import com.ss.android.uilib.base.page.AbsActivity;
import com.ss.android.uilib.base.page.PageHost;
import com.ss.android.utils.app.AppIntentFactory;

import java.util.List;

import id.co.quavinia.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public abstract class ArticleAbsActivity extends AbsActivity implements PageHost {
    /**
     * Animation resource ids that the two static transition helpers choose between; they are
     * public static and not final, so any code can reassign them for every page at once.
     */
    public static int slideInAnim = R.anim.bm;
    public static int slideOutAnim = R.anim.by;
    public static int fadeInAnim = R.anim.au;
    public static int fadeOutAnim = R.anim.ay;
    public static int stayAnim = R.anim.av;
    public static int slideAnimOut = R.anim.ax;
    public static int defaultEnterAnim = R.anim.bm;
    public static int defaultExitAnim = R.anim.bm;
    public static int defaultAnimIn = R.anim.bm;
    /**
     * Chooses the animation pair: 0 unless the intent carries with_anim=false, which makes it 1;
     * any other value falls to the switch default in both helpers.
     */
    public int transitionType = 0;
    /**
     * True when onCreate received a saved state bundle; copied into the start crash event.
     */
    public boolean restoredFromState;
    public BroadcastReceiver exitReceiver;
    /**
     * Created in onCreate and released in onDestroy; on the reboot path onCreate returns before it
     * is set, so it stays null and onDestroy checks for that.
     */
    public DataLoader dataLoader;

    @Override
    public void finish() {
        super.finish();
        // The base finish runs first so the override applies to the closing transition; with
        // transitionType 0 it plays defaultEnterAnim and fadeOutAnim.
        applyExitTransition(this, transitionType);
    }

    public void readTransitionExtra() {
        // A missing extra counts as true, so only an explicit false changes transitionType, and
        // this never sets it back to 0.
        boolean hasAnim = (getIntent().getBooleanExtra("with_anim", true));
        if (!hasAnim) {
            transitionType = 1;
        }
    }

    @Override
    public void onDestroy() {
        // The exit receiver registered in onCreate is removed before the base teardown runs.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(exitReceiver);
        super.onDestroy();
        if (dataLoader != null) {
            dataLoader.release();
        }
        AppIntentFactory.onActivityDestroyed(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isAutoTrackEnabled()) {
            // The service lookup result is used without a null check, so a LogService has to be
            // registered whenever auto tracking is on.
            ServiceFactory.getServiceOrNull(LogService.class).onPause(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isAutoTrackEnabled()) {
            ServiceFactory.getServiceOrNull(LogService.class).onResume(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (isAutoTrackEnabled()) {
            ServiceFactory.getServiceOrNull(LogService.class).onStop(this);
        }
    }

    @Override
    public void onStart() {
        // Any Throwable from the base onStart is caught here instead of propagating: the page is
        // finished, the error reported and a crash event built.
        try {
            super.onStart();
        } catch (Throwable ex) {
            finish();
            ErrorReporter.report(ex);
            EventHelper.ActivityStartCrashEvent event = new EventHelper.ActivityStartCrashEvent();
            event.mSaveInstanceState = restoredFromState;
            event.mActivityName = getClass().getName();
            // Joins the class names of the attached fragments, each followed by a semicolon, e.g.
            // two fragments give "A;B;"; none give an empty string.
            List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
            StringBuilder strBuilder = new StringBuilder();
            if (fragmentList != null) {
                for (Fragment fragment : fragmentList) {
                    strBuilder.append(fragment.getClass().getName());
                    strBuilder.append(";");
                }
            }
            event.mFragmentName = strBuilder.toString();
            EventDispatcher.sendEventInContext(this, event);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The menu key is consumed so it never reaches the base dispatch.
        if (KeyEvent.KEYCODE_MENU == event.getKeyCode()) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Reapplies the app's UI locale after every configuration change.
        UiLanguageManager.INSTANCE.applyLocale(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The locale is applied before super.onCreate so the base setup already runs with it.
        UiLanguageManager.INSTANCE.applyLocale(this);

        super.onCreate(savedInstanceState);
        readTransitionExtra();
        // A reboot intent stops setup here, after locale, base creation and the transition extra,
        // so no receiver, animation or loader is created.
        if (getIntent().getBooleanExtra(REBOOT_KEY, false)) {
            return;
        }
        restoredFromState = savedInstanceState != null;

        final Activity activity = this;
        CallbackRegistry.ContextCallback callback = CallbackRegistry.getCallback();
        // The context-ready callback is optional; it runs only when one is registered and this
        // page allows reporting.
        if (callback != null && isReportEnabled()) {
            callback.onContextReady(activity);
        }
        // Any local broadcast with the exit_app action finishes this page unless it is already
        // finishing, so one broadcast closes every live page of this class.
        exitReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (!isFinishing()) {
                    finish();
                }
            }
        };
        LocalBroadcastManager.getInstance(this).registerReceiver(exitReceiver, new IntentFilter("com.ss.android.common.app.action.exit_app"));
        // Plays the opening pair chosen by transitionType, e.g. 0 gives stayAnim for enter and
        // slideOutAnim for exit.
        applyTransition(this, transitionType);
        AppsFlyerLib.getInstance().sendDeepLinkData(this);
        // The loader's callback reports a screenshot event tagged with the concrete subclass's
        // simple name.
        dataLoader = new DataLoader(this, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                ScreenshotEvent event = new ScreenshotEvent();
                event.mSimpleClassName = ArticleAbsActivity.this.getClass().getSimpleName();
                EventDispatcher.sendEventInContext(ArticleAbsActivity.this, event);
                return Unit.INSTANCE;
            }
        });
        dataLoader.start();
    }

    /**
     * JSON event named screenshot_detector whose field is written as simple_class_name.
     */
    public class ScreenshotEvent extends JsonAsyncEvent {
        @SerializedName("simple_class_name")
        public String mSimpleClassName = null;

        @Override
        public String getEventName() {
            return "screenshot_detector";
        }
    }

    /**
     * Both static helpers route through this for pages of this class, so a subclass can change how
     * the pair is applied.
     */
    public void applyPendingTransition(int enterAnim, int exitAnim) {
        super.overridePendingTransition(enterAnim, exitAnim);
    }

    /**
     * Returns quietly on null. Case 1 pairs defaultAnimIn with slideInAnim, case 0 stayAnim with
     * slideOutAnim, any other value stayAnim with slideAnimOut.
     */
    public static void applyTransition(Activity activity, int transitionType) {
        if (activity == null) {
            return;
        }
        int enterAnim;
        int exitAnim;
        switch (transitionType) {
            case 1:
                enterAnim = defaultAnimIn;
                exitAnim = slideInAnim;
                break;
            case 0:
                enterAnim = stayAnim;
                exitAnim = slideOutAnim;
                break;
            default:
                enterAnim = stayAnim;
                exitAnim = slideAnimOut;
                break;
        }
        if (activity instanceof ArticleAbsActivity) {
            ((ArticleAbsActivity) activity).applyPendingTransition(enterAnim, exitAnim);
        } else {
            activity.overridePendingTransition(enterAnim, exitAnim);
        }
    }

    /**
     * Closing counterpart: case 1 uses defaultEnterAnim and defaultExitAnim, case 0
     * defaultEnterAnim with fadeOutAnim, any other value fadeInAnim with fadeOutAnim.
     */
    public static void applyExitTransition(Activity activity, int transitionType) {
        if (activity == null) {
            return;
        }
        int enterAnim;
        int exitAnim;
        switch (transitionType) {
            case 1:
                enterAnim = defaultEnterAnim;
                exitAnim = defaultExitAnim;
                break;
            case 0:
                enterAnim = defaultEnterAnim;
                exitAnim = fadeOutAnim;
                break;
            default:
                enterAnim = fadeInAnim;
                exitAnim = fadeOutAnim;
                break;
        }
        if (activity instanceof ArticleAbsActivity) {
            ((ArticleAbsActivity) activity).applyPendingTransition(enterAnim, exitAnim);
        } else {
            activity.overridePendingTransition(enterAnim, exitAnim);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are passed to the shared PermissionManager after the base handling, so requests
        // made through it receive their answers.
        PermissionManager.getInstance().handleResult(this, permissions, grantResults);
    }

    @Override
    public boolean isAutoTrackEnabled() {
        return true;
    }

    @Override
    public boolean isReportEnabled() {
        return true;
    }
}
