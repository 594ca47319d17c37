/*
 * Contract for a config service: init with a context, an enabled switch, a whole config string,
 * and a value looked up by url. INSTANCE points to the nested Instance singleton, which has no
 * members.
 */
package com.bytedance.i18n.business.framework.legacy.service.config;

import android.content.Context;

public interface ConfigService {
    public static final Instance INSTANCE = Instance.INSTANCE;

    public static final class Instance {
        public static final Instance INSTANCE = new Instance();
    }

    String getConfig();

    String getConfigValue(String url);

    void init(Context context);

    void setEnabled(boolean enabled);
}
