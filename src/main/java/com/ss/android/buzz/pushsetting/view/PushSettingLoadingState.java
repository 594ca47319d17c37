/*
 * Loading view state with no data; it passes null to its parent constructor.
 */
package com.ss.android.buzz.pushsetting.view;

public final class PushSettingLoadingState extends PushSettingViewState {

    public PushSettingLoadingState() {
        super(null);
    }
}
