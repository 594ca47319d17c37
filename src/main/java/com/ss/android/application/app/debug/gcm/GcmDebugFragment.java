/*
 * Builds a single padded text view that lists four values read from the QuickSendTaskManager
 * singleton, one per line, each prefixed with its stored key name.
 */
package com.ss.android.application.app.debug.gcm;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.jalnelin.scheduling.QuickSendTaskManager;

/**
 * The GCM wake job's kept state: its interval, its send count since when, and its quick count.
 */
public class GcmDebugFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        QuickSendTaskManager manager = QuickSendTaskManager.getInstance();
        TextView text = new TextView(inflater.getContext());
        text.setPadding(32, 32, 32, 32);
        // The values are read once, when the view is created. The text does not refresh while the
        // fragment stays shown, only when its view is rebuilt.
        text.setText("gcm_wake_job_interval: " + manager.primaryInterval.getValue()
                + "\ngcm_send_count: " + manager.gcmSendCount.getValue()
                + "\ngcm_send_time: " + manager.gcmSendTime.getValue()
                + "\ngcm_quick_send_count: " + manager.gcmQuickSendCount.getValue());
        return text;
    }
}
