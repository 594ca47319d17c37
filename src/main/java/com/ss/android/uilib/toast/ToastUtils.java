/*
 * Each public method except showWithIcon ends in show(CharSequence, int), which gets a context
 * from appContext and hands the toast to runOnMain. showWithIcon takes the same route but builds
 * its own TextView. runOnMain runs the work at once on the main thread, and otherwise posts it
 * through one main-looper Handler.
 */
package com.ss.android.uilib.toast;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState;

/**
 * Shows toasts on the application context from any thread; the duration is Toast.LENGTH_SHORT (0)
 * or Toast.LENGTH_LONG (1).
 */
public class ToastUtils {
    /**
     * Created on the first call from another thread, inside the synchronized runOnMain, and reused
     * after that. It stays null while every call comes from the main thread.
     */
    private static Handler mainHandler;

    public static void show(final CharSequence text, final int duration) {
        final Context context = appContext();
        // Nothing to show, or no application yet.
        if (TextUtils.isEmpty(text) || context == null) {
            return;
        }
        // The toast is made inside the runnable, not before it, so it is also created on the main
        // thread.
        runOnMain(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, text, duration).show();
            }
        });
    }

    public static void show(int resId, int duration) {
        Context context = appContext();
        if (context != null) {
            // The string is resolved on the caller's thread, so the other show still applies its
            // empty-text check.
            show(context.getString(resId), duration);
        }
    }

    public static void showText(CharSequence text, int duration) {
        show(text, duration);
    }

    public static void showRes(int resId, int duration) {
        show(resId, duration);
    }

    public static void showToast(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showToast(CharSequence text, int duration) {
        show(text, duration);
    }

    public static void showToast(int resId, int duration) {
        show(resId, duration);
    }

    public static void showToastRes(int resId, int duration) {
        show(resId, duration);
    }

    /**
     * The text with the icon on its left.
     */
    public static void showWithIcon(final Drawable icon, int resId, final int duration) {
        final Context context = appContext();
        if (context == null) {
            return;
        }
        // The string is looked up before posting; only the view and the toast are built on the
        // main thread.
        final String text = context.getString(resId);
        runOnMain(new Runnable() {
            @Override
            public void run() {
                TextView view = new TextView(context);
                view.setText(text);
                view.setGravity(Gravity.CENTER_VERTICAL);
                view.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
                Toast toast = new Toast(context);
                toast.setView(view);
                toast.setDuration(duration);
                toast.show();
            }
        });
    }

    private static Context appContext() {
        // A null result makes each caller return without showing anything.
        return GlobalState.appContext != null ? GlobalState.appContext : GlobalState.context;
    }

    private static synchronized void runOnMain(Runnable runnable) {
        // On the main thread the work runs at once, so it is done before the call returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
            return;
        }
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(runnable);
    }
}
