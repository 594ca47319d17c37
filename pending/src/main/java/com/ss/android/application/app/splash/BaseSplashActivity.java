/*
 * Runs the first launch screen. onCreate relaunches its own intent as a new task if the task-reset
 * flag is missing, records launch timings, then either goes straight on for a quick launch or
 * tries to show a splash ad, waiting up to 300 ms for initialization. Ad clicks, the ad ending, or
 * no ad at all each lead to goToNextScreen. That method navigates at most once, starting the
 * subclass's createNextIntent with extras added by buildNextIntent. Message 101 on the handler
 * triggers the splash timeout only while the activity is alive.
 */
package com.ss.android.application.app.splash;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import com.ss.android.ad.splash.SplashAdActionListener;
import com.ss.android.ad.splash.SplashAdInfo;
import com.ss.android.ad.splash.SplashAdNative;
import com.ss.android.application.app.core.AppCore;
import com.ss.android.application.app.core.init.InitState;
import com.ss.android.application.app.mine.MineSession;
import com.ss.android.application.article.feed.FeedHelper;
import com.ss.android.framework.handler.MessageHandler;
import com.ss.android.framework.page.PageLog;
import com.ss.android.launch.LaunchTimer;
import com.ss.android.utils.kit.Logger;

import id.co.quavinia.R;

/**
 * Contains facilities for displaying a splash screen in the first Activity users see when they
 * open the app.
 */
public abstract class BaseSplashActivity extends Activity implements MessageHandler.MessageCallback {
    protected final String tag = BaseSplashActivity.class.getSimpleName();

    /**
     * Cleared in onDestroy and checked by handleMsg and goToNextScreen, so neither acts after
     * destruction; volatile makes the write visible to other threads.
     */
    protected volatile boolean isAlive = true;

    protected boolean isWaitingToShow = true;
    /**
     * Set by the first goToNextScreen call, so later triggers such as the ad ending or
     * onPostCreate's quick-launch path cannot start the next screen twice.
     */
    protected boolean hasNavigated = false;
    protected boolean pendingCleanup = false;
    protected boolean initDone = true;
    protected boolean isCreated = false;
    protected boolean hasRunSetup = false;

    private boolean showViewUpdate = false;
    private int ssoAuthExtValue = 0;

    private boolean promptUploadContacts = false;

    /**
     * MessageHandler is given this activity as its callback, so messages posted here are delivered
     * to handleMsg.
     */
    protected final Handler handler = new MessageHandler(this);

    private long launchTimeMillis;

    public boolean isInitDone() {
        return initDone;
    }

    @Override
    public void handleMsg(Message msg) {
        if (!isAlive) {
            return;
        }
        // Message 101 is the only one handled; onDestroy removes any still pending.
        if (msg.what == 101) {
            onSplashTimeout();
        }
    }

