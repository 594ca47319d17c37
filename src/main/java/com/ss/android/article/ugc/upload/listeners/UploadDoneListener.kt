/*
 * Implements UploadDoneWithIdsListener with an empty onUploadDone: the publish type, ids and
 * channel are ignored and the callback is never invoked.
 */
package com.ss.android.article.ugc.upload.listeners

import android.os.Bundle
import com.bytedance.i18n.ugc.upload.UploadDoneEvent
import com.ss.android.article.ugc.PublishBeanType
import com.ss.android.article.ugc.UgcType

class UploadDoneListener : UploadDoneWithIdsListener {
  override fun onUploadDone(publishType: PublishBeanType, type: UgcType, firstId: Long?, secondId: Long?, thirdId: Long?, channel: UploadDoneEvent.UploadDoneSendChannel?, callback: ((Bundle) -> Unit)?) {
    // No-op.
  }
}
