/*
 * Declares three publish outcomes. Video success is a suspending call that takes a Continuation
 * and returns Object, while image success and failure are plain void calls. DefaultImpls lets
 * callers pass a bit mask that replaces optional arguments with null. Companion is a stateless
 * singleton.
 */
package com.ss.android.article.ugc.quicksend.publish;

import com.ss.android.article.ugc.quicksend.support.PublishEntity;
import com.ss.android.article.ugc.upload.UgcPublishResp;

import java.util.Map;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * 发布回调
 * 回调分为成功和失败两种
 */
public interface PublishCallback {
    /**
     * The same object as Companion.INSTANCE; it holds no state.
     */
    Companion COMPANION = Companion.INSTANCE;

    /**
     * 发布视频成功后的回调
     */
    Object onVideoPublishSuccess(
            PublishEntity entity,
            UgcPublishResp resp,
            Map<String, ?> extraInfo,
            Continuation<? super Unit> continuation
    );

    /**
     * 发布图片成功后的回调
     */
    void onImagePublishSuccess(
            PublishEntity entity,
            UgcPublishResp resp,
            Map<String, ?> extraInfo
    );

    /**
     * 发布失败后的回调
     */
    void onPublishFail(
            PublishEntity entity,
            int statusCode,
            String toastContent,
            String finalPicKey,
            String finalVideoId
    );

    /**
     * 默认参数调用：mask 中对应位被置上时以 null 代替该参数
     */
    final class DefaultImpls {
        /**
         * Bit 4 of mask replaces the map with null, so mask 4 passes null and mask 0 passes map
         * through unchanged. A non-null marker always throws before the callback runs.
         */
        public static void onImagePublishSuccessWithDefaults(PublishCallback callback, PublishEntity entity,
                UgcPublishResp resp, Map map, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: onImagePublishSuccess");
            }
            callback.onImagePublishSuccess(entity, resp, (mask & 4) != 0 ? null : map);
        }

        /**
         * Applies the same mask-4 rule to the map. The Continuation is handed on unchanged, and
         * the callback's Object result is returned as is.
         */
        public static Object onVideoPublishSuccessWithDefaults(PublishCallback callback, PublishEntity entity,
                UgcPublishResp resp, Map map, Continuation continuation, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: onVideoPublishSuccess");
            }
            return callback.onVideoPublishSuccess(entity, resp, (mask & 4) != 0 ? null : map, continuation);
        }

        /**
         * Only bit 0x10 is checked, so only finalVideoId can become null; every other argument
         * passes through as given.
         */
        public static void onPublishFailWithDefaults(PublishCallback callback, PublishEntity entity, int statusCode,
                String toastContent, String finalPicKey, String finalVideoId, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: onPublishFail");
            }
            callback.onPublishFail(entity, statusCode, toastContent, finalPicKey, (mask & 0x10) != 0 ? null : finalVideoId);
        }
    }

    final class Companion {
        public static final Companion INSTANCE = new Companion();
    }
}
