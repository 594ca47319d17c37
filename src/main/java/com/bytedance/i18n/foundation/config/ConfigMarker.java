package com.bytedance.i18n.foundation.config;

/**
 * 配置标记接口。
 */
public interface ConfigMarker {
}
