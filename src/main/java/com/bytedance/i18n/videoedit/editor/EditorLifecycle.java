package com.bytedance.i18n.videoedit.editor;

/**
 * Video editor 出生死亡
 */
public interface EditorLifecycle {
    /**
     * NoOpEditorLifecycle implements this as a method with an empty body.
     */
    void onDestroy();
}
