package com.ss.android.buzz.home.banner.countdownbanner;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The count-down banner's view, which CountDownBannerManager keeps a weak reference to.
 */
public class CountDownBannerView extends FrameLayout {
    public CountDownBannerView(Context context) {
        super(context);
    }
}