    protected boolean isQuickLaunch() {
        Intent i = getIntentSafely(true);
        if (i == null) {
            return false;
        }
        return i.getBooleanExtra("quick_launch", false);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        MineSession.onActivityCreate(this);
        super.onCreate(bundle);

        FeedHelper.onSplashCreate(this);

        Intent i = getIntent();
        // The mask keeps only the reset-task bit, so zero means that bit was absent; a null intent
        // also yields zero but is excluded below.
        int flags = (i != null ? i.getFlags() : 0) & Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED;

        if (i != null && flags == 0) {
            // Relaunch with the task-reset flag set
            i.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            i.setPackage(null);
            // The current instance finishes and the same intent is restarted as a new task; the
            // return skips all timing and ad setup for this instance.
            finish();
            startActivity(i);
            return;
        }

        launchTimeMillis = System.currentTimeMillis();
        LaunchTimer launchTimer = LaunchTimer.getInstance();
        launchTimer.setSplashCreateTime(System.currentTimeMillis());

        launchTimer.setSplashLaunchTime(System.currentTimeMillis());
        // Timings more than 2000 ms after the recorded app start are discarded, e.g. start at 1000
        // and now 3500 gives 2500, so all three start values are zeroed.
        if (System.currentTimeMillis() - launchTimer.getAppStartTime() > 2000) {
            launchTimer.setAppStartTime(0);
            launchTimer.setAppInitStartTime(0);
            launchTimer.setAppInitEndTime(0);
        }

        // A quick launch skips the splash ad and init wait entirely.
        if (isQuickLaunch()) {
            goToNextScreen();
            return;
        }

        // Show the splash ad once initialization is done, waiting briefly if it is not
        boolean showingAd = false;
        if (InitState.initialized) {
            showingAd = showSplashAd();
        } else {
            try {
                // The flag is re-checked, then the thread waits on the lock for at most 300 ms;
                // showSplashAd runs whether the wait ends by notify or by timeout. Any exception
                // is printed and leaves showingAd false.
                if (!InitState.initialized) {
                    synchronized (InitState.lock) {
                        InitState.lock.wait(300);
                    }
                }
                showingAd = this.showSplashAd();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        isWaitingToShow = true;
        hasNavigated = false;
        markInitDone();
        isCreated = true;
        runOnceSetup();

        // Without an ad view, navigation happens now; with one, the ad listener's callbacks
        // navigate later.
        if (!showingAd) {
            goToNextScreen();
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (isQuickLaunch()) {
            goToNextScreen();
            return;
        }

        PageLog.trace("Splash.onPostCreate");
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isWaitingToShow && !hasNavigated) {
            isWaitingToShow = false;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Measured from the launchTimeMillis recorded in onCreate.
        LaunchTimer.getInstance().reportDuration("splash_create_to_stop",
                launchTimeMillis, 10000.0F);
    }

    private void markInitDone() {
        initDone = true;
    }

    protected void onSplashTimeout() {
        AppCore.getInstance().onSplashTimeout();
    }

    private boolean showSplashAd() {
        SplashAdNative splashAdNative;
        splashAdNative = SplashAdManager.getInstance(getApplicationContext()).getSplashAdNative();
        // A click the manager handles only finishes this screen; an unhandled click or the ad
        // ending moves to the next screen.
        splashAdNative.setActionListener(new SplashAdActionListener() {
            @Override
            public void onSplashAdClick(View view, SplashAdInfo ad) {
                if (!SplashAdManager.handleAdClick(BaseSplashActivity.this, ad)) {
                    goToNextScreen();
                } else {
                    finish();
                }
            }

            @Override
            public void onSplashAdEnd(View view) {
                goToNextScreen();
            }
        });
        ViewGroup adView = splashAdNative.getSplashAdView(this);
        if (adView != null) {
            // The splash layout is inflated only when no fragment_container exists yet, so the ad
            // view always has a container to be added to.
            if (findViewById(R.id.fragment_container) == null) {
                setContentView(R.layout.splash_activity);
            }
            ViewGroup fragment_container = (ViewGroup) findViewById(R.id.fragment_container);
            fragment_container.addView(adView);
            Logger.debug(tag, "show splash ad");
            return true;
        }
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (pendingCleanup) {
            AppCore.getInstance().onSplashPause(this);
            pendingCleanup = false;
        }
    }

    public void goToNextScreen() {
        // hasNavigated is set before the isAlive check, so even a call on a destroyed activity
        // blocks all later attempts.
        if (hasNavigated) {
            return;
        }
        hasNavigated = true;
        if (!isAlive) {
            return;
        }
        if (pendingCleanup) {
            pendingCleanup = false;
        }
        startActivity(buildNextIntent());
        // Skips finish when the activity is already finishing.
        if (!isFinishing()) {
            finish();
        }
    }

    /**
     * Builds the intent for the next screen.
     */
    protected final Intent buildNextIntent() {
        Intent i = createNextIntent();
        // A null intent from the subclass skips all extras and is returned as null.
        if (i != null) {
            if (showViewUpdate) {
                i.putExtra("view_update", true);
            }
            // The SSO value is passed only when positive; zero, the default, adds nothing.
            if (ssoAuthExtValue > 0) {
                i.putExtra("sso_auth_ext_value", ssoAuthExtValue);
            }

            if (promptUploadContacts) {
                i.putExtra("prompt_upload_contacts", true);
            }
        }
        return i;
    }

    /**
     * Constructs the Intent to be started after the splash screen completes.
     */
    protected abstract Intent createNextIntent();

    /**
     * Results from started activities are ignored and super is not called.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    protected void runOnceSetup() {
        // Guarded so checkViewUpdate runs at most once per instance.
        if (!hasRunSetup) {
            checkViewUpdate();
            hasRunSetup = true;
        }
    }

    protected void checkViewUpdate() {
        Intent i = getIntentSafely(true);
        if (i == null) {
            return;
        }

        // A true view_update flag in the launch intent is carried into the next screen's intent by
        // buildNextIntent.
        if (i.getBooleanExtra("view_update", false)) {
            showViewUpdate = true;
        }
    }

    @Override
    protected void onDestroy() {
        handler.removeMessages(101);
        isAlive = false;
        super.onDestroy();
    }

    private Intent getIntentSafely(boolean performCheck) {
        if (performCheck) {
            try {
                // Reading any key forces the extras to be unparcelled, so a bad parcel, or null
                // extras throwing NullPointerException, makes this return null; callers treat null
                // as no intent.
                Bundle b = getIntent().getExtras();
                b.getString("Check BadParcelableException");
            } catch (Exception e) {
                return null;
            }
        }
        return getIntent();

    }

    /**
     * Back presses are swallowed without calling super, so the user cannot leave the splash screen
     * this way.
     */
    @Override
    public void onBackPressed() {
    }

}
