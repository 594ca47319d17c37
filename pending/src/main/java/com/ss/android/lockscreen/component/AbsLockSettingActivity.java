/*
 * Base screen for turning the lock screen on or off: startLockSetting shows a progress dialog,
 * arms an 8-second timeout on the main thread and asks LockSettingPresenter to apply the change.
 * The presenter reports back through onSettingResult, and either that result or the timeout ends
 * in onSettingFinished, which closes the dialog and hands the state to the subclass's
 * applyLockState. onResume and onDestroy keep the shown state and the registrations in step with
 * the activity lifecycle.
 */
package com.ss.android.lockscreen.component;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.fragment.app.FragmentActivity;

import com.ss.android.lockscreen.setting.presenter.LockSettingPresenter;
import com.ss.android.lockscreen.lifecycle.LockScreenLifecycle;
import com.ss.android.lockscreen.LockScreenManager;
import com.ss.android.lockscreen.util.LockScreenHelper;

import id.co.quavinia.R;

public abstract class AbsLockSettingActivity extends FragmentActivity implements LockSettingPresenter.LockSettingCallback {
    private Handler mHandler;
    private ProgressDialog mProgressDialog;
    private LockSettingPresenter mSetting;
    private Runnable mTimeoutRunnable;
    /**
     * Set true once a successful result has been handled; the timeout that fires later then passes
     * apply=false and only closes the dialog.
     */
    boolean stateCancel = false;
    /**
     * Stops addListener from running twice within one setting round; each startLockSetting resets
     * it.
     */
    private boolean stateNotify = false;

    public abstract void applyLockState(boolean enabled);

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.mSetting = new LockSettingPresenter(this);
        this.mSetting.setCallback(this);
        LockScreenHelper.setup(this);
        LockScreenLifecycle.register();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the shown state from LockScreenManager each time the screen comes back to the
        // foreground.
        applyLockState(LockScreenManager.getInstance().isLockScreenEnabled());
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        this.mSetting.handleActivityResult(requestCode, resultCode, intent);
    }

    @Override
    protected void onDestroy() {
        // Cancels a pending timeout so onSettingFinished cannot run after the activity is gone;
        // the dialog is dismissed too, because Android reports a dialog still showing at destroy
        // as a leaked window.
        Runnable runnable = this.mTimeoutRunnable;
        if (runnable != null) {
            this.mHandler.removeCallbacks(runnable);
        }
        this.mHandler = null;
        dismissProgressDialog();
        if (this.mSetting.executor != null) {
            this.mSetting.executor.shutdown();
        }
        LockScreenLifecycle.unregister();
        LockScreenManager.getInstance().removeListener(this);
        super.onDestroy();
        this.mSetting.removeCallback(this);
    }

    public void startLockSetting(final boolean enable) {
        if (this.mProgressDialog == null) {
            this.mProgressDialog = new ProgressDialog(this);
        }
        this.mProgressDialog.setMessage(getResources().getString(R.string.is_setting_hint));
        this.mProgressDialog.show();
        if (this.mHandler == null) {
            // Bound to the main looper so the timeout touches the dialog and views on the UI
            // thread.
            this.mHandler = new Handler(getMainLooper());
        }
        Runnable runnable = this.mTimeoutRunnable;
        // Drops the previous round's timeout so only the newest request can finish by timeout.
        if (runnable != null) {
            this.mHandler.removeCallbacks(runnable);
        }
        // Finishes the setting after a timeout if no result has arrived
        this.mTimeoutRunnable = new Runnable() {
            @Override
            public void run() {
                AbsLockSettingActivity absLockSettingActivity = AbsLockSettingActivity.this;
                absLockSettingActivity.onSettingFinished(enable, !absLockSettingActivity.stateCancel);
            }
        };
        // If no successful result arrives within 8000 ms, stateCancel is still false and the
        // timeout applies the requested enable value, e.g. enable=true gives applyLockState(true).
        this.mHandler.postDelayed(this.mTimeoutRunnable, 8000);
        this.stateNotify = false;
        this.stateCancel = false;
        this.mSetting.startSetting(enable);
    }

    @Override
    public void onSettingResult(boolean success) {
        this.stateCancel = false;
        // A failed result only clears stateCancel; the dialog stays open until the timeout, which
        // then applies the requested value.
        if (success) {
            this.stateCancel = true;
            // Applies the manager's actual state rather than the value that was requested.
            onSettingFinished(LockScreenManager.getInstance().isLockScreenEnabled(), true);
        }
    }

    void onSettingFinished(boolean enabled, boolean apply) {
        dismissProgressDialog();
        if (apply) {
            applyLockState(enabled);
            if (enabled && !this.stateNotify) {
                this.stateNotify = true;
                LockScreenManager.getInstance().addListener(this);
            }
        }
    }

    private void dismissProgressDialog() {
        ProgressDialog progressDialog = this.mProgressDialog;
        if (progressDialog != null && progressDialog.isShowing()) {
            this.mProgressDialog.dismiss();
        }
    }
}
