/*
 * Handles the page's image-download request. With no activity it answers at once with the error
 * code "404". Otherwise it hands the URL to the image download helper, and in the helper's
 * callback it shows a short toast and then reports success or failure to the page. Custom messages
 * from the page replace the default strings only when they are non-empty.
 */
package com.bytedance.i18n.business.bridge.impl.module.common.media

import android.widget.Toast
import com.bytedance.i18n.business.bridge.tag.BridgeTag
import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.sdk.bridge.annotation.BridgeContextAnnotation
import com.bytedance.sdk.bridge.annotation.BridgeMethodAnnotation
import com.bytedance.sdk.bridge.annotation.BridgeParamAnnotation
import com.bytedance.sdk.bridge.model.BridgeContext
import com.bytedance.sdk.bridge.model.BridgeResult
import com.ss.android.framework.image.manager.ImageDownloadHelper
import com.ss.android.framework.image.service.DownloadCallback
import com.ss.android.uilib.toast.ToastUtils
import id.co.quavinia.R
import java.io.File

/**
 * 下载图片，并用 toast 提示结果
 */
@ServiceBinding(BridgeTag::class)
class MediaDownloadModule : BridgeTag {
    @BridgeMethodAnnotation(value = "media.downloadImage", sync = "ASYNC")
    override fun downloadImage(
        @BridgeContextAnnotation bridgeContext: BridgeContext,
        @BridgeParamAnnotation("url") url: String,
        @BridgeParamAnnotation("success_msg") successMsg: String,
        @BridgeParamAnnotation("failed_msg") failedMsg: String
    ) {
        (bridgeContext.activity ?: run { bridgeContext.callback(BridgeResult.createErrorResult("404")); return }).let { activity ->
            ImageDownloadHelper.getInstance(activity).downloadImage(activity, url, object : DownloadCallback {
                override fun onSuccess(file: File) {
                    val tips = if (successMsg.isNotEmpty()) successMsg else {
                        // The default success text formats the downloaded file's parent directory
                        // into the resource string, so a file saved under /sdcard/Pictures reports
                        // that folder path.
                        String.format(activity.resources.getString(R.string.toast_download_successful), file.parent)
                    }
                    ToastUtils.show(tips, Toast.LENGTH_SHORT)
                    // The toast is shown before the callback, and the success reply carries no
                    // data, so the page is not told where the file was saved.
                    bridgeContext.callback(BridgeResult.createSuccessResult(null, "success"))
                }
    
                override fun onFailed(message: String?, t: Throwable?) {
                    val tips = if (failedMsg.isNotEmpty()) failedMsg else activity.resources.getString(R.string.toast_download_failed)
                    ToastUtils.show(tips, Toast.LENGTH_SHORT)
                    // The failure message and throwable are not passed on; the page sees only the
                    // error code "failed".
                    bridgeContext.callback(BridgeResult.createErrorResult("failed"))
                }
            }, true)
        }
    }
}
