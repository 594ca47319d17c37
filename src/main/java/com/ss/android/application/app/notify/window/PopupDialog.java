/*
 * Dialog base for notification popups; each time the dialog is shown, its window size is set from
 * the subclass's dimensions. The host context is held weakly. If it implements DismissListener it
 * is registered automatically, and cancel notifies that listener once and then drops it.
 * createPopup picks the large variant for style 2 and the small one otherwise, both with the same
 * theme.
 */
package com.ss.android.application.app.notify.window;

import android.content.Context;
import android.view.WindowManager;

import com.ss.android.uilib.util.DimenUtils;

import id.co.quavinia.R;

import java.lang.ref.WeakReference;

public abstract class PopupDialog extends androidx.appcompat.app.AppCompatDialog {
    public int height;
    public int width;
    public DismissListener dismissListener;
    public WeakReference<Context> contextRef;

    public interface DismissListener {
        void onDismiss();
    }

    public static class SmallPopupDialog extends PopupDialog {
        @Override
        public void applyDimensions(Context context) {
            this.width = context.getResources().getDimensionPixelSize(R.dimen.o9);
            this.height = context.getResources().getDimensionPixelSize(R.dimen.o8);
        }

        public SmallPopupDialog(Context context, int theme) {
            super(context, theme);
        }
    }

    public static class LargePopupDialog extends PopupDialog {
        @Override
        public void applyDimensions(Context context) {
            float scale = DimenUtils.getScreenScale(context);
            // Width is the R.dimen.od size scaled by DimenUtils.getScreenScale and truncated, and
            // height is 1.1 times the width. For example, 300 px at a scale of 1.2 gives a width
            // of 360 and a height of 396.
            this.width = (int) (((float) context.getResources().getDimensionPixelSize(R.dimen.od)) * scale);
            this.height = (int) (((double) this.width) * 1.1d);
        }

        public LargePopupDialog(Context context, int theme) {
            super(context, theme);
        }
    }

    public abstract void applyDimensions(Context context);

    public void clearDismissListener() {
        this.dismissListener = null;
    }

    public Context getHostContext() {
        return this.contextRef == null ? null : this.contextRef.get();
    }

    @Override
    public void cancel() {
        super.cancel();
        // The listener is cleared after its single call, so cancelling again, for example from a
        // second tap, does not run onDismiss twice.
        if (this.dismissListener != null) {
            this.dismissListener.onDismiss();
            this.dismissListener = null;
        }
    }

    @Override
    public void show() {
        // Sizing runs after super.show, on every show. If the host context has been collected or
        // there is no window, the size from the theme stays.
        super.show();
        applyWindowSize(getHostContext());
    }

    public void setDismissListener(DismissListener dismissListener) {
        // A null argument is ignored; clearDismissListener is the only way to remove a listener.
        if (dismissListener != null) {
            this.dismissListener = dismissListener;
        }
    }

    private void applyWindowSize(Context context) {
        if (context != null && getWindow() != null) {
            applyDimensions(context);
            WindowManager.LayoutParams layoutParam = new WindowManager.LayoutParams();
            // Copying the current attributes first keeps every other window setting and changes
            // only the width and height.
            layoutParam.copyFrom(getWindow().getAttributes());
            layoutParam.width = this.width;
            layoutParam.height = this.height;
            getWindow().setAttributes(layoutParam);
        }
    }

    public PopupDialog(Context context, int theme) {
        super(context, theme);
        // A host that is a DismissListener, such as NotifyPopupWindowActivity, is registered here,
        // so callers need not set the listener themselves.
        if (context instanceof DismissListener) {
            setDismissListener((DismissListener) context);
        }
        this.contextRef = new WeakReference<>(context);
    }

    public static PopupDialog createPopup(Context context, int style) {
        if (style != 2) {
            return new SmallPopupDialog(context, R.style.a9u);
        }
        return new LargePopupDialog(context, R.style.a9u);
    }
}
