/*
 * EffectType for fonts. getTypeName returns the mutable static typeName, which is "font" unless
 * reassigned.
 */
package com.bytedance.i18n.videoedit.effect.model;

/**
 * 字体对应的类型
 */
public final class FontEffectType extends EffectType {
    public static final FontEffectType INSTANCE = new FontEffectType();
    public static String typeName = "font";

    public FontEffectType() {
    }

    @Override
    public String getTypeName() {
        return typeName;
    }
}
