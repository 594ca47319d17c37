/*
 * Shows the state of one upload task as a percentage label and a horizontal progress bar, both
 * inflated into this vertical layout by the constructor. bindTask reads the task's status and
 * progress on each call and reconfigures the same label and bar, switching the bar's drawable
 * between a success look and a failure look. reset blanks the label and hides the bar.
 */
package com.ss.android.application.article.myposts.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ss.android.article.ugc.upload.UgcUploadStatus;
import com.ss.android.article.ugc.upload.UgcUploadTask;

import id.co.quavinia.R;

public class MyPostProcessStatusView extends LinearLayout {
    private View rootView;
    private TextView statusText;
    private ProgressBar progressBar;

    public MyPostProcessStatusView(Context context) {
        this(context, null);
    }

    public MyPostProcessStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        setOrientation(LinearLayout.VERTICAL);
        rootView = inflate(getContext(), R.layout.my_post_process_status_layout, this);
        statusText = rootView.findViewById(R.id.pgc_upload_status_text);
        progressBar = rootView.findViewById(R.id.pgc_upload_progressbar);
    }

    public void bindTask(UgcUploadTask task) {
        if (task == null) {
            return;
        }
        // The bar is made visible first because an earlier bind or reset may have hidden it; only
        // the final else branch hides it again.
        progressBar.setVisibility(VISIBLE);
        // Waiting, processing, uploading and stopped tasks all render the same way: a progress of
        // 42 shows "42%" and a bar at 42 with the success drawable.
        if (task.getStatus() == UgcUploadStatus.WAITING
                || task.getStatus() == UgcUploadStatus.PROCESSING
                || task.getStatus() == UgcUploadStatus.UPLOADING) {
            statusText.setText(task.getProgress() + "%");
            progressBar.setProgress(task.getProgress());
            setProgressBarDrawable(R.drawable.pgc_video_progress_success_bg);
        } else if (task.getStatus() == UgcUploadStatus.STOPPED) {
            statusText.setText(task.getProgress() + "%");
            progressBar.setProgress(task.getProgress());
            setProgressBarDrawable(R.drawable.pgc_video_progress_success_bg);
        } else if (task.getStatus() == UgcUploadStatus.FAILED) {
            statusText.setText("Failed");
            // The later call leaves a failed task's bar at 100, so a failed task shows a full bar
            // in the failure drawable whatever its progress was.
            progressBar.setProgress(task.getProgress());
            progressBar.setProgress(100);
            setProgressBarDrawable(R.drawable.pgc_video_progress_failed_bg);
        } else {
            statusText.setText("");
            progressBar.setVisibility(GONE);
        }
    }

    public void reset() {
        statusText.setText("");
        progressBar.setVisibility(GONE);
    }

    /**
     * The drawable is looked up through ContextCompat from the bar's own context on every bind.
     */
    private void setProgressBarDrawable(int id) {
        progressBar.setProgressDrawable(ContextCompat.getDrawable(
                progressBar.getContext(), id));
    }
}
