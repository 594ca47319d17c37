package com.ss.android.application.app.feedback;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches a page's root view for the soft keyboard: its listener hears the keyboard's height when
 * it opens and is told to bring the list's end back when it closes.
 */
public class SoftKeyboardWatcher implements ViewTreeObserver.OnGlobalLayoutListener {
    public interface Listener {
        void onKeyboardShown(int bottomMargin);

        void scrollFragmentToEnd();
    }

    private final View root;
    private Listener listener;
    private boolean shown = false;

    public SoftKeyboardWatcher(View root) {
        this.root = root;
        if (root != null) {
            root.getViewTreeObserver().addOnGlobalLayoutListener(this);
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        root.getWindowVisibleDisplayFrame(visible);
        int hidden = root.getRootView().getHeight() - visible.bottom;
        // More than a quarter of the screen covered counts as the keyboard.
        boolean keyboard = hidden > root.getRootView().getHeight() / 4;
        if (keyboard == shown || listener == null) {
            shown = keyboard;
            return;
        }
        shown = keyboard;
        if (keyboard) {
            listener.onKeyboardShown(hidden);
        } else {
            listener.scrollFragmentToEnd();
        }
    }

    public void release() {
        listener = null;
        if (root != null) {
            root.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }
}
