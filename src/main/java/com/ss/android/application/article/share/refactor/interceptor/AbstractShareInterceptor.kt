/*
 * Base for share handlers over a BuzzShareModel subtype. intercept forwards every argument
 * unchanged to performShare, which subclasses implement, and returns its result. A companion
 * function maps integer share action codes to BuzzShareAction values.
 */
package com.ss.android.application.article.share.refactor.interceptor

import android.content.Context
import com.ss.android.application.article.share.refactor.BuzzShareAction
import com.ss.android.buzz.share.settings.BuzzShareModel
import com.ss.android.detailaction.DetailActionCallback
import com.ss.android.detailaction.DetailActionParams
import com.ss.android.framework.statistic.EventParamHelper

abstract class AbstractShareInterceptor<T: BuzzShareModel> : ShareHandler<T> {
    companion object {
        /**
         * Codes are not contiguous: several channels use codes above 30, and 7, 8 and 18 all map
         * to SYSTEM. For example, 34 gives WHATSAPP_CONTACT, while 9 gives null, as does any
         * unlisted code.
         */
        fun actionFromCode(shareAction: Int): BuzzShareAction? {
            return when (shareAction) {
                0 -> BuzzShareAction.FACEBOOK
                1 -> BuzzShareAction.TWITTER
                2 -> BuzzShareAction.FB_MESSAGER
                3 -> BuzzShareAction.WHATSAPP
                34 -> BuzzShareAction.WHATSAPP_CONTACT
                4 -> BuzzShareAction.LINE
                5 -> BuzzShareAction.MESSAGE
                6 -> BuzzShareAction.EMAIL
                53 -> BuzzShareAction.SNAPCHAT
                47 -> BuzzShareAction.INS
                51 -> BuzzShareAction.INS_STORY
                50 -> BuzzShareAction.TELEGRAM
                48 -> BuzzShareAction.YOUTUBE
                7, 8, 18 -> BuzzShareAction.SYSTEM
                27 -> BuzzShareAction.FACEBOOK_STORY
                31 -> BuzzShareAction.WHATSAPP_APK
                30 -> BuzzShareAction.WHATSAPP_STATUS
                else -> null
            }
        }
    }

    /**
     * Shares shareItem to the channel of shareActionType; params is the share's extra content.
     */
    abstract fun performShare(
        shareItem: T?,
        context: Context,
        eventParamHelper: EventParamHelper,
        pagePosition: DetailActionParams,
        detailActionCallback: DetailActionCallback?,
        shareActionType: Int,
        params: Any?,
    ): Boolean

    /**
     * callback, shareAction and shareContext reach performShare as detailActionCallback,
     * shareActionType and params. The untyped shareContext is therefore what performShare receives
     * as the share's extra content.
     */
    override fun intercept(
        model: T?,
        context: Context,
        eventParamHelper: EventParamHelper,
        pagePosition: DetailActionParams,
        callback: DetailActionCallback?,
        shareAction: Int,
        shareContext: Any?
    ): Boolean = performShare(model, context, eventParamHelper, pagePosition, callback, shareAction, shareContext)
}
