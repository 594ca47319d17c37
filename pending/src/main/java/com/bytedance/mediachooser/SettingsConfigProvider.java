/*
 * Binds ConfigProvider to options read from the UGC settings service. The constructor builds one
 * SettingsUploadOptions, so settings are read once per provider instance.
 */
package com.bytedance.mediachooser;

import com.bytedance.i18n.service.ServiceBinding;

@ServiceBinding(value = ConfigProvider.class)
public final class SettingsConfigProvider implements ConfigProvider {
    public final UploadOptions options;

    public SettingsConfigProvider() {
        this.options = new SettingsUploadOptions();
        //创建设置上传选项
    }

    @Override
    public UploadOptions getOptions() {
        return options;
        //获取
    }
}
