/*
 * Shows a download's progress as a percentage label and a bar, or an idle icon after reset, inside
 * a vertical layout inflated at construction. setProgress and reset each set the visibility of
 * every child explicitly, so they can be called in either order. The last accepted value is kept
 * for getProgress.
 */
package com.ss.android.application.article.myposts.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ss.android.uilib.utils.ViewUtils;

import id.co.quavinia.R;

public class MyDownloadProcessStatusView extends LinearLayout {
    private View rootView;
    private TextView statusText;
    private ProgressBar progressBar;
    private ImageView iconView;
    /**
     * Holds the last value that setProgress accepted; reset sets it back to 0.
     */
    private int progress;

    public MyDownloadProcessStatusView(Context context) {
        this(context, null);
    }

    public MyDownloadProcessStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        setOrientation(LinearLayout.VERTICAL);
        rootView = inflate(getContext(), R.layout.my_download_process_status_layout, this);
        statusText = rootView.findViewById(R.id.download_status_text);
        progressBar = rootView.findViewById(R.id.download_status_progress);
        iconView = rootView.findViewById(R.id.download_status_icon);
    }

    public void setProgress(int progress) {
        // Negative values are dropped without touching the views or the stored progress, so a call
        // with -1 leaves the previous state on screen.
        if (progress < 0) {
            return;
        }
        ViewUtils.setVisibility(rootView, VISIBLE);
        ViewUtils.setVisibility(iconView, GONE);
        ViewUtils.setVisibility(statusText, VISIBLE);
        ViewUtils.setVisibility(progressBar, VISIBLE);
        statusText.setText(progress + "%");
        progressBar.setProgress(progress);
        this.progress = progress;
    }

    public int getProgress() {
        return progress;
    }

    public void reset() {
        ViewUtils.setVisibility(rootView, VISIBLE);
        ViewUtils.setVisibility(statusText, GONE);
        ViewUtils.setVisibility(iconView, VISIBLE);
        // INVISIBLE rather than GONE, so the hidden bar keeps its space in the layout.
        ViewUtils.setVisibility(progressBar, INVISIBLE);
        progress = 0;
    }
}
