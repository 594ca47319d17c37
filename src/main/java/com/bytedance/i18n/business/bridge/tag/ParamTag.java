package com.bytedance.i18n.business.bridge.tag;

/**
 * Empty marker interface with no members; only its type matters.
 */
public interface ParamTag {
}
