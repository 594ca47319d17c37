/*
 * Like UploadDoneListener, except that width, height and an added duration are boxed Long values,
 * so each of them may be null.
 */
package com.ss.android.article.ugc.upload.listeners;

import android.os.Bundle;

import com.bytedance.i18n.ugc.upload.UploadDoneEvent;
import com.ss.android.article.ugc.PublishBeanType;
import com.ss.android.article.ugc.UgcType;

import kotlin.Unit;

public interface UploadDoneWithIdsListener {
    void onUploadDone(PublishBeanType publishBeanType,
                      UgcType ugcType,
                      Long videoWidth, Long videoHeight, Long videoDuration,
                      UploadDoneEvent.UploadDoneSendChannel channel,
                      kotlin.jvm.functions.Function1<? super Bundle, Unit> completion);
}
