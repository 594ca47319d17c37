/*
 * UploadAction implementation whose perform call returns at once and has no effect.
 */
package com.ss.android.article.ugc.upload.listeners;

public final class NoopUploadListener implements UploadAction {

    @Override
    public void perform() {
        // do nothing
    }
}
