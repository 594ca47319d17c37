/*
 * Builds the dialog from a Builder that carries the hint text. The max and current progress are
 * cached in fields, so values set before the views exist are applied once findViews and
 * bindListeners run. Each setter writes to the bar directly when it already exists.
 */
package com.ss.android.application.article.share;

import android.widget.ProgressBar;
import android.widget.TextView;

import com.ss.android.application.article.share.base.ShareDialogBase;

import id.co.quavinia.R;

/**
 * The progress dialog of a share download: the hint text over a bar that the download's progress
 * fills. Progress set before the dialog is shown is applied when it is.
 */
public class ShareDownloadProgressDialog extends ShareDialogBase {
    private final String hintText;
    private TextView hintView;
    private ProgressBar progressBar;
    /**
     * Defaults to 100 until setMaxProgress is called.
     */
    private int maxProgress = 100;
    /**
     * Starts at 0; it is kept so progress reported early is not lost.
     */
    private int currentProgress;

    public ShareDownloadProgressDialog(Builder builder) {
        super(builder);
        this.hintText = builder.hintText;
    }

    @Override
    public int getLayoutId() {
        return R.layout.share_download_progress_dialog;
    }

    @Override
    public void findViews() {
        hintView = findViewById(R.id.share_download_hint);
        progressBar = findViewById(R.id.share_download_progress);
    }

    @Override
    public void bindListeners() {
        // Relies on findViews having run first, since it uses both views. A null hint shows empty
        // text.
        hintView.setText(hintText);
        progressBar.setMax(maxProgress);
        progressBar.setProgress(currentProgress);
    }

    public void setMaxProgress(int max) {
        maxProgress = max;
        // The bar is null before findViews; the cached value is applied later in bindListeners.
        if (progressBar != null) {
            progressBar.setMax(max);
        }
    }

    public void setCurrentProgress(int current) {
        currentProgress = current;
        if (progressBar != null) {
            progressBar.setProgress(current);
        }
    }

    /**
     * The setter overrides return this Builder, so setHintText can be chained after the base
     * setters.
     */
    public static class Builder extends ShareDialogBase.ShareDialogBuilder {
        String hintText;

        public Builder setHintText(String hintText) {
            this.hintText = hintText;
            return this;
        }

        @Override
        public Builder setContext(android.content.Context context) {
            super.setContext(context);
            return this;
        }

        @Override
        public Builder setTheme(int theme) {
            super.setTheme(theme);
            return this;
        }

        @Override
        public Builder setDismissListener(ShareDialogBase.ShareDialogListener listener) {
            super.setDismissListener(listener);
            return this;
        }

        @Override
        public ShareDialogBase createDialog() {
            // Both createDialog and build create a new dialog on every call.
            return new ShareDownloadProgressDialog(this);
        }

        @Override
        public ShareDownloadProgressDialog build() {
            return new ShareDownloadProgressDialog(this);
        }
    }
}
