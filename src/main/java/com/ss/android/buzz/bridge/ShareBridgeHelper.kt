/*
 * Starts the share flow for an article and stores the resulting link. shareArticle goes ahead only
 * for an Activity context, passing a ShareCallback to the ShareLauncher service. That callback
 * saves a link under share_url in shared preferences and shows a toast. It does so on completion
 * and again if a short URL is delivered, and whichever write comes last wins.
 */
package com.ss.android.buzz.bridge

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.widget.Toast
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.application.article.share.common.ShareLauncher
import com.ss.android.application.article.share.common.ShareResultListener
import com.ss.android.uilib.toast.ToastUtils
import com.ss.android.utils.storage.SharedPrefsStore
import id.co.quavinia.R

object ShareBridgeHelper {

    class ShareCallback(private val context: Context,
                        private val shareUrl: String,
                        private val text: String) : ShareResultListener {
        override fun onComplete() {
            saveShareUrl(context, shareUrl, text)
        }

        /**
         * The short URL supplied by the listener is stored instead of the original share URL.
         */
        override fun onShortUrl(shortURL: String) {
            saveShareUrl(context, shortURL, text)
        }

    }

    private fun saveShareUrl(context: Context, shareUrl: String, text: String) {
        var shareUrl = shareUrl
        // Non-empty text is prefixed in brackets; text "News" with url "u" is stored as "[News]
        // u". Empty text leaves the URL unchanged.
        if (!TextUtils.isEmpty(text)) {
            shareUrl = "[$text] $shareUrl"
        }
        SharedPrefsStore.put(context, "share_url", shareUrl)
        ToastUtils.show(context.getString(R.string.share_url_saved), Toast.LENGTH_SHORT)
    }

    fun shareArticle(shareUrl: String, text: String, context: Context) {
        // A non-Activity context returns silently, with no share, no save and no toast.
        if (context !is Activity) {
            return
        }

        ServiceFactory.getService(ShareLauncher::class.java).launch(
            context, shareUrl, ShareCallback(context, shareUrl, text), false)
    }


}
