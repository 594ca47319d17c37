/*
 * Bridges a web page's image-upload request to a native flow: pick one image, compress it into
 * filesDir/live/idcardCache.jpg, upload it and answer the page through its BridgeContext.
 * openImageUploader stores the context in bC and registers this object on EventBus. For type "0"
 * it posts an ImageUploadEvent, which comes back to onEventImageUpload on the main thread and
 * starts uploadImage; type "1" opens the cached file in a photo viewer. uploadImage runs the media
 * chooser, then on an IO coroutine shows a loading page, writes the cache file through
 * IdCardImageCache and calls uploadIdCard, which sends the success callback or throws. Because bC
 * is one shared field, a later openImageUploader call changes which context pending uploads reply
 * to.
 */
package com.ss.android.buzz.bridge.module.image.impl

import android.app.Activity
import android.text.TextUtils
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.business.framework.legacy.service.url.UrlConstants
import com.bytedance.i18n.business.framework.legacy.service.network.netclient.NetworkClient
import com.bytedance.i18n.router.openUrl
import com.bytedance.i18n.router.openUrlWithExtras
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.mediachooser.ImagePickUpOption
import com.bytedance.mediachooser.MediaChooserFactory
import com.bytedance.mediachooser.MediaChooserOptions
import com.bytedance.mediachooser.model.MediaChooserVfType
import com.bytedance.sdk.bridge.model.BridgeContext
import com.bytedance.sdk.bridge.model.BridgeResult
import com.ss.android.application.app.core.SpipeData
import com.ss.android.buzz.bridge.module.image.ImageUploaderBridge
import com.ss.android.buzz.event.BuzzEvents
import com.ss.android.buzz.event.ImageUploadEvent
import com.ss.android.buzz.event.ImageUploadSuccessEvent
import com.ss.android.framework.page.LoadingDialogActivity
import com.ss.android.framework.statistic.asyncevent.EventDispatcher
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.uilib.toast.ToastUtils
import id.co.quavinia.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject
import java.io.File

@Suppress("UNCHECKED_CAST", "NAME_SHADOWING")
object ImageUploadBridge : ImageUploaderBridge() {

    /**
     * Set by openImageUploader. Reading it earlier throws UninitializedPropertyAccessException, so
     * onEventImageUpload and getBridgeContext depend on an open call having come first.
     */
    lateinit var bC: BridgeContext
    /**
     * Built once when the object initializes, using the API host at that moment.
     */
    val UPLOAD_URL = "https://${UrlConstants.API_HOST}/pssresource/external/upload"
    /**
     * Read on each access, so every upload uses the current user.
     */
    val uid get() = SpipeData.instance().userId
    var TAG = ImageUploadBridge::class.java.simpleName

    fun getBridgeContext(): BridgeContext {
        return bC
    }

    /**
     * Checks registration first, so it can be called whether or not openImageUploader has
     * registered the object.
     */
    fun unregister() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Sends the same event type as reportUploadSuccess; only the result string differs.
     */
    private fun reportUploadFail() {
        val event = BuzzEvents.LiveApplicationImgUploadResult()
        event.result = "fail"
        EventDispatcher.sendEvent(event)
    }

    private fun reportUploadSuccess() {
        val event = BuzzEvents.LiveApplicationImgUploadResult()
        event.result = "success"
        EventDispatcher.sendEvent(event)
    }

