/*
 * Binds ConfigProvider to fixed defaults. The constructor creates one DefaultUploadOptions, and
 * getOptions returns that same instance on every call.
 */
package com.bytedance.mediachooser;

import com.bytedance.i18n.service.ServiceBinding;

@ServiceBinding(ConfigProvider.class)
public final class DefaultConfigProvider implements ConfigProvider {
    public final UploadOptions options;

    public DefaultConfigProvider() {
        this.options = new DefaultUploadOptions();
        //创建默认上传选项
    }

    @Override
    public UploadOptions getOptions() {
        return options;
        //获取
    }
}
