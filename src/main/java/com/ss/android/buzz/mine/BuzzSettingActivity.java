/*
 * Settings screen that hosts BuzzSettingFragment. onCreate copies two intent flags into the
 * fragment's arguments, puts the fragment in the container, sets the title and arms a hidden
 * long-press on the title view. On back, the fragment first gets a chance to close a floating
 * view; otherwise the activity finishes and, if it was the task root, starts the launch intent.
 * onStop goes through SettingActivityHelper, which calls back into onStopSuper, and a language
 * reselect event closes the screen.
 */
package com.ss.android.buzz.mine;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;

import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState;
import com.ss.android.buzz.eventbus.ReselectLanguageEvent;
import com.ss.android.framework.page.slideback.AbsSlideBackActivity;
import com.ss.android.framework.statistic.asyncevent.EventDispatcher;
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent;
import com.ss.android.utils.app.AppIntentFactory;

import id.co.quavinia.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Settings activity
 */
public class BuzzSettingActivity extends AbsSlideBackActivity {

    /**
     * Holding the title for 3000 ms vibrates for 50 ms and sends the "rd_dfs_all_in_one" event;
     * lifting or cancelling earlier does neither.
     */
    private void setupTitleLongPress() {
        final View titleView = findViewById(R.id.title);
        if (titleView != null) {
            titleView.setOnTouchListener(new View.OnTouchListener() {
                Runnable vibrateRunnable = new Runnable() {
                    @Override
                    public void run() {
                        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                        // API 26 and newer need VibrationEffect; older devices use the plain
                        // duration overload.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            vibrator.vibrate(VibrationEffect.createOneShot(
                                    50,
                                    VibrationEffect.DEFAULT_AMPLITUDE));
                        } else {
                            vibrator.vibrate(50);
                        }

                        EventDispatcher.sendEvent(new JsonAsyncEvent() {
                            @Override
                            public String getEventName() {
                                return "rd_dfs_all_in_one";
                            }
                        });
                    }
                };

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    int action = event.getActionMasked();
                    if (action == MotionEvent.ACTION_DOWN) {
                        // Each press schedules the runnable; a release before 3000 ms removes it,
                        // so it never runs.
                        titleView.postDelayed(vibrateRunnable, 3000);
                    } else if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP
                            || action == MotionEvent.ACTION_POINTER_UP || action == MotionEvent.ACTION_POINTER_DOWN) {
                        // A second finger going down or up also cancels, so only a single-finger
                        // hold counts.
                        titleView.removeCallbacks(vibrateRunnable);
                    }
                    // Returning true on ACTION_DOWN is what lets the listener receive the later UP
                    // and CANCEL events that remove the runnable.
                    return true;
                }
            });
        }
    }


    /**
     * Set in onCreate; onBackPressed and onActivityResult use it without a null check.
     */
    public BuzzSettingFragment settingFragment;

    @Override
    public void onBackPressed() {
        if (this.isFinishing()) {
            return;
        }

        // When the fragment closes a floating view, the back press is consumed and the activity
        // stays open.
        boolean isConsumed = settingFragment.dismissFloatingView();
        if (isConsumed) {
            return;
        }

        Intent intent = null;
        // As task root, finishing would leave no screen behind, so the launch intent for
        // GlobalState.launchTarget is started after finish().
        if (this.isTaskRoot()) {
            intent = AppIntentFactory.getLaunchIntent(this, GlobalState.launchTarget);
        }
        finish();
        if (intent != null) {
            startActivity(intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getEventParamHelper().put("settings_position", "settings");
        settingFragment = new BuzzSettingFragment();
        Bundle bundle = new Bundle();
        // Both flags default to false when the intent lacks them.
        bundle.putBoolean("isShowAmplify", getIntent().getBooleanExtra("isShowAmplify", false));
        bundle.putBoolean("isAlertAmplify", getIntent().getBooleanExtra("isAlertAmplify", false));
        settingFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, settingFragment).commit();
        setTitle(R.string.aec);
        setupTitleLongPress();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed on by hand so the fragment sees requests it started.
        settingFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onStop() {
        // super.onStop is not called here; the helper calls onStopSuper before forcing a pre-draw.
        SettingActivityHelper.forcePreDraw(this);
    }

    /**
     * Only exists so SettingActivityHelper can run the superclass onStop.
     */
    public void onStopSuper() {
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReselectLanguage(ReselectLanguageEvent event) {
        // The check avoids calling finish a second time while the activity is already finishing.
        if (!this.isFinishing()) {
            finish();
        }
    }
}
