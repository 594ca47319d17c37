/*
 * StringProvider that returns a constant empty string on every call.
 */
package com.bytedance.i18n.foundation.config.string;

/**
 * 默认字符串提供者。
 */
public final class DefaultStringProvider implements StringProvider {
    @Override
    public String getValue() {
        return "";
    }
}
