package com.bytedance.i18n.ugc.publish.publish;

import com.ss.android.article.ugc.upload.UgcPublishResp;

public interface PublishResultCallback {
  void sendPostResultEvent(UgcPublishResp resp, String hasPublishAuth, String hasGame, String errorReason, long rank);

  void onPublishStatus(int status);

  final class PublishResultCallbackDefaults {
    public static void sendPostResultEvent(PublishResultCallback publishResultCallback, UgcPublishResp ugcPublishResp, String hasPublishAuth, String hasGame, String errorReason, long rank, int defaultsMask, Object obj) {
      // A non-null last argument is rejected; only null is accepted.
      if (obj != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: sendPostResultEvent");
      } else {
        if ((defaultsMask & 1) != 0) {
          // Bit 1 runs first, so the later defaults see a null response: empty strings and
          // "client".
          ugcPublishResp = (UgcPublishResp) null;
        }
        if ((defaultsMask & 2) != 0) {
          // Bits 2 and 4 take the response message, or an empty string when the response or its
          // message is null.
          if (ugcPublishResp != null) {
            String value = ugcPublishResp.getMessage();
            if (value != null) {
              hasPublishAuth = value;
            } else {
              hasPublishAuth = "";
            }
          } else {
            hasPublishAuth = "";
          }
        }
        if ((defaultsMask & 4) != 0) {
          if (ugcPublishResp != null) {
            String value = ugcPublishResp.getMessage();
            if (value != null) {
              hasGame = value;
            } else {
              hasGame = "";
            }
          } else {
            hasGame = "";
          }
        }
        if ((defaultsMask & 8) != 0) {
          // "none" only for a non-null successful response; a null response counts as "client".
          if (ugcPublishResp != null && ugcPublishResp.isSuccess()) {
            errorReason = "none";
          } else {
            errorReason = "client";
          }
        }
        if ((defaultsMask & 16) != 0) {
          rank = 0;
        }
        publishResultCallback.sendPostResultEvent(ugcPublishResp, hasPublishAuth, hasGame, errorReason, rank);
      }
    }
  }
}
