/*
 * App-supplied information for the SDK; only getAppKey must be implemented, and the rest default
 * to an empty string, or to false for debug mode.
 */
package com.bytedance.globalpayment.payment.common.lib.d;

// sdk 依赖的 App 提供的信息对应的接口
public interface AppInfoProvider {
    // 必选
    String getAppKey();

    default String getLanguage() {
        return "";
    }

    default String getUserId() {
        return "";
    }

    default String getDeviceId() {
        return "";
    }

    default boolean isDebugMode() {
        return false;
    }

    default String getChannel() {
        return "";
    }
}
