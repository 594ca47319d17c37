/*
 * Serializes what an article page's scripts need into JSON strings. The base set holds ids, locale
 * and a read-more label. The larger set holds the image provider prefix, article metadata, follow
 * state, UI texts, endpoints, font size and ids. Both methods return null on a JSONException;
 * other exceptions propagate to the caller.
 */
package com.ss.android.buzz.articledetail.status

import android.content.Context
import android.ss.com.uilanguage.UiLanguageManager
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState
import com.bytedance.i18n.business.framework.legacy.service.url.HostMap
import com.bytedance.i18n.session.FeatureGate.LocaleUtils
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.app.AppSettings
import com.ss.android.application.app.core.SpipeData
import com.ss.android.application.app.settings.DisplaySettings
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.setting.textviewsettings.TextViewSettingsHelper
import com.ss.android.framework.statistic.category.CategoryAliases
import com.ss.android.uilib.util.DimenUtils
import id.co.quavinia.R
import org.json.JSONException
import org.json.JSONObject

object WebViewJsonBuilder {

    /**
     * Build base parameters for WebView
     */
    fun buildBaseParams(context: Context, articleModel: ArticleModel): String? {
        // Returns null if a JSON put fails. The returned string holds the ids, readMoreText,
        // language and region.
        return try {
            val baseJson = JSONObject()
            // putOpt skips a null value, so absent ids are left out rather than written as null.
            baseJson.putOpt("impr_id", articleModel.imprId)
            baseJson.putOpt("item_id", articleModel.imprId)
            baseJson.putOpt("group_id", articleModel.groupId)

            baseJson.apply {
                put("readMoreText", context.getString(R.string.s7))
                put("language", UiLanguageManager.getCurrentLanguageTag())
                put("region", LocaleUtils.getRegion(context))
            }.toString()
        } catch (ignored: JSONException) {
            null
        }
    }

    /**
     * Build WebView parameters
     */
    fun buildWebViewParams(context: Context, articleModel: ArticleModel): String? {
        return try {
            // Applies the UI locale to the context before the string lookups below read its
            // resources.
            UiLanguageManager.applyLocale(context)
            // The provider authority gets a settings-dependent suffix and a trailing slash, and
            // forms the prefix the page puts before image paths.
            val urlPrefix = "content://com.ss.android.application.article.detail.ImageProvider${
                (ServiceFactory.getService(AppSettings::class.java)).getImageProviderSuffix()
            }/"
            val obj = JSONObject()
            obj.put("urlPrefix", urlPrefix)
            val followRecommendsEnable = DisplaySettings.getInstance().detailEnableFollowRecommends.getValue()
            obj.put("enable_follow_recommends", followRecommendsEnable)
            obj.put("publishTime", articleModel.publishTime)
            obj.put("imgType", "origin")
            obj.put("fromNative", 1)
            val dm = context.resources.displayMetrics
            // This is the screen width in density-independent pixels, so 1080 px at density 2.75
            // gives about 392.7.
            obj.put("maxWidth", (DimenUtils.getScreenWidth(context) / dm.density).toDouble())
            obj.put("article_class", CategoryAliases.getAlias(articleModel.articleClass))
            obj.put("article_sub_class", articleModel.articleSubClass)
            // Here groupId is written as a string, while the base params keep it in its own type.
            obj.put("groupId", articleModel.groupId.toString())
            // This is the wall-clock milliseconds at the moment these params are built.
            obj.put("nativeEnter", System.currentTimeMillis())
            val subscribeItem = articleModel.subscribeItem
            // Without a subscribe item, both userSubscription and isSelf are left out of the JSON.
            if (subscribeItem != null) {
                val userId = subscribeItem.userId
                // This is true only when isFollowing equals 1; any other value counts as not
                // following.
                obj.put("userSubscription", articleModel.subscribeItem?.isFollowing == 1)
                // isSelf is true when the item's user id equals the signed-in user id held by
                // SpipeData.
                val isSelf = userId == SpipeData.instance().userId
                obj.put("isSelf", isSelf)
            }
            obj.put("followingText", context.getString(R.string.aii))
            obj.put("followText", context.getString(R.string.aih))
            obj.put("blockText", context.getString(R.string.ea))
            obj.put("unblockText", context.getString(R.string.oc))
            obj.put("moreText", context.getString(R.string.r6))
            obj.put("followUrl", HostMap.FOLLOW_URL)
            obj.put("follow_recommends_url", HostMap.FOLLOW_RECOMMENDS_URL)
            obj.put("follow_supplement_url", HostMap.FOLLOW_SUPPLEMENT_CARDS_URL)
            obj.put("api_version", GlobalState.aid)
            // big font mark
            obj.put("font", if (TextViewSettingsHelper.isBigTextSizeEnabled()) "l" else "m")
            obj.put("web_id", (ServiceFactory.getService(AppSettings::class.java)).getWebId())
            obj.toString()
        } catch (ignored: JSONException) {
            null
        }
    }
}
