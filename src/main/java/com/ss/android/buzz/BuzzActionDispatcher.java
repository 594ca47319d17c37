/*
 * Maps verb-named overloads (show, hide, refresh, report, check, reset, release) onto abstract
 * getters and factories that return bridge modules as plain Object. Each default form only
 * forwards its arguments to one abstract method, so an implementer supplies the get and create
 * methods and every overload follows from them. The module a call yields depends on the argument
 * types, not on the verb: show() returns the image module while show(FragmentActivity) creates a
 * loading module. Callers must cast the Object result to the type of the chosen module.
 */
package com.ss.android.buzz;

import android.app.Activity;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.ss.android.framework.statistic.EventParamHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public interface BuzzActionDispatcher {
  default Object show(Function1<? super Integer, Unit> callback) { return createPanelHeightModule(callback); }
  
  default Object show(Function0<Unit> action) { return createViewModule(action); }
  
  default Object show(EventParamHelper eventParams) { return createFeedItemModule(eventParams); }
  
  /**
   * All four arguments pass through in the same order; the Boolean callback becomes the share
   * module's share2WhatsCallback.
   */
  default Object show(EventParamHelper eventParams, WebView paramWebView, Activity paramActivity, Function1<? super Boolean, Unit> callback) { return createShareModule(eventParams, paramWebView, paramActivity, callback); }
  
  default Object show(FragmentActivity paramFragmentActivity) { return createLoadingModule(paramFragmentActivity); }
  
  default Object show() { return getImageModule(); }
  
  /**
   * With a Function0, hide creates a panel update module, while show with a Function0 creates a
   * view module; the overload chosen depends only on the static argument type.
   */
  default Object hide(Function0<Unit> action) { return createPanelUpdateModule(action); }
  
  default Object hide(EventParamHelper eventParams) { return createFeedActionModule(eventParams); }
  
  default Object hide() { return getBrowserModule(); }
  
  default Object refresh() { return getShareTargetModule(); }
  
  default Object refresh(EventParamHelper eventParams) { return createMediaModule(eventParams); }
  
  default Object report() { return getViewModule(); }
  
  default Object report(EventParamHelper eventParams) { return createFeedModule(eventParams); }
  
  default Object check() { return getAppUpdateModule(); }
  
  default Object check(EventParamHelper eventParams) { return createFeedTrackModule(eventParams); }
  
  default Object reset() { return getSettingsModule(); }
  
  /**
   * release takes no arguments and returns the account service, not a module built for the call.
   */
  default Object release() { return getAccountService(); }

  // The bridge modules by what they serve; the forms above hand on to them.
  Object getImageModule();

  Object getBrowserModule();

  Object getShareTargetModule();

  Object getViewModule();

  Object getAppUpdateModule();

  Object getSettingsModule();

  Object getAccountService();

  /**
   * The get methods take no input, while the create methods build from their arguments; whether a
   * getter returns the same object each time is left to the implementer.
   */
  Object createLoadingModule(FragmentActivity activity);

  Object createFeedItemModule(EventParamHelper eventParamHelper);

  Object createFeedActionModule(EventParamHelper eventParamHelper);

  Object createMediaModule(EventParamHelper eventParamHelper);

  Object createFeedModule(EventParamHelper eventParamHelper);

  Object createFeedTrackModule(EventParamHelper eventParamHelper);

  Object createViewModule(Function0<Unit> panelFullyShowCallback);

  Object createPanelUpdateModule(Function0<Unit> panelUpdateData);

  Object createPanelHeightModule(Function1<? super Integer, Unit> panelHeightCallback);

  Object createShareModule(EventParamHelper eventParamHelper, WebView webView, Activity activity, Function1<? super Boolean, Unit> share2WhatsCallback);
}
