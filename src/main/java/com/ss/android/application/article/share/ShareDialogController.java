/*
 * Attaches itself to a ShareDialog as its callback, show listener and dismiss listener. It posts a
 * DialogVisibilityEvent on the default EventBus when the dialog shows or hides. It also sets the
 * dialog's action text, and in mode 4 routes taps on that text back to the dialog's onActionClick.
 */
package com.ss.android.application.article.share;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.ss.android.application.app.event.DialogVisibilityEvent;
import com.ss.android.application.article.share.callback.ShareDialogCallback;

import org.greenrobot.eventbus.EventBus;

import id.co.quavinia.R;

import java.lang.ref.WeakReference;

public class ShareDialogController
        implements DialogInterface.OnDismissListener, DialogInterface.OnShowListener, View.OnClickListener, ShareDialogCallback
{
    public int mode;
    /**
     * Held weakly so the controller does not keep the dialog reachable. Every use checks both the
     * reference and its target for null and does nothing if either is gone.
     */
    public WeakReference<ShareDialog> dialogRef;

    public void onDismiss(DialogInterface dialogInterface)
    {
        EventBus.getDefault().post(new DialogVisibilityEvent(false));
    }

    public void onShow(DialogInterface dialogInterface)
    {
        EventBus.getDefault().post(new DialogVisibilityEvent(true));
    }

    public void onClick(View view)
    {
        if ((this.dialogRef != null) && (this.dialogRef.get() != null)) {
            this.dialogRef.get().onActionClick();
        }
    }

    @Override
    public void bindDialog(ShareDialog dialog)
    {
        // Reads the action text view from the dialog held in dialogRef.
        if ((this.dialogRef != null) && (this.dialogRef.get() != null))
        {
            TextView textView = this.dialogRef.get().getActionTextView();
            textView.setText(R.string.p0);
            // Only mode 4 makes the text clickable; every other mode gets a background drawable
            // instead.
            if (this.mode == 4) {
                textView.setOnClickListener(this);
            } else {
                textView.setBackgroundResource(R.drawable.ff);
            }
        }
    }

    public ShareDialogController(int mode, ShareDialog dialog)
    {
        this.mode = mode;
        this.dialogRef = new WeakReference<>(dialog);
        // ShareHelper keeps no reference to this controller, so these three registrations are its
        // only link to the dialog.
        dialog.setOnDialogCallback(this);
        dialog.setOnShowListener(this);
        dialog.setOnDismissListener(this);
    }
}
