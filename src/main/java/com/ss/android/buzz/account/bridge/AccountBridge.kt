/*
 * Lets web pages do account actions through a JS bridge. The actions are reading the signed-in
 * user's profile, authorizing a third-party platform for account deletion, finishing a deletion,
 * and starting a login. Each annotated method answers the page through bridgeContext.callback with
 * a BridgeResult. Methods that need a host activity read it from the bridge context. Login runs in
 * a coroutine on the ThreadPools dispatcher and replies only after the login result has been
 * awaited. A successful login with no redirect posts an AccountUpdatedEvent on the default
 * EventBus.
 */
package com.ss.android.buzz.account.bridge

import android.os.Bundle
import android.webkit.WebView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.bytedance.i18n.foundation.init_bridge.JsBridge
import com.bytedance.i18n.router.openUrl
import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.sdk.bridge.annotation.BridgeContextAnnotation
import com.bytedance.sdk.bridge.annotation.BridgeMethodAnnotation
import com.bytedance.sdk.bridge.annotation.BridgeParamAnnotation
import com.bytedance.sdk.bridge.js.spec.JsBridgeContext
import com.bytedance.sdk.bridge.model.BridgeContext
import com.bytedance.sdk.bridge.model.BridgeResult
import com.ss.android.app.AppSettings
import com.ss.android.article.ugc.upload.UgcUploadService
import com.ss.android.application.app.core.SpipeData
import com.ss.android.application.social.account.AccountService
import com.ss.android.application.social.account.business.model.callback.AccountCallbackAdapter
import com.ss.android.buzz.EmptyBuzzStub
import com.ss.android.buzz.account.AccountServiceHolder
import com.ss.android.buzz.event.AccountUpdatedEvent
import com.ss.android.buzz.parseUserAuthorInfo
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.uilib.toast.ToastUtils
import id.co.quavinia.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject

@ServiceBinding(JsBridge::class)
class AccountBridge : JsBridge {

    override fun getName(): String = "account"

    /**
     * Only posts the AccountUpdatedEvent; the webView argument is not read.
     */
    private fun postAccountEvent(webView: WebView) {
        EventBus.getDefault().post(AccountUpdatedEvent())
    }

    @Throws(JSONException::class)
    @BridgeMethodAnnotation("app.getUserInfo", methodType = "ASYNC")
    fun getUserInfo(@BridgeContextAnnotation bridgeContext: BridgeContext) {
        // Builds its reply from SpipeData alone. uid is sent as a string, and login_status is 1 or
        // 0.
        val js = JSONObject()
        val spipeData = SpipeData.instance()
        js.put("uid", spipeData.userId.toString())
        js.put("name", spipeData.userName)
        js.put("avatar_url", spipeData.avatarUrl)
        val authorInfoBean = parseUserAuthorInfo(spipeData.getAuthorInfoJson())
        // When parseUserAuthorInfo yields null, auth_type is put as null, which org.json treats as
        // removing the key, so the page gets no auth_type field.
        js.put("auth_type", authorInfoBean?.authType)
        js.put("login_status", if (spipeData.isLoggedIn()) 1 else 0)
        bridgeContext.callback(BridgeResult.createSuccessResult(js, "success"))
    }

