/*
 * Static helper that builds a new MediaSize from a width and a height.
 */
package com.bytedance.i18n.videoedit.editor.model;

public final class MediaSizeFactory {
    public static final MediaSize create(int width, int height) {
        return new MediaSize(width, height);
    }
}
