/*
 * Subclasses supply the layout and the two view hooks, and a concrete builder supplies
 * createDialog, which build simply returns.
 */
package com.ss.android.application.article.share.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

/**
 * Base of the share dialogs: the builder carries the context, theme and listener; onCreate sets
 * the subclass's layout, then findViews, then bindListeners. The listener hears the dismiss.
 */
public abstract class ShareDialogBase extends Dialog {
    public ShareDialogListener listener;

    public ShareDialogBase(ShareDialogBuilder builder) {
        // If setTheme was never called, the theme is the int default 0, and Dialog then uses its
        // default dialog theme.
        super(builder.context, builder.theme);
        this.listener = builder.listener;
        // The lambda reads the listener field when the dialog is dismissed, so a listener assigned
        // to the public field later is still called, and a null one is skipped.
        setOnDismissListener(dialog -> {
            if (listener != null) {
                listener.onDismiss();
            }
        });
    }

    public abstract int getLayoutId();

    public abstract void findViews();

    public abstract void bindListeners();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // findViews must run after setContentView so the layout's views exist to be found, and
        // bindListeners runs after findViews so whatever findViews set up is ready.
        setContentView(getLayoutId());
        findViews();
        bindListeners();
    }

    public interface ShareDialogListener {
        void onDismiss();
    }

    public abstract static class ShareDialogBuilder {
        public Context context;
        public int theme;
        public ShareDialogListener listener;

        public ShareDialogBuilder setContext(Context context) {
            this.context = context;
            return this;
        }

        public ShareDialogBuilder setTheme(int theme) {
            this.theme = theme;
            return this;
        }

        public ShareDialogBuilder setDismissListener(ShareDialogListener listener) {
            this.listener = listener;
            return this;
        }

        public abstract ShareDialogBase createDialog();

        public ShareDialogBase build() {
            return createDialog();
        }
    }
}
