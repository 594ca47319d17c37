package com.ss.android.buzz;

import android.app.Activity;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.ss.android.framework.statistic.EventParamHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public interface BuzzActionDispatcher {
  Object show(Function1<? super Integer, Unit> callback);
  
  Object show(Function0<Unit> action);
  
  Object show(EventParamHelper eventParams);
  
  Object show(EventParamHelper eventParams, WebView paramWebView, Activity paramActivity, Function1<? super Boolean, Unit> callback);
  
  Object show(FragmentActivity paramFragmentActivity);
  
  Object show();
  
  Object hide(Function0<Unit> action);
  
  Object hide(EventParamHelper eventParams);
  
  Object hide();
  
  Object refresh();
  
  Object refresh(EventParamHelper eventParams);
  
  Object report();
  
  Object report(EventParamHelper eventParams);
  
  Object check();
  
  Object check(EventParamHelper eventParams);
  
  Object reset();
  
  Object release();
}
