/*
 * Lets callers switch slide-back on or off; BuzzAbsSlideBackActivity implements it.
 */
package com.ss.android.buzz.base;

public interface SlideBackHost {
  void setSlideBackEnabled(boolean enabled);
}