    @BridgeMethodAnnotation("account.authPlatform", methodType = "ASYNC")
    fun authPlatform(
        @BridgeContextAnnotation bridgeContext: BridgeContext,
        @BridgeParamAnnotation("platform") platform: String
    ) {
        // With no activity the whole body is skipped, and no callback reaches the page.
        bridgeContext.activity?.let {
            val bundle = Bundle()
            // The fixed auth_type tells the account service that this authorization is for
            // deleting the account.
            val authType = "delete_account"
            bundle.putString("auth_type", authType)
            ServiceFactory.get(AccountService::class.java).authorize(
                bridgeContext.activity,
                platform,
                bundle,
                object : AccountCallbackAdapter() {
                    // Both failure paths send an error result whose data holds user_cancel. It is
                    // 1 when the user cancelled and 0 for any other error, so the page can tell
                    // them apart. The errorCode and errorMessage are not forwarded.
                    private fun buildCancelResult(isUserCancel: Boolean): JSONObject {
                        return try {
                            JSONObject().put("user_cancel", if (isUserCancel) 1 else 0)
                        } catch (e: Exception) {
                            JSONObject()
                        }
                    }
                    // Passes the account service's JSON straight back to the page.
                    override fun onSuccess(json: JSONObject) {
                        bridgeContext.callback(BridgeResult.createSuccessResult(json, "success"))
                    }
                    override fun onCancel() {
                        bridgeContext.callback(BridgeResult.createErrorResult(data = buildCancelResult(true)))
                    }
                    override fun onError(errorCode: Int, errorMessage: String) {
                        bridgeContext.callback(BridgeResult.createErrorResult(data = buildCancelResult(false)))
                    }
                }
            )
        }
    }

    @BridgeMethodAnnotation("account.finishDelete", methodType = "ASYNC")
    fun finishDelete(
        @BridgeContextAnnotation bridgeContext: BridgeContext,
        @BridgeParamAnnotation("delete_result") result: String
    ) {
        // Cleanup runs only when delete_result is exactly "1". Any other value, such as "0" or "",
        // skips it but still gets a success reply.
        if (result == "1") {
            EventBus.getDefault().post(EmptyBuzzStub())
            // Uploads still pending are cancelled so that none go out after the account is gone.
            ServiceFactory.get(UgcUploadService::class.java).cancelAll()
            ToastUtils.show(
                ServiceFactory.get(AppSettings::class.java).application.getString(R.string.b3),
                Toast.LENGTH_SHORT
            )
            // Closes the hosting page after the toast is queued. The success callback below is
            // still sent afterwards.
            bridgeContext.activity?.finish()
        }
        bridgeContext.callback(BridgeResult.createSuccessResult(null, "success"))
    }

    @BridgeMethodAnnotation("account.doLogin", methodType = "ASYNC")
    fun doLogin(
        @BridgeContextAnnotation bridgeContext: BridgeContext,
        @BridgeParamAnnotation("login_from") loginFrom: String,
        @BridgeParamAnnotation("login_layout_style") loginLayoutStyle: String,
        @BridgeParamAnnotation("redirect_link") redirectLink: String?
    ) {
        // A missing activity, or one that is not an AppCompatActivity, falls through to the "page
        // not found" error result.
        val activity = bridgeContext.activity as? AppCompatActivity
        activity?.let {
            CoroutineScope(ThreadPools.dispatcher()).launch() {
                // Empty parameters fall back to defaults: loginFrom "" becomes "js" and style ""
                // becomes "default".
                val loginResult = AccountServiceHolder.login(
                    activity,
                    if (loginFrom.isNotEmpty()) loginFrom else "js",
                    if (loginLayoutStyle.isNotEmpty()) loginLayoutStyle else "default"
                ).await()
                if (loginResult) {
                    // A redirect link takes the place of the account event. With a non-empty link
                    // the page opens it, and without one the update event is posted only when the
                    // context has a WebView.
                    if (redirectLink.isNullOrEmpty()) {
                        (bridgeContext as? JsBridgeContext)?.webView?.let {
                            postAccountEvent(it)
                        }
                    } else {
                        openUrl(redirectLink, activity)
                    }
                }
                val json = JSONObject()
                // The page always gets a success result, and "value" carries whether the login
                // itself succeeded, for example {"value": false}.
                json.put("value", loginResult)
                bridgeContext.callback(BridgeResult.createSuccessResult(json))
            }
        } ?: bridgeContext.callback(
            BridgeResult.createErrorResult(
                "page not found",
                null
            )
        )
    }
}
