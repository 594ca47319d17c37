package com.ss.android.application.app.notify.lockscreen;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.ss.android.application.app.notify.model.NotifyPayload;
import com.ss.android.application.app.notify.window.NotifyWindowUtils;
import com.ss.android.application.app.notify.window.PopupViewFactory;

/**
 * A push's window on the lock screen (window mode 2): the pop-up's view as the page, shown over
 * the lock screen; its buttons close the page.
 */
public class NotifyLockScreenActivity extends AbsNotifyPopupWindowActivity {
    private Dialog closer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        // The pop-up's views close their window through a dialog: this one closes the page.
        closer = new Dialog(this) {
            @Override
            public void cancel() {
                finish();
            }
        };
        super.onCreate(savedInstanceState);
    }

    @Override
    public void showPopup(Intent intent) {
        if (intent != null && isPopupAllowed()) {
            NotifyWindowUtils.loadPayloadAndShow(this, intent);
        }
    }

    @Override
    public void handleNewIntent(Intent intent) {
        setContentView(new View(this));
    }

    @Override
    public boolean showPopupContent(NotifyPayload payload, Bitmap bitmap) {
        View content = PopupViewFactory.createPopupView(this, payload, bitmap, closer);
        if (content == null || isFinishing()) {
            finish();
            return false;
        }
        setContentView(content);
        return true;
    }

    @Override
    public void onHideComplete() {
        closer = null;
    }
}
