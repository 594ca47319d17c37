/*
 * Runs the page's open-gallery request as a chain: pick one non-GIF photo, crop it, upload the
 * crop, and answer the page with the upload's key. Two private helpers turn the optional height
 * and width in params into the crop page's tool list and a fixed aspect ratio. Whichever step
 * stops the chain, the page still gets a success reply, and its value may be empty. If the bridge
 * activity is not an AbsActivity, nothing runs and no callback is sent.
 */
package com.bytedance.i18n.business.bridge.impl.module.common.media

import androidx.fragment.app.FragmentActivity
import com.bytedance.common.utility.collection.CollectionUtils
import com.bytedance.i18n.business.bridge.tag.ResultTag
import com.bytedance.i18n.media.crop.CropFuncItem
import com.bytedance.i18n.media.crop.CropOption
import com.bytedance.i18n.media.crop.CropScaleType
import com.bytedance.i18n.media.crop.CustomCropScale
import com.bytedance.i18n.media.crop.ImageCropParams
import com.bytedance.i18n.media.crop.ImageCropStrategy
import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.mediachooser.ImagePickUpOption
import com.bytedance.mediachooser.MediaChooserFactory
import com.bytedance.mediachooser.MediaChooserOptions
import com.bytedance.mediachooser.model.MediaChooserVfType
import com.bytedance.sdk.bridge.annotation.BridgeContextAnnotation
import com.bytedance.sdk.bridge.annotation.BridgeMethodAnnotation
import com.bytedance.sdk.bridge.annotation.BridgeParamAnnotation
import com.bytedance.sdk.bridge.js.spec.JsBridgeContext
import com.bytedance.sdk.bridge.model.BridgeContext
import com.bytedance.sdk.bridge.model.BridgeResult
import com.bd.i18n.lib.slowboat.SlowBoatApi
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.application.app.core.AppData
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.uilib.base.page.AbsActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject

@ServiceBinding(ResultTag::class)
class MediaOpenGalleryBridge : GalleryModule {
    // 未传入裁剪长宽时提供缩放、旋转功能，传入后不提供
    private fun buildFuncList(height: Int, width: Int): List<CropFuncItem> {
        val funcList = listOf<CropFuncItem>(
            CropFuncItem.RESIZE,
            CropFuncItem.ROTATE,
            CropFuncItem.ROTATE_PANEL
        )
        // Both sides must be positive. Height 300 with width 0 still counts as not given and
        // yields the full tool list.
        return if (height > 0 && width > 0) {
            emptyList()
        } else {
            funcList
        }
    }

    // 传入长宽对应裁剪放缩的比例
    private fun buildCropScale(height: Int, width: Int): CustomCropScale? {
        if (height > 0 && width > 0) {
            // The pair is ordered width first, so height 300 and width 400 give a 400 to 300
            // ratio.
            return CustomCropScale(
                CropScaleType.CROP_SCALE_GIVEN,
                width to height
            )
        }
        // Null means no fixed ratio is passed to the crop options.
        return null
    }

    @BridgeMethodAnnotation(value = "app.openGallery", sync = "ASYNC")
    override fun openGallery(
        @BridgeContextAnnotation bridgeContext: BridgeContext,
        @BridgeParamAnnotation("params") params: JSONObject?,
    ) {
        val activity = bridgeContext.activity
        if (activity is AbsActivity) {
            // Choosing, cropping and uploading are awaited one after another on this coroutine, on
            // the main thread, where the chooser and the crop page are started.
            CoroutineScope(ThreadPools.mainDispatcher()).launch {
                val service = ServiceFactory.getService(MediaChooserFactory::class.java)
                // maxSelectionCount 1 caps the pick at one image, and only list[0] is used below.
                val result = service.startResult(
                    activity = activity,
                    param = MediaChooserOptions(
                        listOf(
                            ImagePickUpOption(
                                vfType = MediaChooserVfType.VF_SYS_SHOOT_PHOTO,
                                maxSelectionCount = 1,
                                mediaViewFilter = "media_chooser_image_no_gif_view_filter",
                            )
                        )
                    ),
                    eventParamHelper = EventParamHelper(null, this@MediaOpenGalleryBridge.javaClass.name)
                ).await()
                // path stays empty unless the upload returns an image-info result; each
                // return@pick leaves it empty.
                var path: String = ""
                // 任一步骤失败时仍以空 value 回调
                if (result.isSuccess()) run pick@{
                    (bridgeContext as? JsBridgeContext)?.webView ?: return@pick
                    // A context that is not a JsBridgeContext, or has no webView, ends the chain
                    // on the line above; a chooser result without data ends it here.
                    val chooserResult = result.data ?: return@pick
                    // The crop page is started from the app's current activity, which must be a
                    // FragmentActivity, not from the bridge's activity.
                    val currentActivity = AppData.inst().currentActivity
                    if (currentActivity !is FragmentActivity) {
                        return@pick
                    }
                    // Missing params or missing keys fall back to -1, which both helpers treat as
                    // not given.
                    val height = params?.optInt("height", -1) ?: -1
                    val width = params?.optInt("width", -1) ?: -1
                    // An empty selection skips both cropping and upload, so path stays empty.
                    if (!CollectionUtils.isEmpty(chooserResult.list)) {
                        val cropService = ServiceFactory.getService(ImageCropStrategy::class.java)
                        val r = cropService.startCrop(currentActivity, params = ImageCropParams(
                            traceParams = UgcTraceParams(enterFrom = "jsb"),
                            imagePath = chooserResult.list[0].filePath,
                            imageCropOption = CropOption(
                                funcList = buildFuncList(height, width),
                                customCropScale = buildCropScale(height, width)
                            ),
                        ), helper = EventParamHelper(null, "jsb")).await()
                        // A crop result without data ends the chain before any upload.
                        val cropData = r.data ?: return@pick
                        val slowBoat = ServiceFactory.getService(SlowBoatApi::class.java)
                        val uploadResult = slowBoat.uploadImage(cropData.croppedImagePath, channel = "jsb")
                        // Only an ImageInfoResult yields a key; any other result, or a null
                        // mImageToskey, leaves path empty.
                        when(uploadResult) {
                            is SlowBoatApi.UploadResult.ImageInfoResult -> path = uploadResult.imageInfo.mImageToskey ?: ""
                            else -> {}
                        }
                    }
                }
                val rslt = JSONObject().apply {
                    put("value", path)
                }
                // Every path through pick reaches this success reply of the form {"value": path},
                // so the page has to check for an empty value to detect failure.
                bridgeContext.callback(BridgeResult.createSuccessResult(rslt))
            }
        }
    }
}
