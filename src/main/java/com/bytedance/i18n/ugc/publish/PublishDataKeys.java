/*
 * Declares the typed keys under which publish data is stored and read: one for a list of effect
 * media items and one for background music, reachable as static fields or through static getters.
 */
package com.bytedance.i18n.ugc.publish;

import com.ss.android.article.ugc.bean.key.TypedKey;
import com.ss.android.buzz.BuzzMusic;

import java.util.ArrayList;

public final class PublishDataKeys {
    public static final PublishDataKeys instance = new PublishDataKeys();
    
    /**
     * The key is built from the raw ArrayList class, so the element type of the list is not part
     * of the key.
     */
    public static final TypedKey<ArrayList<?>> effectMediaItemsKey = new TypedKey<>("effect_media_items", ArrayList.class);
    
    public static final TypedKey<BuzzMusic> musicKey = new TypedKey<>("music", BuzzMusic.class);

    public static TypedKey<ArrayList<?>> getEffectMediaItemsKey() {
        return effectMediaItemsKey;
    }

    public static TypedKey<BuzzMusic> getMusicKey() {
        return musicKey;
    }
}
