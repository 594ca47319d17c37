package com.jalnelin.job;

import com.ss.android.framework.settings.SettingsModel;

/**
 * The push jobs' stored times: when the device token last reached the push server.
 */
public class JobModel extends SettingsModel {
    private static final JobModel INSTANCE = new JobModel();

    public final LongPreference mLastUploadTokenTime = new LongPreference("last_upload_token_time", 0L);

    public static JobModel getInstance() {
        return INSTANCE;
    }

    @Override
    public String getModelKey() {
        return "push_job_model";
    }
}
