/*
 * Immutable Gson-mapped step of a preload scene, holding the step number, download_progress,
 * count, offset and duration as ints.
 */
package com.ss.android.videopreload.model;

import com.google.gson.annotations.SerializedName;

public final class PreloadStep {

    @SerializedName("step")
    public final int step;

    @SerializedName("download_progress")
    public final int downloadProgress;

    @SerializedName("count")
    public final int count;

    @SerializedName("offset")
    public final int offset;

    @SerializedName("duration")
    public final int duration;

    public final int getDownloadProgress() {
        return this.downloadProgress;
    }

    public final int getCount() {
        return this.count;
    }

    public final int getOffset() {
        return this.offset;
    }

    public final int getDuration() {
        return this.duration;
    }

    /**
     * Arguments are stored as given, with no range checks. step has no getter and is read through
     * its public field.
     */
    public PreloadStep(int step, int downloadProgress, int count, int offset, int duration) {
        this.step = step;
        this.downloadProgress = downloadProgress;
        this.count = count;
        this.offset = offset;
        this.duration = duration;
    }
}
