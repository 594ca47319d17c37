/*
 * Turns a notification payload and a blurred image into the popup content view. It configures
 * NotifyPopupView's builder from the message model and wires three click listeners that cancel the
 * given dialog. The listeners reach the dialog only through a weak reference; when the dialog is a
 * PopupDialog, cancelling it also runs that dialog's dismiss listener.
 */
package com.ss.android.application.app.notify.window;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.ss.android.application.app.notify.event.PushNotifyReporter;
import com.ss.android.application.app.notify.model.NotificationMessage;
import com.ss.android.application.app.notify.model.NotifyPayload;
import com.ss.android.framework.statistic.ErrorReporter;

import id.co.quavinia.R;

import java.lang.ref.WeakReference;

public class PopupViewFactory {
    public static View createPopupView(final Context context, final NotifyPayload payload, Bitmap blurImage, Dialog dialogReference) {
        // The payload must be non-null, because its model is read before the checks. A missing
        // model, dialog, context or blur image makes the method return null, so no popup is built
        // without an image.
        NotificationMessage model = payload.mMessageModel;
        if (model == null || dialogReference == null || context == null || blurImage == null) {
            return null;
        }
        final WeakReference<Dialog> dialogRef = new WeakReference<>(dialogReference);
        final Context appContext = context.getApplicationContext();
        NotifyPopupView.PopupViewBuilder builder = new NotifyPopupView.PopupViewBuilder(context);
        builder.setText(model.text);
        builder.setTitle(model.title);
        builder.setSource(model.mArticleSource);
        // The view layout follows the model's floating window style, which is read separately from
        // the style the activity uses to pick the dialog size.
        builder.setStyle(model.mFloatingWindowStyle);
        builder.setIconRes(R.drawable.icon);
        builder.setLargeImage(blurImage);
        // Both view classes attach this listener to their dismiss button. It cancels the dialog,
        // then reports the window event with the payload's model.
        builder.setContentListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (dialogRef != null) {
                        if (dialogRef.get() != null) {
                            dialogRef.get().cancel();
                        }
                    }
                    PushNotifyReporter.reportNotifyWindow(appContext, payload.mMessageModel);
                } catch (Throwable t) {
                    ErrorReporter.report(t);
                }
            }
        });
        // Used for taps on the content. The payload link is opened first and the dialog cancelled
        // afterwards, so an exception while opening leaves the dialog up and is reported.
        builder.setActionListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    NotifyWindowUtils.openPayloadLink(appContext, payload);
                    if (dialogRef != null) {
                        if (dialogRef.get() != null) {
                            dialogRef.get().cancel();
                        }
                    }
                } catch (Throwable th) {
                    ErrorReporter.report(th);
                }
            }
        });
        // Attached only to the config button of the normal view; it just cancels the dialog.
        builder.setDismissListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (dialogRef != null && dialogRef.get() != null) {
                        dialogRef.get().cancel();
                    }
                } catch (Throwable t) {
                    ErrorReporter.report(t);
                }
            }
        });
        return builder.build().getView();
    }
}
