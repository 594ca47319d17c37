/*
 * EffectType for filters. getTypeName returns the mutable static typeName ("filters"), and
 * getPrefix returns the fixed string "filter".
 */
package com.bytedance.i18n.videoedit.effect.model;

/**
 * 滤镜贴纸对应的类型
 */
public final class FilterEffectType extends EffectType {
    public static final FilterEffectType INSTANCE = new FilterEffectType();
    public static String typeName = "filters";

    @Override
    public String getTypeName() {
        return typeName;
    }

    public FilterEffectType() {
    }

    @Override
    public String getPrefix() {
        return "filter";
    }
}
