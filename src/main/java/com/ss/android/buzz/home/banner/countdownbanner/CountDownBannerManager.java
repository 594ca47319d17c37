/*
 * Static holder for the countdown banner's listener, its weakly referenced view and a main-thread
 * Handler. release drops both references and empties the handler's queue.
 */
package com.ss.android.buzz.home.banner.countdownbanner;

import android.os.Handler;
import android.os.Looper;

import com.ss.android.buzz.ug.layout.RewardTaskInfo;

import java.lang.ref.WeakReference;

public final class CountDownBannerManager {
    public static RewardTaskInfo listener = null;
    public static final CountDownBannerManager instance = new CountDownBannerManager();
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static WeakReference<CountDownBannerView> bannerView = null;

    public final void release() {
        bannerView = null;
        listener = null;
        // Passing null removes every pending callback and message on this handler, not just those
        // with one token.
        mainHandler.removeCallbacksAndMessages(null);
    }
}
