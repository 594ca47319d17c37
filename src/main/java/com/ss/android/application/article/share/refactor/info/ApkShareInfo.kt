package com.ss.android.application.article.share.refactor.info

import com.ss.android.buzz.share.settings.BuzzShareModel
import org.json.JSONObject

/**
 * Where an app install package share comes from (sharePosition, openType) and the values the page
 * asks to be injected into it.
 */
class ApkShareInfo(val sharePosition: String, val openType: String, val injectInfo: JSONObject = JSONObject()) : BuzzShareModel() {
    constructor(sharePosition: String, openType: String, injectInfo: Map<String, Any>?) :
        this(sharePosition, openType, JSONObject(injectInfo ?: emptyMap<String, Any>()))
}
