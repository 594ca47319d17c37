package com.bytedance.i18n.android.jigsaw;

/**
 * Empty marker class.
 */
public class JigsawBase {
}
