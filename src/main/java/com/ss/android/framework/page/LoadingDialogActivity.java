/*
 * Activity that shows only a loading dialog fragment until a CloseEvent arrives on the default
 * EventBus, then finishes. It registers with the bus in onCreate, and unregisters and dismisses
 * the dialog in onDestroy. onStop is handed to TransitionFlusher, which calls back into
 * stopActivityBase to run the base stop.
 */
package com.ss.android.framework.page;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.ss.android.uilib.base.page.AbsActivity;
import com.ss.android.uilib.dialog.LoadingDialogFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoadingDialogActivity extends AbsActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showLoadingDialog();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void showLoadingDialog() {
        // Shows the dialog only when the fragment manager is neither saved nor destroyed and no
        // LoadingDialog fragment exists, so a recreated activity does not stack a second one.
        if (!getSupportFragmentManager().isStateSaved()) {
            if (!getSupportFragmentManager().isDestroyed()) {
                if (getSupportFragmentManager().findFragmentByTag("LoadingDialog") == null) {
                    LoadingDialogFragment.Companion.newInstance(null).showNow(getSupportFragmentManager(), "LoadingDialog");
                }

            }
        }
    }

    private void dismissLoadingDialog() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("LoadingDialog");
        // Dismisses allowing state loss because this runs from onDestroy, after state may already
        // be saved.
        if (fragment instanceof LoadingDialogFragment) {
            ((LoadingDialogFragment) fragment).dismissAllowingStateLoss();
        }
    }

    @Override
    public void onDestroy() {
        dismissLoadingDialog();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Runs the base onStop; called from TransitionFlusher.
     */
    public void stopActivityBase() {
        super.onStop();
    }

    @Override
    public void onStop() {
        // super.onStop is not called here; the flusher runs it through stopActivityBase before
        // anything else.
        TransitionFlusher.flushActivity(this);
    }

    public static class CloseEvent {
        public CloseEvent() {
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClose(CloseEvent event) {
        if (!isFinishing()) {
            finish();
        }
    }
}
