/*
 * Runs the flow that lets a user dislike or report an ad through a chain of dialogs.
 * showDislikeMenu opens a menu built from the ad's sentEvents and pendingEvents. Choosing -2
 * records a "dislike" event and posts a JSON report on a network thread. Choosing -1 opens a
 * reason list made of pendingEvents plus a free-text entry. Picking a listed reason records a
 * "report" event. Picking the free-text entry opens a comment dialog whose text is reported with
 * id 14. Back from the reason list reopens the menu. The caller's AdCallback gets onFinished after
 * each report.
 */
package com.ss.android.application.article.ad.comment

import android.app.Activity
import android.content.Context
import com.bytedance.i18n.business.framework.legacy.service.applog.AccountInfoService
import com.bytedance.i18n.business.framework.legacy.service.network.netclient.NetClientService
import com.bytedance.i18n.service.ServiceFactory
import com.google.gson.JsonObject
import com.ss.android.application.article.ad.handler.AdCallback
import com.ss.android.application.article.ad.handler.AdClickListener
import com.ss.android.application.article.ad.handler.DialogFactory
import com.ss.android.application.article.ad.model.ad.Ad
import com.ss.android.application.article.ad.model.ad.AdDislikeReason
import com.ss.android.application.article.ad.model.ad.AdEventParams
import com.ss.android.network.threadpool.NetworkExecutors
import com.ss.android.utils.GsonProvider
import id.co.quavinia.R

// Reason ids used by the menus: -2 = dislike entry, -1 = report entry, 14 = free-text feedback.
object DislikeReporter {
    class CommentCallback(
        val ad: Ad,
        val context: Context?,
        val eventTag: String,
        val callback: AdCallback?
    ) : AdClickListener {
        /**
         * With the keyboard hidden, the reason list opens again. With the keyboard shown, nothing
         * happens.
         */
        override fun onClickWithFlag(text: String?, keyboardShown: Boolean) {
            if (!keyboardShown) {
                showDislikeDialog(ad, context, eventTag, callback)
            }
        }

        override fun onClick(text: String?) {
            reportContent(
                14, ad, text, eventTag,
                "report"
            )
            callback?.onFinished()
        }
    }

    class DislikeMenuCallback(
        val dialog: DislikeDialog,
        val reasons: ArrayList<AdDislikeReason>?,
        val ad: Ad,
        val eventTag: String,
        val callback: AdCallback?,
        val context: Context?
    ) : DislikeDialog.DislikeDialogListener {
        /**
         * Back does nothing in the top menu.
         */
        override fun onDislikeBack() {
        }

        override fun onReasonSelected(reason: Int) {
            // The menu closes for every id, including ids it does not handle.
            dialog.dismiss()
            when (reason) {
                -1 -> {
                    showDislikeDialog(ad, context, eventTag, callback)
                }
                -2 -> {
                    // Only the first reason is used. If reasons is null or empty, nothing is
                    // reported and onFinished is not called.
                    reasons?.firstOrNull()?.run {
                        reportContent(id, ad, null, eventTag, "dislike")
                        sendDislikeReport(ad, id)
                        callback?.onFinished()
                    }
                }
                else -> {
                }
            }
        }
    }

    private fun sendDislikeReport(ad: Ad?, reason: Int) {
        try {
            ad ?: return
            val gson = GsonProvider.getGson()
            // A null or unparsable logExtra makes the steps below throw, and the catch drops the
            // report without any sign.
            val jsonObject = gson.fromJson(ad.adInfo?.logExtra, JsonObject::class.java)
            jsonObject.addProperty("creative_id", ad.adInfo?.id)
            jsonObject.addProperty("dislike_reason", reason)
            // The post runs on the network executor, not the calling thread.
            NetworkExecutors.execute(ReportRunnable(jsonObject))
        } catch (e: Exception) {
        }
    }

    /**
     * A failed post is dropped and never retried.
     */
    class ReportRunnable(private val jsonObject: JsonObject) : Runnable {
        override fun run() {
            try {
                val netClientService: NetClientService =
                    ServiceFactory.getService(NetClientService::class.java)
                netClientService.postJson(jsonObject)
            } catch (ignore: Exception) {
            }
        }
    }

