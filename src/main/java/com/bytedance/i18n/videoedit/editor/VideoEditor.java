/*
 * Contract for a video editing session. An EditorDataModel is loaded or read back, and edits such
 * as music, filters, stickers, speed, trim, rotation and templates are applied to it. Playback is
 * driven by seek and awaitSeek, and the result is written out by compile or sampled by
 * extractFrames and getCurrentDisplayImage. compile and awaitSeek are Kotlin suspending functions
 * seen from Java: each takes a Continuation and returns either its result or the coroutine
 * suspension marker. The nested Checks class fills in default arguments for seven of the methods
 * from a bitmask, then calls the real method on the given editor.
 */
package com.bytedance.i18n.videoedit.editor;

import android.graphics.Bitmap;

import com.bytedance.i18n.videoedit.editor.model.CoverInfo;
import com.bytedance.i18n.videoedit.editor.model.EditorDataModel;
import com.bytedance.i18n.videoedit.editor.model.FilterModel;
import com.bytedance.i18n.videoedit.editor.model.MediaSize;
import com.bytedance.i18n.videoedit.editor.model.StickerModel;
import com.bytedance.i18n.videoedit.editor.model.TemplateModel;
import com.bytedance.i18n.videoedit.editor.model.TextSticker;
import com.bytedance.i18n.videoedit.effect.model.EffectModel;
import com.ss.android.buzz.BuzzMusic;

import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.functions.Function5;

public interface VideoEditor {
    /**
     * 获取当前编辑的segment
     *
     * @return 可空，如果对应的segment不存在的时候，返回null.
     */
    EditorDataModel getEditorDataModel();

    /**
     * 设置视频处理之后的输出
     */
    void setOutputPath(String outputPath);

    boolean setMusic(BuzzMusic music);

    /**
     * 添加Filter
     *
     * @return 是否添加成功
     */
    boolean addFilter(FilterModel filter);

    boolean deleteLayer(int layer);
    
    void updateTextSticker(TextSticker model);
    
    boolean changeSpeed(int index, float speed);
    
    /**
     * 添加帖纸
     *
     * @return 添加成功则返回帖纸数据，添加失败则返回{@code null}
     */
    StickerModel addInfoSticker(EffectModel effectModel, List<String> userResPath);
    
    /**
     * 删除帖纸
     *
     */
    void removeSticker(String id);
    
    /**
     * The boxed arguments may be null, and Checks.updateInfoSticker passes null for each one whose
     * mask bit is set; scale and screen are pairs of floats.
     */
    StickerModel updateInfoSticker(int trackIndex, Float left, Integer top, Float rotation, Float alpha, Pair<Float, Float> scale, Pair<Float, Float> screen);

    /**
     * 调用属性的对应断点处开始播放
     *
     * @return 是否成功开始播放
     */
    boolean seek(int position, SeekMode seekMode,
                 Function1<? super Integer, Unit> completion);

    boolean isEmpty();

    boolean canUndo();

    boolean isCompiling();

    boolean isEditing();
    
    boolean isPrepared();

    int getDuration();

    int getCurrentPosition();

    /**
     * 设置编辑的视频是否静音
     */
    void setMuted(boolean muted);

    void setRotation(int rotation);

    boolean loadEditorData(EditorDataModel model);

    /**
     * 用来编译结果
     *
     * @param progressCallback 回调，可空。回调的线程并不保证在Ui线程
     * @param overwrite        是否覆盖已经存在的视频
     * @return 编译之后的视频文件路径
     */
    Object compile(String taskId, String outputPath, boolean overwrite,
                   Function1<? super Float, Unit> progressCallback,
                   Function4<? super byte[], ? super Integer, ? super Integer, ? super Boolean, Unit> frameCallback, Continuation<? super String> continuation);

    /**
     * The callback gets a byte array, three ints and a float on each call; Checks.extractFrames
     * supplies NORMAL when mode is left out.
     */
    void extractFrames(int[] seekPosition, int width, int height, ExtractFrameMode mode,
                       Function5<? super byte[], ? super Integer, ? super Integer, ? super Integer, ? super Float, Unit> callback);

    /**
     * 设置编译完成之后设置的回调
     */
    void setCompletionCallback(Function0<Unit> callback);

    /**
     * 设置视频预览区域尺寸变化的回调
     */
    void setSizeChangeListener(Function1<? super MediaSize, Unit> listener);

    /**
     * 获取预览区域宽高的回调
     */
    MediaSize getInitSize(Integer targetWidth, Integer targetHeight);

    /**
     * 更新视频片段trim的信息
     *
     * @param startTime 裁剪之后的开始时间
     * @param endTime   裁剪之后的结束时间
     * @return 更新是否成功
     */
    boolean setTrimRange(int startTime, int endTime);

    /**
     * 撤销
     */
    void undo();

    /**
     * EditorView销毁时调用
     */
    void release();

    void setCoverInfo(CoverInfo coverInfo);

    /**
     * position is nullable, and Checks.getCurrentDisplayImage passes null when mask bit 1 is set.
     */
    Bitmap getCurrentDisplayImage(Integer position);
    
    float[] getKeyFrameTransform(int currentLayerIndex);
    
    Object awaitSeek(long timeout, Continuation<? super Unit> continuation);

    boolean applyTemplateResources(List<TemplateModel.TemplateResourceItem> templateResources);

