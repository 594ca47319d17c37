/*
 * EffectType for emoji stickers. getTypeName returns the mutable static typeName, which is
 * "emojiandroid" unless reassigned.
 */
package com.bytedance.i18n.videoedit.effect.model;

/**
 * Emoji贴纸对应的类型
 */
public final class EmojiEffectType extends EffectType {
    public static final EmojiEffectType INSTANCE = new EmojiEffectType();
    public static String typeName = "emojiandroid";

    @Override
    public String getTypeName() {
        return typeName;
    }

    public EmojiEffectType() {
    }
}
