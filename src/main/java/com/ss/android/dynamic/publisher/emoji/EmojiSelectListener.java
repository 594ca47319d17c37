/*
 * Callback receiving the EmojiModel that was selected.
 */
package com.ss.android.dynamic.publisher.emoji;

import com.ss.android.dynamic.publisher.emoji.model.EmojiModel;

/**
 * emoji事件回调
 */
public interface EmojiSelectListener {
    void onEmojiSelected(EmojiModel emoji);
}
