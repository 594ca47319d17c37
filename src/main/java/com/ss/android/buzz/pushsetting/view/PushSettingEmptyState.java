/*
 * Empty-content view state; it passes null to the PushSettingViewState constructor.
 */
package com.ss.android.buzz.pushsetting.view;

public final class PushSettingEmptyState extends PushSettingViewState {

    public PushSettingEmptyState() {
        super(null);
    }
}
