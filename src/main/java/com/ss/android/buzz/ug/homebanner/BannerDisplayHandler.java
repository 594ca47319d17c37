/*
 * Callbacks for a banner being shown, dismissed or clicked. shouldShowBanner follows the Kotlin
 * suspend calling form, taking a Continuation for its Boolean answer.
 */
package com.ss.android.buzz.ug.homebanner;

import com.ss.android.buzz.Banner;

public interface BannerDisplayHandler {
  void onBannerShown(Banner banner);

  void onBannerDismissed(Banner banner);

  void onBannerClicked(Banner banner);

  Object shouldShowBanner(Banner banner, kotlin.coroutines.Continuation<? super Boolean> continuation);
}
