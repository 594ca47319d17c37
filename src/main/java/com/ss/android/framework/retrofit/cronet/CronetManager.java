/*
 * Gates a dynamically installed module named cronet_dynamic. install requests installation only
 * when the module is missing. getService returns the initializer service only once the module is
 * installed and null otherwise, so callers must handle null.
 */
package com.ss.android.framework.retrofit.cronet;

import com.bytedance.i18n.service.ServiceFactory;
import com.ss.android.commons.dynamic.installer.DynamicInstaller;

public final class CronetManager {
    public static final CronetManager INSTANCE = new CronetManager();

    public static final boolean isEnabled() {
        return DynamicInstaller.isInstalled("cronet_dynamic");
    }

    public static final void install() {
        if (!DynamicInstaller.isInstalled("cronet_dynamic")) {
            DynamicInstaller.installModule("cronet_dynamic");
        }
    }

    public static final com.bytedance.ttnet_wrapper.depend.WrapperInitializer getService() {
        if (isEnabled()) {
            return ServiceFactory.getServiceOrNull(com.bytedance.ttnet_wrapper.depend.WrapperInitializer.class);
        }
        return null;
    }
}
