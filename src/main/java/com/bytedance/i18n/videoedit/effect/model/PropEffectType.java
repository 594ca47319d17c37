/*
 * EffectType for prop stickers. getTypeName returns the mutable static typeName ("default"), and
 * getPrefix returns the fixed string "prop".
 */
package com.bytedance.i18n.videoedit.effect.model;

/**
 * 道具贴纸对应的类型
 */
public final class PropEffectType extends EffectType {
    public static final PropEffectType INSTANCE = new PropEffectType();
    public static String typeName = "default";

    @Override
    public String getTypeName() {
        return typeName;
    }

    public PropEffectType() {
    }

    @Override
    public String getPrefix() {
        return "prop";
    }
}
