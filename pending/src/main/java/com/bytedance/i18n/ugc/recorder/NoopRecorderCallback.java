/*
 * Implements RecorderCallback by ignoring start, progress and update notices, and returns an empty
 * string as the output path.
 */
package com.bytedance.i18n.ugc.recorder;

public final class NoopRecorderCallback implements RecorderCallback {
    @Override
    public void onRecordStart() {
    }

    @Override
    public void onRecordProgress(long progress) {
    }

    @Override
    public void onRecordUpdate(long current, long total, int status) {
    }

    @Override
    public String getOutputPath() {
        return "";
    }
}
