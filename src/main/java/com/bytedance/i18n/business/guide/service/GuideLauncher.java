/*
 * Declares a call that starts a guide on a given FragmentActivity.
 */
package com.bytedance.i18n.business.guide.service;

import androidx.fragment.app.FragmentActivity;

public interface GuideLauncher {
    void launch(FragmentActivity activity);
}
