/*
 * EffectType for info stickers. getTypeName returns the mutable static typeName, which is
 * "sticker" unless reassigned.
 */
package com.bytedance.i18n.videoedit.effect.model;

/**
 * 信息贴纸对应的类型
 */
public final class StickerEffectType extends EffectType {
    public static final StickerEffectType INSTANCE = new StickerEffectType();
    public static String typeName = "sticker";

    public StickerEffectType() {
    }

    @Override
    public String getTypeName() {
        return typeName;
    }
}
