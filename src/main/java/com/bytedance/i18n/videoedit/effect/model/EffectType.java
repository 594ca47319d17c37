package com.bytedance.i18n.videoedit.effect.model;

/**
 * The kind of an effect (filter, sticker, prop...): its type name, which an EffectModel carries
 * as type_name, and the prefix of its resources, the type name unless a kind gives its own.
 */
public abstract class EffectType {
    public abstract String getTypeName();

    public String getPrefix() {
        return getTypeName();
    }
}
