/*
 * Callback that receives the publish and UGC types, the video width and height as primitive longs,
 * a send channel, and a completion function that takes a Bundle and returns Unit.
 */
package com.ss.android.article.ugc.upload;

import android.os.Bundle;

import com.bytedance.i18n.ugc.upload.UploadDoneEvent;
import com.ss.android.article.ugc.PublishBeanType;
import com.ss.android.article.ugc.UgcType;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface UploadDoneListener {

    void onUploadDone(PublishBeanType publishBeanType,
                      UgcType ugcType,
                      long videoWidth, long videoHeight,
                      UploadDoneEvent.UploadDoneSendChannel channel,
                      Function1<? super Bundle, Unit> completion);

}
