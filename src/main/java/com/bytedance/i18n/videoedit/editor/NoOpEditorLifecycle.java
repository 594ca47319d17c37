/*
 * EditorLifecycle whose onDestroy does nothing, so calling it has no effect.
 */
package com.bytedance.i18n.videoedit.editor;

public final class NoOpEditorLifecycle implements EditorLifecycle {
    @Override
    public void onDestroy() {

    }
}
