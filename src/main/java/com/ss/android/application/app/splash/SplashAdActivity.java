/*
 * Full-screen host for the splash ad view that the ad SDK provides. onCreate gets the view
 * provider from SplashAdManager and registers a callback. That callback finishes the activity once
 * the view is shown, or after a click has been passed to SplashAdManager.handleAdClick. It then
 * attaches the ad view under splash_main_root, or finishes at once when there is no view. onStop
 * goes through SplashActivityHelper, which calls back into callSuperOnStop.
 */
package com.ss.android.application.app.splash;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.ss.android.ad.splash.SplashAd;
import com.ss.android.ad.splash.SplashAdViewProvider;
import com.ss.android.ad.splash.SplashLoader;
import com.ss.android.ad.splash.SplashViewCallback;
import com.ss.android.ad.splash.core.model.SplashAdModel;
import com.ss.android.buzz.event.SplashScreenShow;
import com.ss.android.framework.page.ArticleAbsActivity;
import com.ss.android.framework.statistic.ErrorReporter;
import com.ss.android.framework.statistic.asyncevent.EventDispatcher;
import com.ss.android.uilib.util.ActivityWindowUtils;

import java.util.List;

public class SplashAdActivity extends ArticleAbsActivity {
    /**
     * Gives the helper access to Activity.onStop, which code outside this class cannot call as
     * super.
     */
    public void callSuperOnStop() {
        super.onStop();
    }

    @Override
    public void onStop() {
        // super.onStop is reached only through the helper, so this call has to stay.
        SplashActivityHelper.dispatchPreDraw(this);
    }

    @Override
    public void onCreate(Bundle bundle) {
        this.transitionType = 1;
        super.onCreate(bundle);
        setContentView(id.co.quavinia.R.layout.activity_splash_ad);
        ActivityWindowUtils.applyWindowStyle(this, false);
        SplashLoader splashApi = SplashAdManager.getSplashManager(getApplicationContext());
        SplashAdViewProvider result = splashApi.getResult();
        result.setSplashViewCallback(new SplashViewCallback() {
            @Override
            public void onViewShown(View view) {
                SplashAdActivity.this.finish();
            }

            // onViewHidden and onEvent are left empty, so only a shown view or a click closes the
            // activity.
            @Override
            public void onViewHidden(View view) {
            }

            @Override
            public void onEvent(long id, String label) {
            }

            @Override
            public void onViewClick(View view, SplashAd splashAd) {
                SplashAdManager.handleAdClick(SplashAdActivity.this, splashAd);
                SplashAdActivity.this.finish();
            }
        });
        ViewGroup splashView = result.getSplashAdView(getBaseContext());
        if (splashView != null) {
            ((ViewGroup) findViewById(id.co.quavinia.R.id.splash_main_root)).addView(splashView);
            try {
                // Only the first ad in the list is reported. A null or empty list or a null first
                // entry returns with no event, and any exception is only logged. In every one of
                // these cases the ad view stays attached and the activity stays open.
                List<SplashAdModel> adList = SplashAdManager.getSplashManager(getApplicationContext()).getAdList();
                if (adList != null && adList.size() > 0) {
                    SplashAdModel splashAd = adList.get(0);
                    if (splashAd != null) {
                        EventDispatcher.sendEvent(new SplashScreenShow(splashAd.getEventData()));
                        QuickSendTaskManager.INSTANCE.submit(splashAd.getQuickSendData());
                        return;
                    }
                    return;
                }
                return;
            } catch (Exception e) {
                ErrorReporter.logException(e);
                return;
            }
        }
        finish();
    }
}
