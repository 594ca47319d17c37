/*
 * Declares how a video editor is created, how effect resources are reached, how the editor is
 * initialized for a BusinessType, and whether a type is supported. Defaults fills omitted
 * arguments from mask bits and then forwards to the controller.
 */
package com.bytedance.i18n.videoedit.business;

import android.view.SurfaceView;

import com.bytedance.i18n.videoedit.editor.VideoEditor;
import com.bytedance.i18n.videoedit.editor.model.EditMode;
import com.bytedance.i18n.videoedit.effect.IEffectResourceManager;
import com.ss.android.framework.statistic.EventParamHelper;

import kotlin.coroutines.Continuation;

public interface MediaEditorController {
    VideoEditor createMediaEditor(String key, EditMode editMode, String source, EventParamHelper eventParamHelper, SurfaceView surfaceView, Long l);

    /**
     * Declared as able to throw IllegalStateException, so callers may need to handle it.
     */
    IEffectResourceManager getEffectResourceManager() throws IllegalStateException;

    /**
     * Returns Object and takes a Continuation, the Java form of a suspend call that yields
     * BusinessResult.
     */
    Object initEditor(BusinessType businessType, boolean isSync, Continuation<? super BusinessResult> continuation);

    boolean isSupported(BusinessType businessType);

    // Fills in default arguments for the methods above; bits in mask mark omitted arguments
    final class Defaults {
        /**
         * Bit 2 marks isSync as omitted and replaces it with true. For example, mask 2 with isSync
         * false still passes true. A non-null superTarget always throws.
         */
        public static Object initEditor(MediaEditorController controller, BusinessType businessType, boolean isSync,
                Continuation continuation, int mask, Object superTarget) {
            if (superTarget != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: init");
            }
            return controller.initEditor(businessType, (mask & 2) != 0 ? true : isSync, continuation);
        }

        public static VideoEditor createMediaEditor(MediaEditorController controller, String key, EditMode editMode,
                String source, EventParamHelper eventParamHelper, SurfaceView surfaceView, Long l, int mask,
                Object superTarget) {
            // As with initEditor, a non-null superTarget throws before the controller is reached.
            if (superTarget != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getMediaEditor");
            }
            // Bit 0x10 replaces surfaceView with null and bit 0x20 replaces l with null. For
            // example, mask 0x30 passes null for both, while key, editMode, source and
            // eventParamHelper always pass unchanged.
            return controller.createMediaEditor(key, editMode, source, eventParamHelper,
                    (mask & 0x10) != 0 ? null : surfaceView, (mask & 0x20) != 0 ? null : l);
        }
    }
}
