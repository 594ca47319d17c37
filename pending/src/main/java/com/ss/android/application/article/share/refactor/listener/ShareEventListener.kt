/*
 * Listens to share lifecycle callbacks and passes each one to the ShareItem default, adding
 * behaviour only on success. On success it checks the event map's "platform" value against the
 * platform names of the three WhatsApp actions. On a match it checks "share_type" against five
 * share types, and if that also matches it asks the toast bridge for a "local" share toast.
 */
package com.ss.android.application.article.share.refactor.listener

import android.app.Activity
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.application.article.share.refactor.BuzzShareAction
import com.ss.android.application.article.share.refactor.article.ShareType
import com.ss.android.buzz.sharetoast.ShareToastBridge
import com.ss.i18n.share.model.IPollenModel
import com.ss.i18n.share.model.ShareModel
import com.ss.i18n.share.service.ShareContext
import com.ss.i18n.share.service.ShareItem

object ShareEventListener: ShareItem {

    override fun onShareStart(eventMap: Map<String, Any?>, shareContext: ShareContext) {
        super.onShareStart(eventMap, shareContext)
    }

    override fun onSharePrepared(eventMap: Map<String, Any?>, shareContext: ShareContext, model: IPollenModel?) {
        super<ShareItem>.onSharePrepared(eventMap, shareContext, model)
    }

    override fun onShareSuccess(eventMap: Map<String, Any?>, shareContext: ShareContext, model: IPollenModel?) {
        super<ShareItem>.onShareSuccess(eventMap, shareContext, model)
        // The toast check runs only after the ShareItem default has run. It covers only the
        // WHATSAPP, WHATSAPP_APK and WHATSAPP_STATUS platforms, so any other platform, or a
        // missing one, does nothing more.
        when (eventMap["platform"]) {
            BuzzShareAction.WHATSAPP.platformName, BuzzShareAction.WHATSAPP_APK.platformName, BuzzShareAction.WHATSAPP_STATUS.platformName ->
                showLocalShareToast(eventMap["share_type"])
        }
    }

    override fun onShareFailed(eventMap: Map<String, Any?>, exception: Throwable, shareContext: ShareContext, model: IPollenModel?) {
        super<ShareItem>.onShareFailed(eventMap, exception, shareContext, model)
    }

    override fun onShareProxyActivityCreated(eventMap: Map<String, Any?>, shareContext: ShareContext, pollenModel: IPollenModel, shareProxyActivity: Activity) {
        super<ShareItem>.onShareProxyActivityCreated(eventMap, shareContext, pollenModel, shareProxyActivity)
    }

    override fun onShareModelCreated(eventMap: Map<String, Any?>, shareContext: ShareContext, shareModel: ShareModel?, model: IPollenModel?) {
        super<ShareItem>.onShareModelCreated(eventMap, shareContext, shareModel, model)
    }

    override fun onShareCanceled(eventMap: Map<String, Any?>, cancelReason: Throwable, shareContext: ShareContext, model: IPollenModel?) {
        super<ShareItem>.onShareCanceled(eventMap, cancelReason, shareContext, model)
    }

    private fun showLocalShareToast(shareType: Any?) {
        // A share type outside these five, or a missing "share_type", shows no toast. The bridge
        // is fetched from ServiceFactory on each call, not kept in a field.
        when (shareType) {
            ShareType.ARTICLE.typeName, ShareType.PROFILE.typeName, ShareType.APK.typeName,
            ShareType.TOPIC.typeName, ShareType.FOOTBALL.typeName ->
                ServiceFactory.getService<ShareToastBridge>(ShareToastBridge::class.java).showShareToast("local")
        }
    }
}
