package com.bytedance.i18n.settings.listener;

import com.bytedance.i18n.settings.model.SettingsSnapshot;

// 设置变更监听器
public interface SettingsListener {
    // 当设置快照更新时触发的通知
    void onSettingsUpdate(SettingsSnapshot settings);
}
