/*
 * View state that carries the Exception behind a failure, exposed through getError; it passes null
 * to its parent.
 */
package com.ss.android.buzz.pushsetting.view;

public final class PushSettingErrorState extends PushSettingViewState {

    public Exception error;

    public final Exception getError() {
        return error;
    }

    public PushSettingErrorState(Exception error) {
        super(null);
        this.error = error;
    }

}
