/*
 * EffectType for templates. getTypeName returns the mutable static typeName, which is "template"
 * unless reassigned.
 */
package com.bytedance.i18n.videoedit.effect.model;

/**
 * 模板对应的类型
 */
public final class TemplateEffectType extends  EffectType {
    public static final TemplateEffectType INSTANCE = new TemplateEffectType();
    public static String typeName = "template";

    @Override
    public String getTypeName() {
        return typeName;
    }

    public TemplateEffectType() {
    }

}
