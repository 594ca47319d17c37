package com.ss.android.buzz.base;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.ss.android.uilib.base.page.slideback.SlideBackCallback;
import com.ss.android.uilib.base.page.slideback.SlideBackHelper;

import java.util.HashMap;

public class BuzzAbsSlideBackActivity extends BuzzAbsActivity implements SlideBackHost, SlideBackCallback {
  public HashMap _$_findViewCache;
  public final SlideBackHelper slideBackHelper = new SlideBackHelper(this);

  @Override
  public Activity getActivity() {
    return this;
  }

  public boolean isSlideBackEnabled() {
    return true;
  }

  @Override
  public void finishActivity() {
    super.finish();
  }

  @Override
  public void setContentView(int i) {
    // Inflated without a parent so the root view can go through the View overload and be wrapped
    // by the slide-back helper before it is attached.
    View view = getLayoutInflater().inflate(i, null);
    setContentView(view);
  }

  @Override
  public void setContentView(View view) {
    view = slideBackHelper.wrapContentView(view);
    super.setContentView(view);
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
    view = slideBackHelper.wrapContentView(view);
    super.setContentView(view, layoutParams);
  }

  @Override
  public void setSlideBackEnabled(boolean z) {
    // Enabling takes effect only while isSlideBackEnabled also returns true, so a subclass can
    // override that to keep sliding off.
    slideBackHelper.setSlideEnabled(z && isSlideBackEnabled());
  }

  @Override
  public View findCachedView(int i) {
    // A null result from findViewById is stored but still reads as a miss, so that id is looked up
    // again on every call.
    HashMap obj = this._$_findViewCache;
    if (obj == null) {
      obj = new HashMap();
      this._$_findViewCache = obj;
    }
    View cachedView = (View) obj.get(Integer.valueOf(i));
    if (cachedView == null) {
      cachedView = findViewById(i);
      obj.put(Integer.valueOf(i), cachedView);
    }
    return cachedView;
  }
}
