package com.ss.android.application.app.notify.lockscreen;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ss.android.application.app.notify.NotifyManager;
import com.ss.android.application.app.notify.model.NotifyPayload;

/**
 * A page that shows a push message's pop-up window from the intent NotifyWindowUtils starts it
 * with; a new push's intent replaces the window. The showing page is NotifyManager's current one.
 */
public abstract class AbsNotifyPopupWindowActivity extends AppCompatActivity implements LockScreenHost {

    public abstract void showPopup(Intent intent);

    public abstract void handleNewIntent(Intent intent);

    public abstract boolean showPopupContent(NotifyPayload payload, Bitmap bitmap);

    /**
     * The window is gone and the page closes.
     */
    public abstract void onHideComplete();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NotifyManager.getInstance().setCurrentActivity(this);
        showPopup(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleNewIntent(intent);
        showPopup(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        NotifyManager.getInstance().clearCurrentActivity(this);
    }

    @Override
    public void finish() {
        super.finish();
        onHideComplete();
    }

    /**
     * The window mode (1 pop-up, 2 lock screen) of the push this page shows.
     */
    public int getFloatWindowMode() {
        return getIntent() == null ? 0 : getIntent().getIntExtra("floating_window_mode", 0);
    }

    public boolean isPopupAllowed() {
        return !isFinishing();
    }

    @Override
    public boolean bindContent(NotifyPayload payload, Bitmap bitmap) {
        return showPopupContent(payload, bitmap);
    }
}
