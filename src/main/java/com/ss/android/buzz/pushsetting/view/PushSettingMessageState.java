/*
 * View state that carries a message string returned by getMessage; it passes null to its parent
 * constructor.
 */
package com.ss.android.buzz.pushsetting.view;

public final class PushSettingMessageState extends PushSettingViewState {

    public String message;

    public final String getMessage() {
        return message;
    }

    public PushSettingMessageState(String message) {
        super(null);
        this.message = message;
    }
}
