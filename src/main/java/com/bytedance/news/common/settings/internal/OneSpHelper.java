package com.bytedance.news.common.settings.internal;

import android.content.Context;

/**
 * Another name for {@link MetaInfo}, kept for the settings implementations that use it: what each
 * of them has applied, by its key.
 */
public final class OneSpHelper {
    private static volatile OneSpHelper instance;

    private final MetaInfo metaInfo;

    private OneSpHelper(MetaInfo metaInfo) {
        this.metaInfo = metaInfo;
    }

    public static OneSpHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (OneSpHelper.class) {
                if (instance == null) {
                    instance = new OneSpHelper(MetaInfo.getInstance(context));
                }
            }
        }
        return instance;
    }

    public int getSettingsVersion(String key) {
        return metaInfo.getSettingsVersion(key);
    }

    public void setSettingsVersion(String key, int version) {
        metaInfo.setSettingsVersion(key, version);
    }

    /**
     * True when the locally cached settings of the id hold a token other than the one last set
     * under the key.
     */
    public boolean isTokenChanged(String key, String id) {
        return metaInfo.needUpdate(key, id);
    }

    public boolean isOneSpMigrated(String key) {
        return metaInfo.isOneSpMigrated(key);
    }

    public void setOneSpMigrated(String key) {
        metaInfo.setOneSpMigrated(key);
    }

    public void setToken(String key, String token) {
        metaInfo.setToken(key, token);
    }
}
