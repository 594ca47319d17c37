package com.ss.android.application.article.share.refactor

/**
 * Share actions to the app that takes the share (its package) and panel action ids to actions.
 */
object ShareActionMapper {
    /**
     * The package of the app the action shares to; null for the actions without one app (system
     * share sheet, e-mail, message), which let the user choose.
     */
    @JvmStatic
    fun toSharePlatform(action: BuzzShareAction): String? {
        return when (action) {
            BuzzShareAction.WHATSAPP, BuzzShareAction.WHATSAPP_STATUS, BuzzShareAction.WHATSAPP_APK,
            BuzzShareAction.WHATSAPP_CONTACT -> "com.whatsapp"
            BuzzShareAction.FACEBOOK, BuzzShareAction.FACEBOOK_STORY -> "com.facebook.katana"
            BuzzShareAction.FB_MESSAGER -> "com.facebook.orca"
            BuzzShareAction.TWITTER -> "com.twitter.android"
            BuzzShareAction.XENDER -> "cn.xender"
            BuzzShareAction.KAKAO_TALK -> "com.kakao.talk"
            BuzzShareAction.KAKAO_STORY -> "com.kakao.story"
            BuzzShareAction.LINE -> "jp.naver.line.android"
            BuzzShareAction.INS, BuzzShareAction.INS_STORY -> "com.instagram.android"
            BuzzShareAction.YOUTUBE -> "com.google.android.youtube"
            BuzzShareAction.TELEGRAM -> "org.telegram.messenger"
            BuzzShareAction.SNAPCHAT -> "com.snapchat.android"
            BuzzShareAction.EMAIL, BuzzShareAction.SYSTEM, BuzzShareAction.MESSAGE -> null
        }
    }

    /**
     * A panel action id (the page's action_type, the share panel's channel codes) to its action;
     * codes 7, 8 and 18 are all the system share sheet, an unknown code gives null.
     */
    @JvmStatic
    fun toAction(action: Int): BuzzShareAction? {
        return when (action) {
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
