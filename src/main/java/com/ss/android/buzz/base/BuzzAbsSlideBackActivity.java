/*
 * Base activity that sends every setContentView overload through a SlideBackHelper, which wraps
 * the content view before the framework receives it. The helper is built with this activity as its
 * SlideBackCallback, and getActivity and finishActivity come from that role. The activity also
 * keeps a lazy cache of views looked up by id.
 */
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
    // Calls the superclass finish directly, so any finish override in a subclass is skipped on
    // this path.
    super.finish();
  }

  @Override
  public void setContentView(int layoutResID) {
    // Inflating with no parent and then using the View overload sends resource layouts through the
    // same wrapping as views passed in directly.
    View view = getLayoutInflater().inflate(layoutResID, null);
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
  public void setSlideBackEnabled(boolean enabled) {
    // Enabling only takes effect when isSlideBackEnabled also returns true, so a subclass
    // overriding it to false keeps sliding off. Disabling always passes false.
    slideBackHelper.setSlideEnabled(enabled && isSlideBackEnabled());
  }

  @Override
  public View findCachedView(int id) {
    HashMap cache = this._$_findViewCache;
    if (cache == null) {
      cache = new HashMap();
      this._$_findViewCache = cache;
    }
    // A missing id is looked up again on every call. Its null result is stored, but reading it
    // back gives null, which counts as a miss.
    View cachedView = (View) cache.get(Integer.valueOf(id));
    if (cachedView == null) {
      cachedView = findViewById(id);
      cache.put(Integer.valueOf(id), cachedView);
    }
    return cachedView;
  }
}