    /**
     * Receives the event that openImageUploader posts for type "0". It uses the stored bC, not
     * anything carried by the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventImageUpload(event: ImageUploadEvent) {
        uploadImage(bC)
    }

    // Lets the user pick one image, then compresses it into the cache file and uploads it.
    private fun uploadImage(bridgeContext: BridgeContext) {
        // Without a FragmentActivity nothing happens and no callback is sent.
        val activity = bridgeContext.activity as? FragmentActivity
        if (activity != null) {
            CoroutineScope(ThreadPools.mainDispatcher()).launch {
                val resultDef = ServiceFactory.getService(MediaChooserFactory::class.java).startResult(
                    activity,
                    MediaChooserOptions(
                        pickUpOptionList = listOf(
                            ImagePickUpOption(
                                maxSelectionCount = 1,
                                mediaViewFilter = "media_chooser_image_no_gif_view_filter",
                                vfType = MediaChooserVfType.VF_SYS_SHOOT_PHOTO
                            )
                        )
                    ),
                    EventParamHelper(null, "img_m_impl")
                )
                // Suspends on the main dispatcher until the user leaves the chooser.
                val result = resultDef.await()
                // A cancel or any other non-OK result reports failure and sends an error callback.
                if (result.resultCode == Activity.RESULT_OK) {
                    // Only the first picked item's file path is used, matching the selection limit
                    // of 1.
                    val uri = result.data?.list?.firstOrNull()?.filePath
                    if (uri != null) {
                        // Compression and the network upload run on the IO dispatcher, away from
                        // the main thread.
                        CoroutineScope(ThreadPools.ioDispatcher()).launch {

                            // Opens the loading page; both branches below post CloseEvent to
                            // dismiss it.
                            openUrl("//buzz/view/loading", bridgeContext.activity)
                            val context = getBridgeContext().activity
                            val path = context?.filesDir?.path
                            if (!TextUtils.isEmpty(path)) {
                                // isEmpty also covers null, so path is non-null at this point.
                                val rootDir = File(path!!, "live")
                                if (!rootDir.exists()) {
                                    rootDir.mkdirs()
                                }

                                val cacheFile = File(rootDir, "idcardCache.jpg")

                                // Writes the downsampled image to cacheFile, which uploadIdCard
                                // then reads by rebuilding the same path.
                                IdCardImageCache.compressToCache(uri, rootDir.path)
                                try {
                                    // uploadIdCard sends the callback itself on success. Every
                                    // failure throws and reaches the catch below, which sends the
                                    // error callback.
                                    uploadIdCard(getBridgeContext(), cacheFile.path)
                                    // Reached only when uploadIdCard returns, and it returns only
                                    // after sending the success callback.
                                    EventBus.getDefault().post(ImageUploadSuccessEvent())
                                    ToastUtils.show(R.string.w1, Toast.LENGTH_LONG)

                                } catch (e: Exception) {
                                    // Catches whatever uploadIdCard throws (missing file, null
                                    // response, nonzero status or bad JSON), so the page gets a
                                    // single error callback.
                                    ToastUtils.show(R.string.w0, Toast.LENGTH_LONG)
                                    reportUploadFail()

                                    getBridgeContext().callback(BridgeResult.createErrorResult("failed", null))
                                }
                                EventBus.getDefault().post(LoadingDialogActivity.CloseEvent())
                            } else {
                                ToastUtils.show(R.string.w0, Toast.LENGTH_LONG)
                                reportUploadFail()
                                EventBus.getDefault().post(LoadingDialogActivity.CloseEvent())

                                getBridgeContext().callback(BridgeResult.createErrorResult("failed", null))
                            }

                        }
                    } else {
                        reportUploadFail()
                        getBridgeContext().callback(BridgeResult.createErrorResult("failed", null))
                    }
                } else {
                    reportUploadFail()
                    getBridgeContext().callback(BridgeResult.createErrorResult("failed", null))
                }
            }
        }
    }

    /**
     * Uploads filesDir/live/idcardCache.jpg of bC's activity as a multipart form and parses the
     * JSON reply. It returns normally only after status_code 0 and the success callback; every
     * other outcome throws to the caller.
     */
    private fun uploadIdCard(bridgeContext: BridgeContext, path: String) {
        val context = bC.activity

        val path = context?.filesDir?.path

        if (TextUtils.isEmpty(path)) throw RuntimeException("empty root path")

        val rootDir = File(path!!, "live")
        if (!rootDir.exists()) {
            rootDir.mkdirs()
        }

        val cacheFile = File(rootDir, "idcardCache.jpg")

        if (cacheFile.exists()) {
            val parameterMap = HashMap<String, String>()
            parameterMap["app_id"] = "1"
            parameterMap["channel_key"] = "identity_card"
            parameterMap["ftype"] = "1"
            // uid is read at this moment, so the upload is tagged with the user signed in now.
            parameterMap["uid"] = uid.toString()

            // A missing NetworkClient service and a null response body both end in the "response
            // null" exception.
            val serviceOrNull = ServiceFactory.getServiceOrNull(NetworkClient::class.java)
            val responseBody = serviceOrNull?.uploadFile(UPLOAD_URL, "file", "image/*", cacheFile, parameterMap)
                ?: throw RuntimeException("response null")

            val response = UploadResponse()
            try {
                // Expects status_code, message and a data object holding file_id and ticket_url.
                // optInt yields 0 when status_code is absent, and 0 takes the success branch.
                val json = JSONObject(responseBody)
                response.statusCode = json.optInt("status_code")
                response.message = json.optString("message")
                val data = json.optJSONObject("data")
                val fileId = data.optString("file_id")
                val ticketUrl = data.optString("ticket_url")
                response.fileId = fileId
                response.ticketUrl = ticketUrl
                if (response.statusCode == 0) {
                    reportUploadSuccess()
                    val extras = JSONObject()
                    extras.put("ticket_url", response.ticketUrl)
                    extras.put("file_id", response.fileId)
                    bC.callback(BridgeResult.createSuccessResult(extras, "success"))
                }else {
                    throw RuntimeException("status code " + response.statusCode)
                }
            } catch (e: JSONException) {
                // Wraps parse errors so that uploadImage's catch handles them like every other
                // failure.
                throw RuntimeException("invalid response", e)
            }
        } else {
            throw RuntimeException("cache file missing")
        }
    }

    /**
     * Entry point from the page. It stores the context that every later callback uses and
     * registers for ImageUploadEvent; EventBus throws if an already registered subscriber
     * registers again, which the check prevents.
     */
    override fun openImageUploader(bridgeContext: BridgeContext, type: String?, limit: String?, extra: String?) {
        bC = bridgeContext
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        val context = bC.activity

        val path = context?.filesDir?.path

        // A missing activity or filesDir reports failure and sends an error callback right away.
        if (path != null) {
            val dir = File(path, "live")
            if (!dir.exists()) {
                dir.mkdirs()
            }

            val cacheFile = File(dir, "idcardCache.jpg")

            // "0" picks and uploads a new image, "1" shows the cached one
            when {
                // The upload starts indirectly through EventBus in onEventImageUpload. Any type
                // other than "0" or "1", including null, matches no branch and sends no callback.
                type.equals("0") -> EventBus.getDefault().post(ImageUploadEvent())

                type.equals("1") -> openUrlWithExtras(
                    "//buzz/profile/photo",
                    bridgeContext.activity
                ) {
                    // Passes the cache path whether or not the file exists yet.
                    putStringArrayList("ImageList", arrayListOf(cacheFile.path))
                    putBoolean("ShowIDCard", true)
                }
            }
        }else{
            reportUploadFail()
            bC.callback(BridgeResult.createErrorResult("failed", null))
        }
    }

    /**
     * Holds the parsed upload reply; uploadIdCard treats statusCode 0 as success.
     */
    class UploadResponse {
        var statusCode: Int = 0
        var message: String? = null
        var fileId: String? = null
        var ticketUrl: String? = null
    }
}
