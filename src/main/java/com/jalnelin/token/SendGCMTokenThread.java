/*
 * Stores a context, a trigger label and a force flag for a network API thread, and copies the last
 * token upload time from JobModel into a public static field when the class is initialized.
 */
package com.jalnelin.token;

import android.content.Context;

import com.jalnelin.job.JobModel;
import com.ss.android.network.api.AbsApiThread;

public class SendGCMTokenThread extends AbsApiThread {


    private Context mContext;
    private boolean mForceUpload;
    public static long sLastUploadTokenTime;
    private String mTriggeredBy;
    public static final String TAG = SendGCMTokenThread.class.getSimpleName();

    public SendGCMTokenThread(Context context, String triggeredBy, boolean forceUpload) {
        mContext = context;
        mTriggeredBy = triggeredBy;
        mForceUpload = forceUpload;
    }

    static {
        // This runs once, on first class initialization, not on each construction, so the field
        // holds the stored time as it was at that moment.
        sLastUploadTokenTime = JobModel.getInstance().mLastUploadTokenTime.getValue();
    }


    @Override
    public void run() {

        if (mContext == null) {
            return;
        }

    }


}
