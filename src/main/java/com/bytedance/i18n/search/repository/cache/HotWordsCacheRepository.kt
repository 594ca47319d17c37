/*
 * Persists the search page's hot-word and placeholder data in a named cache store, under keys that
 * carry the current locale. Each setter stores the data as a JSON value marked for serialized
 * storage, and getHotWords parses that JSON back.
 */
package com.bytedance.i18n.search.repository.cache

import android.content.Context
import com.bytedance.i18n.business.trends.model.BuzzHotWordsDataV2
import com.bytedance.i18n.search.model.SearchPlaceholder
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.i18n.translation.api.Translator
import com.google.gson.reflect.TypeToken
import com.ss.android.framework.AppInit
import com.ss.android.i18n.cache.base.CacheStore
import com.ss.android.i18n.cache.base.ObjectType
import com.ss.android.i18n.cache.builder.CacheBuilder
import com.ss.android.utils.DimensionUtils
import com.ss.android.utils.GsonProvider
import java.io.Serializable
import java.lang.reflect.Type

class HotWordsCacheRepository: HotWordsRepository {

    private val cacheName = "search_cache"
    private val keyPrefix = "_search_"
    private val hotWordsKey = "hot_words_v2_"
    private val guessWordsKey = "guess_words__"
    private val searchTabsKey = "search_tabs_"
    /**
     * One store, named by cacheName, is built when the repository is created and is shared by
     * every read and write in this class.
     */
    private val cache: CacheStore = CacheBuilder().with(AppInit.appContext, cacheName).build()

    override fun getHotWords(): BuzzHotWordsDataV2? {
        try {
            // Any failure returns null: no entry for the key, a stored value that is not a String,
            // or JSON that Gson cannot parse.
            val typeToken: Type = object : TypeToken<BuzzHotWordsDataV2>(){}.type
            return GsonProvider.getDefaultGson().fromJson(cache.get(buildKey(hotWordsKey)) as String, typeToken)
        } catch (e: Exception) {
            return null
        }

    }

    // Cache keys are scoped by the current locale
    private fun buildKey(string: String) = keyPrefix + string + ServiceFactory.getService(Translator::class.java).getLocale()

    override fun setHotWords(data: BuzzHotWordsDataV2) {
        // The object type is set on the same locale-scoped key right before the put, so the entry
        // is marked for serialized storage whenever it is written.
        cache.setObjectType(buildKey(hotWordsKey), ObjectType.serialize)
        cache.put(buildKey(hotWordsKey), DimensionUtils.toJson(data) as Serializable)
    }

    override fun onSearchPlaceholder(data: SearchPlaceholder) {

        // The placeholder uses its own key, so writing it never replaces the cached hot words for
        // the same locale.
        cache.setObjectType(buildKey(guessWordsKey), ObjectType.serialize)
        cache.put(buildKey(guessWordsKey), DimensionUtils.toJson(data) as Serializable)
    }

}