    /**
     * Each method takes the editor as this_, the full argument list, a mask and superTarget. In
     * the mask, bit 1 << i marks argument i (counting from 0) as left out and replaced by its
     * default. superTarget must be null, or the call throws UnsupportedOperationException.
     * Arguments without a default have their bit ignored.
     */
    final class Checks {
        /**
         * Only mode has a default. Mask 8 replaces it with NORMAL, so mask = 8 with mode NO_EFFECT
         * still extracts in NORMAL mode; all other bits are ignored.
         */
        public static void extractFrames(VideoEditor this_, int[] seekPosition, int width, int height, ExtractFrameMode mode, Function5 callback, int mask, Object superTarget) {
            // The superTarget check runs before the mask is read, so a non-null value throws even
            // with mask 0.
            if (superTarget != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: extractFrames");
            } else {
                if ((mask & 8) != 0) {
                    mode = ExtractFrameMode.NORMAL;
                }
                this_.extractFrames(seekPosition, width, height, mode, callback);
            }
        }

        /**
         * Mask 1 replaces position with null, so a call with position 500 and mask 1 reaches the
         * editor as getCurrentDisplayImage(null).
         */
        public static Bitmap getCurrentDisplayImage(com.bytedance.i18n.videoedit.editor.VideoEditor this_, Integer position, int mask, Object superTarget) {
            if (superTarget != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getCurrentDisplayImage");
            } else {
                if ((mask & 1) != 0) {
                    position = null;
                }

                return this_.getCurrentDisplayImage(position);
            }
        }

        /**
         * taskId and continuation have no default. outputPath and both callbacks default to null,
         * and overwrite defaults to false. Example: mask = 2 | 8 = 10 leaves out only outputPath
         * and progressCallback.
         */
        public static Object compile(VideoEditor this_, String taskId, String outputPath, boolean overwrite, Function1 progressCallback, Function4 frameCallback, Continuation continuation, int mask, Object superTarget) {
            if (superTarget != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: compile");
            } else {
                // Each bit is tested on its own, so any combination of the four defaults can be
                // applied in one call.
                if ((mask & 2) != 0) {
                    outputPath = null;
                }

                if ((mask & 4) != 0) {
                    overwrite = false;
                }

                if ((mask & 8) != 0) {
                    progressCallback = null;
                }

                if ((mask & 16) != 0) {
                    frameCallback = null;
                }
                // taskId and continuation are passed through unchanged whatever the mask.
                return this_.compile(taskId, outputPath, overwrite,progressCallback, frameCallback, continuation);
            }
        }

        /**
         * Bit 1 nulls targetWidth and bit 2 nulls targetHeight. Mask 3 passes null for both, while
         * mask 2 keeps the given width and nulls only the height.
         */
        public static MediaSize getInitSize(VideoEditor this_, Integer targetWidth, Integer targetHeight, int mask, Object superTarget) {
            if (superTarget != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getInitSize");
            } else {
                if ((mask & 1) != 0) {
                    targetWidth = null;
                }
                if ((mask & 2) != 0) {
                    targetHeight = null;
                }

                return this_.getInitSize(targetWidth, targetHeight);
            }
        }
        /**
         * effectModel has no default; mask 2 passes null for userResPath.
         */
        public static StickerModel addInfoSticker(com.bytedance.i18n.videoedit.editor.VideoEditor this_, EffectModel effectModel, List userResPath, int mask, Object superTarget) {
            if (superTarget != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: addInfoSticker");
            } else {
                if ((mask & 2) != 0) {
                    userResPath = null;
                }

                return this_.addInfoSticker(effectModel, userResPath);
            }
        }

        /**
         * The branches are in the reverse order from the sibling methods, but the rule is the
         * same: a null superTarget applies the defaults and anything else throws. Mask 6 sends
         * LAST_SEEK (mode 1) and a null completion, while position is always passed through.
         */
        public static boolean seek(VideoEditor this_, int position, SeekMode seekMode, Function1 completion, int mask, Object superTarget) {
            if (superTarget == null) {
                if ((mask & 2) != 0) {
                    seekMode = SeekMode.LAST_SEEK;
                }

                if ((mask & 4) != 0) {
                    completion = (Function1)null;
                }

                return this_.seek(position, seekMode, completion);
            } else {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: seek");
            }
        }

        /**
         * trackIndex is required and every other field defaults to null. Example: mask = 126
         * (2+4+8+16+32+64) passes null for all six, so only trackIndex reaches the editor.
         */
        public static StickerModel updateInfoSticker(com.bytedance.i18n.videoedit.editor.VideoEditor this_, int trackIndex, Float left, Integer top, Float rotation, Float alpha, Pair pair, Pair pair1, int mask, Object superTarget) {
            if (superTarget != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: updateInfoSticker");
            } else {
                if ((mask & 2) != 0) {
                    left = null;
                }

                if ((mask & 4) != 0) {
                    top = null;
                }

                if ((mask & 8) != 0) {
                    rotation = null;
                }

                if ((mask & 16) != 0) {
                    alpha = null;
                }

                if ((mask & 32) != 0) {
                    pair = null;
                }

                if ((mask & 64) != 0) {
                    pair1 = null;
                }

                // trackIndex is passed through unchanged whatever the mask, since bit 1 is never
                // tested.
                return this_.updateInfoSticker(trackIndex, left, top, rotation, alpha, pair, pair1);
            }
        }
    }
}
