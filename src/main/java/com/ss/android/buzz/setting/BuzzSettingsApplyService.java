package com.ss.android.buzz.setting;

import com.bytedance.i18n.service.ServiceBinding;
import com.ss.android.application.app.core.AppSettings;
import com.ss.android.buzz.BuzzSettings;

/**
 * Stores the buzz switches of each server settings update in BuzzSettings, where the feed,
 * detail and H5 tab read them: Wi-Fi video autoplay, horizontal immersive video, the verified
 * (blue) icon, ByteWebView for H5 tabs and pausing media on the detail page.
 */
@ServiceBinding(SettingsApplyService.class)
public final class BuzzSettingsApplyService implements SettingsApplyService {
    @Override
    public void applySettings(AppSettings settings) {
        BuzzSettings.INSTANCE.edit(editor -> {
            BuzzSettings.INSTANCE.isWifiAutoPlayVideo().setValue(settings.isWifiAutoPlayVideo, editor);
            BuzzSettings.INSTANCE.isHorizontalImmersiveEnable().setValue(settings.isHorizontalImmersiveEnable, editor);
            BuzzSettings.INSTANCE.isShowBlueIconEnable().setValue(settings.isShowBlueIconEnable, editor);
            BuzzSettings.INSTANCE.isCommonH5TabUseBytewebview().setValue(settings.isCommonH5TabUseByteWevView, editor);
            BuzzSettings.INSTANCE.isDetailPageMediaAutoPause().setValue(settings.isDetailPageMediaAutoPause, editor);
            BuzzSettings.INSTANCE.getBuzzForceSpeedProfileEnable().setValue(settings.forceSpeedProfile, editor);
        });
    }
}
