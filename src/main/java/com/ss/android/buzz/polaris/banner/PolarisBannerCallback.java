/*
 * Contract for a Polaris banner: check whether a Banner can be shown, bind PolarisSettings, attach
 * to an Activity, and show, hide or dismiss it.
 */
package com.ss.android.buzz.polaris.banner;

import android.app.Activity;

import com.ss.android.buzz.Banner;
import com.ss.android.buzz.polaris.model.PolarisSettings;

public interface PolarisBannerCallback {

    boolean isShowing();

    boolean canShow(Banner value);

    void bind(PolarisSettings value);

    void attach(Activity activity);

    void show();

    void hide();

    void dismiss();
}
