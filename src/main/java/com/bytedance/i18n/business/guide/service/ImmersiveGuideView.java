/*
 * Declares a guide view that attaches to a View and records which guide types it has shown.
 */
package com.bytedance.i18n.business.guide.service;

import android.view.View;

public interface ImmersiveGuideView {
    void attach(View view);

    boolean isShown(ImmersiveGuideType type);

    void markShown(ImmersiveGuideType type);
}
