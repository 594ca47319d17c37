/*
 * Builds string keys for cached feed pages from the list type, category and category parameter.
 * When the translator and account services resolve, the locale and user id are appended.
 */
package com.ss.android.buzz

import android.text.TextUtils
import com.bytedance.i18n.android.jigsaw.engine.configs.JigsawCoreEngineParam
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.i18n.translation.api.Translator
import com.ss.android.buzz.account.AccountService

object FeedCacheKeyBuilder {
    fun buildCacheKey(coreEngineParam: JigsawCoreEngineParam): String {
        return buildCacheKey(coreEngineParam.feedType.toString(), coreEngineParam.category, coreEngineParam.categoryParameter)
    }

    /**
     * For example, listType "1", a null category and parameter "x" give "1_default_x_general", to
     * which "_<locale>_<userId>" is then added.
     */
    fun buildCacheKey(listType: String, category: String?, categoryParameter: String?): String {
        val feedPageKey = listType + "_" + (if (TextUtils.isEmpty(category)) "default" else category) +
                "_" + (if (TextUtils.isEmpty(categoryParameter)) "default" else categoryParameter) + "_" + "general"

        return try {
            //拼pageKey的时候带上用户的loginId
            feedPageKey + "_" + ServiceFactory.getService<Translator>(Translator::class.java).locale + "_" + ServiceFactory.getService<AccountService>(AccountService::class.java).userId
        } catch (e: Exception) {
            // If a service lookup or property read throws, the key has no locale or user id, so
            // the same feed can be cached under a different key.
            feedPageKey
        }
    }
}
