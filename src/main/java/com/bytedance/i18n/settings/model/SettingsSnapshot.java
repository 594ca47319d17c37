/*
 * Immutable settings data that passes both JSON objects to SettingsData and keeps version, name
 * and limit as boxed values, so any of the three may be null.
 */
package com.bytedance.i18n.settings.model;

import com.bytedance.news.common.settings.api.SettingsData;

import org.json.JSONObject;

// 设置快照数据类
public final class SettingsSnapshot extends SettingsData {
    // 版本查询入口
    public final Long getVersion() {
        return this.version;
    }

    // 返回名称字段
    public final String getName() {
        return this.name;
    }
    public final Long version;    // 版本号字段
    public final String name;        // 名称字段
    /**
     * No getter exposes limit, so it is read through the public field.
     */
    public final Integer limit;
    
    public SettingsSnapshot(JSONObject primaryJson, JSONObject secondaryJson, Long version, String name, Integer limit) {
        super(primaryJson, secondaryJson);
        this.version = version;
        this.name = name;
        this.limit = limit;
    }
}
