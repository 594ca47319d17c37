package com.bytedance.i18n.videoedit.editor;

import com.bytedance.i18n.videoedit.editor.model.EditorDataModel;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Each method follows Kotlin suspend calling: the returned Object is the result or the suspension
 * marker.
 */
public interface EditorDataStore {
    Object saveEditorData(long id, EditorDataModel model, Continuation<? super Unit> continuation);

    Object loadEditorData(long id, Continuation<? super EditorDataModel> continuation);
    
    Object measureDuration(EditorDataModel editorDataModel, Continuation<? super Long> continuation);
}
