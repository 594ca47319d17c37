package com.bytedance.i18n.foundation.config.string;

/**
 * 字符串提供者接口。
 */
public interface StringProvider {
    /**
     * 读取字符串值。
     */
    String getValue();
}