    class DislikeReasonCallback(
        val dialog: DislikeDialog,
        val ad: Ad,
        private val context: Context?,
        private val eventTag: String,
        private val callback: AdCallback?
    ) :
        DislikeDialog.DislikeDialogListener {
        override fun onDislikeBack() {
            dialog.dismiss()
            // The menu is built again from the ad, so it reflects the ad's current event lists.
            showDislikeMenu(ad, context, eventTag, callback)
        }

        override fun onReasonSelected(reason: Int) {
            dialog.dismiss()
            // For example, id 14 opens the comment dialog. Ids -2 and -1 belong to the top menu
            // and are ignored here. Any other id, such as 3, records a "report" event with
            // reason_id 3 and then calls onFinished.
            when (reason) {
                14 -> {
                    showCommentDialog(ad, context, eventTag, callback)
                }
                -2, -1 -> {
                }
                else -> {
                    reportContent(reason, ad, null, eventTag, "report")
                    callback?.onFinished()
                }
            }
        }
    }

    private fun showCommentDialog(
        ad: Ad,
        context: Context?,
        eventTag: String,
        callback: AdCallback?
    ) {
        // A context that is not an Activity opens no dialog and gives no sign of it.
        val activity = context as? Activity
        activity?.let {
            val launchFrom = it.resources.getString(R.string.s5)
            val listener = CommentCallback(ad, context, eventTag, callback)
            val dialogFactory = ServiceFactory.getService(
                DialogFactory::class.java
            )
            // The dialog sends its clicks back to CommentCallback, which then reports or reopens
            // the reason list.
            val dialog = dialogFactory.createDialog(it, listener, launchFrom, 500)
            dialog?.show()
        }
    }


    fun showDislikeMenu(
        ad: Ad?,
        context: Context?,
        eventTag: String,
        callback: AdCallback?
    ) {
        // With a null context or a null ad, no dialog appears.
        if (context != null && ad != null) {
            val sentEvents = ad.sentEvents
            val pendingEvents = ad.pendingEvents
            // If both lists are null or empty, no menu is shown.
            if (sentEvents.isNullOrEmpty() && pendingEvents.isNullOrEmpty()) {
                return
            }

            val reasons = ArrayList<AdDislikeReason>()
            if (!sentEvents.isNullOrEmpty()) {
                // For example, one sentEvents item and two pendingEvents items give a menu of two
                // entries: -2 labelled with the first sentEvents text, and -1 with a fixed string.
                reasons.add(AdDislikeReason(-2, sentEvents.firstOrNull()?.text))
            }
            if (!pendingEvents.isNullOrEmpty()) {
                reasons.add(
                    AdDislikeReason(
                        -1,
                        context.resources.getString(R.string.cd)
                    )
                )
            }

            val dialog = DislikeDialog(context)
            // A null title hides the dialog's title bar.
            dialog.setData(null, reasons)
            dialog.listener =
                DislikeMenuCallback(dialog, sentEvents, ad, eventTag, callback, context)
            dialog.show()
        }
    }

    private fun showDislikeDialog(
        ad: Ad?,
        context: Context?,
        eventTag: String,
        callback: AdCallback?
    ) {
        if (context != null && ad != null) {
            val dialog = DislikeDialog(context)
            val reasons = ArrayList<AdDislikeReason>()

            ad.pendingEvents?.run {
                reasons.addAll(this)
            }

            // The free-text entry always comes last, so the list has at least this one entry even
            // with no pendingEvents.
            reasons.add(AdDislikeReason(14, context.getString(R.string.ci)))

            dialog.setData(context.resources.getString(R.string.ajz), reasons)
            dialog.listener = DislikeReasonCallback(
                dialog,
                ad,
                context,
                eventTag,
                callback
            )
            dialog.show()
        }
    }

    private fun reportContent(
        reasonId: Int,
        ad: Ad,
        msg: String?,
        eventTag: String,
        eventName: String
    ) {
        // Only "report" events carry reason_id and other_reasons. For example, reportContent(14,
        // ad, "too loud", tag, "report") adds reason_id 14 and other_reasons "too loud". A
        // "dislike" event carries only its name and tag.
        val params = AdEventParams(eventName, eventTag).apply {
            if (eventName == "report") {
                putJsonParam("reason_id", reasonId)
                if (!msg.isNullOrEmpty()) {
                    putJsonParam("other_reasons", msg!!)
                }
            }
        }

        val event = ad.createEvent("detail_ad", params)
        // When createEvent returns null, no event is recorded.
        if (null != event) {
            val accountInfoService: AccountInfoService =
                ServiceFactory.getService(AccountInfoService::class.java)
            accountInfoService.setAdEvent(event)
        }
    }
}
