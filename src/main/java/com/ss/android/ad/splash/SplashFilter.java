/*
 * A single-method predicate that decides whether an AdItem is accepted.
 */
package com.ss.android.ad.splash;

import com.ss.android.ad.splash.common.AdItem;

public interface SplashFilter {
  boolean accept(AdItem item);
}
