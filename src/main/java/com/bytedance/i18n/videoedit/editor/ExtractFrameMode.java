/*
 * Modes for VideoEditor.extractFrames; Checks.extractFrames falls back to NORMAL.
 */
package com.bytedance.i18n.videoedit.editor;

/**
 * 抽帧模式
 */
public enum ExtractFrameMode {
    NORMAL,
    NO_EFFECT,
}
