/*
 * Activity that hosts a notification popup in a dialog and finishes itself when the dialog goes
 * away. It implements PopupDialog.DismissListener, so a PopupDialog created with it calls
 * onDismiss when cancelled while its listener is still set; onDismiss clears the field and
 * finishes the activity. showPopup creates the dialog and asks NotifyWindowUtils to load the
 * payload. showPopupContent builds the view for a payload through PopupViewFactory and shows it.
 */
package com.ss.android.application.app.notify.window;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.bytedance.i18n.business.guide.service.PopupGuideService;
import com.ss.android.application.app.core.AppSettingsManager;
import com.ss.android.application.app.notify.lockscreen.AbsNotifyPopupWindowActivity;
import com.ss.android.application.app.notify.model.NotifyPayload;
import com.ss.android.framework.statistic.ErrorReporter;
import com.ss.android.utils.app.AppIntentFactory;

public class NotifyPopupWindowActivity extends AbsNotifyPopupWindowActivity implements PopupDialog.DismissListener {
    public static final String TAG = "NotifyPopupWindowActivity";
    public PopupDialog popupDialog;

    @Override
    public void onHideComplete() {
    }

    @Override
    public void onDismiss() {
        try {
            this.popupDialog = null;
            finish();
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
    }

    /**
     * Cancelling still runs the dismiss listener, so dismissing a showing dialog here finishes the
     * activity as well. A dialog that is not showing, or an activity that is no longer alive, is
     * left alone.
     */
    private void dismissPopupDialog() {
        try {
            if (this.popupDialog != null && this.popupDialog.isShowing() && AppIntentFactory.isActivityAlive(this)) {
                this.popupDialog.cancel();
                this.popupDialog = null;
            }
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The listener is cleared before cancelling so that cancel does not call onDismiss and
        // finish while the activity is already being destroyed.
        if (this.popupDialog != null) {
            this.popupDialog.clearDismissListener();
            this.popupDialog.cancel();
            this.popupDialog = null;
        }
    }

    @Override
    public void handleNewIntent(Intent intent) {
        try {
            dismissPopupDialog();
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }
    }

    @Override
    public void showPopup(Intent intent) {
        if (intent != null && isPopupAllowed()) {
            try {
                PopupGuideService guideService = AppSettingsManager.getInstance().getGuideService();
                // An earlier dialog is replaced without finishing the activity: its listener is
                // cleared first, so the cancel does not reach onDismiss.
                if (this.popupDialog != null) {
                    this.popupDialog.clearDismissListener();
                    this.popupDialog.cancel();
                    this.popupDialog = null;
                }
                // Without the guide service no dialog is created, so showPopupContent later finds
                // the field null and finishes the activity.
                if (guideService != null) {
                    int floatWindowStyle = NotifyWindowUtils.getFloatWindowStyle(intent);
                    this.popupDialog = PopupDialog.createPopup(this, floatWindowStyle);
                    guideService.attachDialog(this.popupDialog);
                }
                NotifyWindowUtils.loadPayloadAndShow(this, intent);
            } catch (Exception e) {
                ErrorReporter.report(e);
            }
        }
    }

    /**
     * Returns true only when the dialog is shown. A null view from PopupViewFactory, for example
     * when the blur bitmap is null, cancels the dialog, and through onDismiss that also finishes
     * the activity. If the activity is already finishing, the dialog is cancelled instead of
     * shown.
     */
    @Override
    public boolean showPopupContent(NotifyPayload payload, Bitmap blurBitmap) {
        if (this.popupDialog == null) {
            finish();
            return false;
        }
        View contentView = PopupViewFactory.createPopupView(this, payload, blurBitmap, this.popupDialog);
        if (contentView == null) {
            this.popupDialog.cancel();
            return false;
        }
        this.popupDialog.setContentView(contentView);
        if (!isFinishing()) {
            this.popupDialog.show();
            return true;
        }
        this.popupDialog.cancel();
        return false;
    }

    /**
     * super.onStop is reached through PopupRedrawHelper calling callSuperOnStop, and the platform
     * requires every onStop override to make that call.
     */
    @Override
    public void onStop() {
        PopupRedrawHelper.forceRedraw(this);
    }

    public void callSuperOnStop() {
        super.onStop();
    }
}
