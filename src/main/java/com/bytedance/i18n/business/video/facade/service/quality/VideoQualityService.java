package com.bytedance.i18n.business.video.facade.service.quality;

import androidx.fragment.app.Fragment;

/**
 * The user's choice of video quality, offered on the settings page.
 */
public interface VideoQualityService {
    void showQualityDialog(Fragment fragment);
}
